/*
 * Reloads the video list on a refresh broadcast, but only while the hosting activity implements
 * ResumeAware and reports being in the foreground, and no load is already running. That way this
 * receiver does not start a second load over a running one.
 */
package com.youku.paike.videolist;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/*
* 刷新回调
*
*/
final class RefreshReceiver extends BroadcastReceiver {

    RefreshReceiver(VideoListFragment fragment) {
        super();
        this.fragment = fragment;
    }

    final VideoListFragment fragment;

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (fragment.activity instanceof ResumeAware
                && ((ResumeAware) fragment.activity).isForeground()
                && !fragment.videoLoader.isLoading())
            fragment.videoLoader.reload();
    }
}
