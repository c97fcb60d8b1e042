/*
 * Click handler for the share button. It counts the click in ClickStats and StatsTracker, then
 * closes sharePopup if it is showing. It then checks the wxApi client in order: not installed, or
 * API not supported, each show a tip dialog. An API level at or above the threshold opens context
 * menu type 3 on commentListView. A lower level shares at once through shareVideoToWeixin, using
 * the head drawable, the title and a link built from videoId.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class ShareClickListener implements View.OnClickListener {
	
	final Activity_VideoInfo activity;
	
	ShareClickListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

    public final void onClick(View v) {
        ClickStats clickStats = ClickStats.getInstance();
        clickStats.countWeixinShareClick();
        StatsTracker.getInstance().logWeiboShareClick(activity);
        if (activity.sharePopup.isShowing()) {
            activity.sharePopup.dismiss();
        }
        
        // Only the API-level branch sets this, so the context menu opens after all the checks and
        // in no other case.
        boolean itemsWeixin = false;
    	if (!activity.wxApi.isInstalled()) {
    		activity.showTipDialog(activity.getString(R.string.videoinfo_share_use_weixin_install_title));
    	}else if (!activity.wxApi.isApiSupported()) {
    		activity.showTipDialog(activity.getString(R.string.videoinfo_share_use_weixin_upinstall_title));
    	} else if (activity.wxApi.getApiLevel() >= 553779201) {
    		itemsWeixin = true;
        } else {
            // With the last argument false, the share goes out directly and no menu is offered.
            activity.shareVideoToWeixin(activity.getHeadDrawable(),
            		activity.videoDetail.title,
                    "http://share.example/wx?vid="
                            + activity.videoId, false);
        }
        
        if(itemsWeixin){
        	activity.contextMenuType = 3;
        	activity.openContextMenu(activity.commentListView);
        }
    }
}
