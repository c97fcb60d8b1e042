/*
 * Click handler that shows the play_failed_tips toast when the player area, play button or
 * fullscreen button is tapped; other views are ignored.
 */
package com.youku.paike.widget;

import android.view.View;

import com.youku.paike.Youku;
import com.youku.paike.x86.R;

final class FailedClickListener implements View.OnClickListener {
    final FUVideoView videoView;

    FailedClickListener(FUVideoView view) {
        this.videoView = view;
    }

    @Override
    public final void onClick(View view) {
        switch(view.getId()) {
            case R.id.player_part:
            case R.id.btn_play:
            case R.id.btn_player_fullscreen:
                Youku.showToastById(R.string.play_failed_tips);
        }
    }
}
