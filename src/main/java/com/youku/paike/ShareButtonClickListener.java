/*
 * Routes a click on one of the share bars of Activity_More_Share by comparing the clicked view's
 * id with each bar's id in turn. Every branch first shows a toast and stops when there is no
 * network. Otherwise it logs a MobclickAgent event and, for most bars, a ClickStats count. It then
 * opens the bar's settings activity when the account is bound, or shows a dialog by id when it is
 * not.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class ShareButtonClickListener implements View.OnClickListener {

	final Activity_More_Share activity;

	ShareButtonClickListener(Activity_More_Share activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		Intent localIntent;
		// The outer ifs have no braces, and each inner if/else is the whole body. The next else
		// therefore belongs to the id check, not to the network check.
		if (paramView.getId() == activity.sinaBar.getId())
			if (!Youku.isNetworkAvailable()) {
				Youku.showToastById(R.string.none_network);
			} else {
				ClickStats.getInstance();
				ClickStats.countSinaClick();
				StatsTracker.getInstance();
				// The third argument is the label sent with the SettingPage event id.
				MobclickAgent.onEvent(activity, "SettingPage", "分享-新浪微博点击数");
				if (AppConfig.isSinaBound()) {
					localIntent = new Intent(activity.getApplicationContext(),
							Activity_More_Sina.class);
					activity.startActivity(localIntent);
				} else {
					// Unbound bars map to these dialog ids: 0 for sinaBar, 1 for qzoneBar, 2 for
					// renrenBar, 3 for qweiboBar and 4 for tudouBar.
					activity.showDialog(0);
				}
			}
		else if (paramView.getId() == activity.qzoneBar.getId())
			if (!Youku.isNetworkAvailable()) {
				Youku.showToastById(R.string.none_network);
			} else {
				ClickStats.getInstance();
				ClickStats.countQzoneClick();
				StatsTracker.getInstance();
				MobclickAgent.onEvent(activity, "SettingPage", "分享-QQ空间点击数");
				if (AppConfig.isQqBound()) {
					localIntent = new Intent(activity.getApplicationContext(),
							Activity_More_Qzone.class);
					activity.startActivity(localIntent);
				} else {
					activity.showDialog(1);
				}
			}
		else if (paramView.getId() == activity.renrenBar.getId())
			if (!Youku.isNetworkAvailable()) {
				Youku.showToastById(R.string.none_network);
			} else {
				// The renrenBar and kaixinBar branches record only the MobclickAgent event, with
				// no ClickStats call.
				StatsTracker.getInstance();
				MobclickAgent.onEvent(activity, "SettingPage", "分享-人人网点击数");
				if (AppConfig.isRenrenBound()) {
					localIntent = new Intent(activity.getApplicationContext(),
							Activity_More_Renren.class);
					activity.startActivity(localIntent);
				} else {
					activity.showDialog(2);
				}
			}
		else if (paramView.getId() == activity.kaixinBar.getId())
			if (!Youku.isNetworkAvailable()) {
				Youku.showToastById(R.string.none_network);
			} else {
				StatsTracker.getInstance();
				MobclickAgent.onEvent(activity, "SettingPage", "分享-开心网点击数");
				// For kaixinBar, nothing follows the event when the account is not bound. A view
				// matching none of the six bar ids has no effect at all.
				if (AppConfig.isKaixinBound())
					activity.startActivity(new Intent(activity
							.getApplicationContext(), Activity_More_Kaixin.class));
			}
		else if (paramView.getId() == activity.qweiboBar.getId())
			if (!Youku.isNetworkAvailable()) {
				Youku.showToastById(R.string.none_network);
			} else {
				ClickStats.getInstance();
				ClickStats.countQweiboClick();
				StatsTracker.getInstance();
				MobclickAgent.onEvent(activity, "SettingPage", "分享-腾讯微博点击数");
				if (AppConfig.isQWeiboBound()) {
					localIntent = new Intent(activity.getApplicationContext(),
							Activity_More_Qweibo.class);
					activity.startActivity(localIntent);
				} else {
					activity.showDialog(3);
				}
			}
		else if (paramView.getId() == activity.tudouBar.getId())
			if (!Youku.isNetworkAvailable()) {
				Youku.showToastById(R.string.none_network);
			} else {
				ClickStats.getInstance();
				ClickStats.countQweiboClick();
				StatsTracker.getInstance();
				MobclickAgent.onEvent(activity, "SettingPage", "分享-土豆网点击数");
				if (AppConfig.isTudouBound()) {
					localIntent = new Intent(activity.getApplicationContext(),
							Activity_More_Tudou.class);
					activity.startActivity(localIntent);
				} else {
					activity.showDialog(4);
				}
			}
	}
}
