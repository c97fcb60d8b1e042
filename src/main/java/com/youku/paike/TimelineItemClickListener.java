/*
 * Click handler for the poster ad at position in posterItems. It first counts the click in
 * ClickStats and MobclickAgent, then acts on the AdItem. Action 1 opens link as a web page: in the
 * system browser when openType is 1, otherwise in Activity_WebView. Action 2 opens the user space
 * with link as the uid. Any other action only counts the click.
 */
package com.youku.paike;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

class TimelineItemClickListener implements View.OnClickListener {
	private final Activity_AttentionVideo video;
	private final int position;

    TimelineItemClickListener(Activity_AttentionVideo videoView, final int position) {
    	this.video = videoView;
    	this.position = position;
    }

    @Override
    public void onClick(View v) {
		ClickStats.getInstance();
		ClickStats.trackAdClick();
		
		StatsTracker.getInstance();
		MobclickAgent.onEvent(video, "HomePage", "广告点击数");
		
		// The item is read again from posterItems on each access, so the list must still hold an
		// AdItem at position when the click happens.
		if (((AdItem) video.posterItems.get(position)).action == 1) {
			/*
			 * 处理网页连接
			 */
			if (((AdItem) video.posterItems.get(position)).openType == 1) {
				/*
				 * 默认浏览器打开
				 */
			    try {
			    	Intent i = new Intent();
					i.setAction(Intent.ACTION_VIEW);
					i.setData(Uri.parse(((AdItem) video.posterItems.get(position)).link.trim()));
					// The stock browser class is named first. If it is absent, startActivity
					// throws ActivityNotFoundException and the intent is retried without a class,
					// so any ACTION_VIEW handler can take it.
					i.setClassName("com.android.browser",
								"com.android.browser.BrowserActivity");
					video.startActivity(i);
				} catch (ActivityNotFoundException e) {
					e.printStackTrace();
					try {
						Intent i = new Intent();
						i.setAction(Intent.ACTION_VIEW);
						i.setData(Uri.parse(((AdItem) video.posterItems.get(position)).link.trim()));
						video.startActivity(i);
					} catch (Exception e1) {
						e1.printStackTrace();
					}
				}
			} else {
				/*
				 * 客户端打开网页
				 */
				try {	
					Intent intent = new Intent(video, Activity_WebView.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", ((AdItem) video.posterItems.get(position)).link.trim());
					intent.putExtras(bundle);
					video.startActivity(intent);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else if (((AdItem) video.posterItems.get(position)).action == 2) {
			/*
			 * 处理跳转到个人空间
			 */
			Intent intent = new Intent(video, Activity_Space_Mine_New.class);
			Bundle bundle = new Bundle();
			// Here link is passed untrimmed as the uid; the web paths trim it.
			bundle.putString("uid", ((AdItem) video.posterItems.get(position)).link);
			intent.putExtras(bundle);
			video.startActivity(intent);
		}
    }
}
