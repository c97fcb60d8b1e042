/*
 * Handles clicks on the video detail screen's action buttons and picks the branch by the clicked
 * view's id. The like button checks the network and then the login state. If both pass, it starts
 * a LikeTask and posts a message to the activity's dataHandler. The share button toggles the
 * activity's share popup. The comment area, the comment button and the retweet button open a
 * compose screen for result, or the login screen when the user is not logged in. Every piece of
 * state read or changed lives on the Activity_VideoInfo passed in, so its views, videoDetail and
 * dataHandler must be ready before a click arrives.
 */
package com.youku.paike;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.session.LikeTask;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.CommonUtil;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class ActionButtonClickListener implements View.OnClickListener {
	final Activity_VideoInfo activity;
	ActionButtonClickListener(Activity_VideoInfo activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
        case R.id.btn_like: {
        	ClickStats.getInstance();
        	ClickStats.onLikeClick();
        	StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(activity, "VideoDetailPage", "喜欢点击数");
        	// When offline, a tap only shows the no-network tip. The login check is reached only
        	// when Youku.isConnected is true, so an offline user is never sent to the login screen
        	// from this button.
        	if (Youku.isConnected) {
        		if (!AppConfig.getLoggedIn()) {
        			Intent intent = new Intent(activity, Activity_Login.class);
        			activity.startActivity(intent);
        			// break leaves the whole switch, so a logged-out user gets the login screen
        			// and no like task starts.
        			break;
        		}
        		// The current liked flag picks the request: true builds a LikeTask with 2 and
        		// posts 5002, false builds one with 1 and posts 5001. Each tap stores a new task
        		// in activity.likeTask, replacing the earlier reference.
        		if (activity.videoDetail.liked) {
        			activity.likeTask = new LikeTask(activity, 2, AppPrefs.getStringPref("uid"), activity.videoDetail.videoKey);
        			// executeOnExecutor only exists from API 11, so older devices fall back to
        			// execute, which on those versions already runs tasks on a pool.
        			if (Youku.sdkVersion < 11) {
        				activity.likeTask.execute(new Handler[]{activity.dataHandler});
            		} else {
            			//把这个任务放到一个特殊的线程池中执行，而不是默认的AsyncTask的串行池  
            			activity.likeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[]{activity.dataHandler});
            		}
        			// The message is posted right after the task is started and does not wait for
        			// its result; arg2 is set to 1 and arg1 stays at its default of 0.
        			Message message = Message.obtain();
        			message.arg2 = 1;
        			message.what = 5002;
        			activity.dataHandler.sendMessage(message);
        		} else {
        			activity.likeTask = new LikeTask(activity, 1, AppPrefs.getStringPref("uid"), activity.videoDetail.videoKey);
        			if (Youku.sdkVersion < 11) {
        				activity.likeTask.execute(new Handler[]{activity.dataHandler});
            		} else {
            			//把这个任务放到一个特殊的线程池中执行，而不是默认的AsyncTask的串行池  
            			activity.likeTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new Handler[]{activity.dataHandler});
            		}
        			Message message = Message.obtain();
        			message.arg2 = 1;
        			message.what = 5001;
        			activity.dataHandler.sendMessage(message);
        		}
        	} else {
        		Youku.showTips(activity.getResources().getString(R.string.none_network));
        	}
        	break;
        }
        case R.id.btn_info_share:{
        	// A second tap on the share button closes the popup; otherwise the content view is
        	// rebuilt and measured before it is shown.
        	if (activity.sharePopup.isShowing()) {
        		activity.sharePopup.dismiss();
        	} else {
        		activity.initShareView();
        		Activity_VideoInfo.measureView(activity.shareView);
            	// The sizes are read only after measureView, so the offsets below can use them
            	// before the popup has been laid out.
            	int popupWidth = activity.shareView.getMeasuredWidth();
            	int popupHeight= activity.shareView.getMeasuredHeight();
            	// showAsDropDown offsets from the anchor's bottom-left corner. With screenWidth
            	// 720, popupWidth 300 and dpToPx(6.0F) giving 12, xoff is 408. With popupHeight
            	// 200 and dpToPx(38.0F) giving 76, yoff is -276, so the popup ends 76 px above the
            	// anchor's bottom edge.
            	activity.sharePopup.showAsDropDown(activity.bottomPart, Youku.screenWidth-popupWidth-CommonUtil.dpToPx(6.0F), -popupHeight-CommonUtil.dpToPx(38.0F));
        	}
        	break;
    	}
        // Same flow as btn_info_comment below, except that no Umeng event is logged. Logged-in
        // users get the compose screen for result. Others get the login screen with the target
        // class name and the same video extras, but without shouldShowAnim.
        case R.id.comment_part:{
        	ClickStats.getInstance();
        	ClickStats.onCommentClick();
        	if (AppConfig.getLoggedIn()) {
        		Intent intent=new Intent(activity,Activity_Addcomment.class);
            	Bundle mBundle=new Bundle();
            	mBundle.putBoolean("isStatus", false);
            	mBundle.putBoolean("shouldShowAnim",true);
            	mBundle.putString("videoid",activity.videoId);
            	mBundle.putString("src_content","");
            	intent.putExtras(mBundle);
            	// Request code 101 lets this result be told apart from the retweet's 102.
            	activity.startActivityForResult(intent,101);
            	// overridePendingTransition must follow the start call directly for the slide-in
            	// animation to apply to this transition.
            	activity.overridePendingTransition(R.anim.comment_from_bottom_in, 0);
        	} else {
        		Intent intent=new Intent(activity,Activity_Login.class);
            	Bundle mBundle=new Bundle();
            	mBundle.putString("targetActivity","com.youku.paike.Activity_Addcomment");
            	mBundle.putString("videoid",activity.videoId);
            	mBundle.putBoolean("isStatus", false);
            	mBundle.putString("src_content", "");
            	mBundle.putBoolean("isFromLogin_Addcomment", true);
            	intent.putExtras(mBundle);
            	activity.startActivity(intent);
        	}
        	break;
    	}
        case R.id.btn_info_comment:{
        	ClickStats.getInstance();
        	ClickStats.onCommentClick();
        	StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(activity, "VideoDetailPage", "视频评论按钮点击数");
        	if (AppConfig.getLoggedIn()) {
        		Intent intent=new Intent(activity,Activity_Addcomment.class);
            	Bundle mBundle=new Bundle();
            	mBundle.putBoolean("isStatus", false);
            	mBundle.putString("videoid",activity.videoId);
            	mBundle.putString("src_content","");
            	mBundle.putBoolean("shouldShowAnim",true);
            	intent.putExtras(mBundle);
            	activity.startActivityForResult(intent,101);
            	activity.overridePendingTransition(R.anim.comment_from_bottom_in, 0);
        	} else {
        		Intent intent=new Intent(activity,Activity_Login.class);
            	Bundle mBundle=new Bundle();
            	mBundle.putString("targetActivity","com.youku.paike.Activity_Addcomment");
            	mBundle.putString("videoid",activity.videoId);
            	mBundle.putBoolean("isStatus", false);
            	mBundle.putString("src_content", "");
            	mBundle.putBoolean("isFromLogin_Addcomment", true);
            	intent.putExtras(mBundle);
            	activity.startActivity(intent);
        	}
        	break;
    	}
        // Mirrors the comment flow but passes the id under vid, uses isFromLogin_Rerweet on the
        // login path and request code 102.
        case R.id.btn_info_rerweet:{
        	ClickStats.getInstance();
        	ClickStats.onRetweetClick();
        	StatsTracker.getInstance();
			com.umeng.analytics.MobclickAgent.onEvent(activity, "VideoDetailPage", "转发按钮点击数");
        	if (AppConfig.getLoggedIn()) {
        		Intent intent2=new Intent(activity,Activity_Rerweet.class);
            	Bundle mBundle2=new Bundle();
            	// Retweet uses the key vid instead of videoid.
            	mBundle2.putBoolean("isStatus", false);
            	mBundle2.putString("vid",activity.videoId);
            	mBundle2.putString("src_content", "");
            	mBundle2.putBoolean("shouldShowAnim",true);
            	intent2.putExtras(mBundle2);
            	activity.startActivityForResult(intent2,102);
            	activity.overridePendingTransition(R.anim.comment_from_bottom_in, 0);
        	} else {
        		Intent intent2=new Intent(activity,Activity_Login.class);
            	Bundle mBundle2=new Bundle();
            	mBundle2.putString("targetActivity","com.youku.paike.Activity_Rerweet");
            	mBundle2.putBoolean("isStatus", false);
            	mBundle2.putString("vid",activity.videoId);
            	mBundle2.putString("src_content", "");
            	mBundle2.putBoolean("isFromLogin_Rerweet", true);
            	intent2.putExtras(mBundle2);
            	activity.startActivity(intent2);
        	}
        	break;
    	}
        // Clicks from any other view id are ignored.
        default:{
        	break;
        }
        }
	}
}
