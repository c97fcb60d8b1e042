/*
 * Player error handler that acts only while playback has not already stopped. It either treats the
 * error as completion or tears the player down to its idle state. The teardown detaches the video
 * view from its container and clears its URI. It then shows a toast that depends on network state,
 * restores the cover, play button and progress state, and hands the error to the outside listener.
 * It always returns true, so the player treats the error as handled.
 */
package com.youku.paike.widget;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

final class ErrorListener implements MediaPlayer.OnErrorListener {
    final FUVideoView videoView;

    ErrorListener(FUVideoView view) {
        this.videoView = view;
    }

    @Override
    public final boolean onError(MediaPlayer player, int what, int extra) {
        if(!this.videoView.isStopped) {
            // an error close to the end is treated as completion
            if(what == 1009 && this.videoView.lastPosition >= this.videoView.videoDuration * 0.95D) {
                this.videoView.isStarted = false;
                this.videoView.completionListener.onCompletion(player);
            } else {
                this.videoView.allowScreenOff();
                this.videoView.stopProgressTimer();
                if(this.videoView.isFullScreen) {
                    this.videoView.toggleFullScreen();
                }

                if(Youku.isConnected) {
                    Youku.showToastById(R.string.player_error);
                } else {
                    Youku.showToastById(R.string.player_error_none_network);
                }

                this.videoView.playerContainer.removeView(this.videoView.videoView);
                this.videoView.videoView.setVideoURI((Uri)null);
                this.videoView.isStarted = false;
                this.videoView.isStopped = false;
                this.videoView.disableClicks();
                this.videoView.videoShot.setVisibility(View.VISIBLE);
                this.videoView.hideProgress();
                this.videoView.showPlayButton();
                this.videoView.hideControls();
                if(this.videoView.onErrorListener != null && this.videoView.onErrorListener.onError(player, what, extra)) {
                    ;
                }
            }
        }

        return true;
    }
}
