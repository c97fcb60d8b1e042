/*
 * Routes an incoming intent to the right screen, then finishes without showing anything itself.
 * Notification extras come first: msg_type 1 opens the message tab, and msg_type 2 opens a user
 * space, a video or a web page by link type, going through the welcome screen when TabMain is not
 * yet created. Any other msg_type falls through to the SDK path, which may start a class named in
 * the extras and handle a taskID by cancelling its notification and opening or refreshing the
 * user's video list. TabMain's static start tab and the video list's refresh flag carry the choice
 * to those screens.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.youku.paike.autocomplete.AutoCompleteReset;
import com.youku.paike.pull.PushFeedback;
import com.youku.paike.videolist.FragmentActivity_VideoList_Mine;

/**
 * 通过分发Intent，处理不同的跳转
 * 
 * 
 */
public class Jumper extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		boolean isJumpSuccess = false;

		Bundle bundle_new_msg = getIntent().getExtras();
		// /区别消息通知与刷新服务，通过Bundle判断

		if (bundle_new_msg != null) {
			// /此处为消息通知跳转
			final int msg_type = bundle_new_msg.getInt("msg_type", -1);
			// An absent msg_type reads as -1, which skips notification handling.
			final String msg_content = bundle_new_msg.getString("msg_content");
			final int msg_link_type = bundle_new_msg.getInt("msg_link_type");
			final String msg_link_content = bundle_new_msg
					.getString("msg_link_content");
			final String msg_link_mid = bundle_new_msg.getString("msg_link_mid");
			switch (msg_type) {
			case 1:
				Intent intent_new_msg = new Intent();
				if (TabMain.created) {
					intent_new_msg.setClass(this, TabMain.class);
					// The start tab is static state read by TabMain, so it is set before the
					// activity starts.
					TabMain.setStartTab(2);
				} else {
					intent_new_msg.setClass(this, ActivityWelcome.class);
					intent_new_msg.putExtra("isFromNitification", true);
					TabMain.setStartTab(2);
				}
				startActivity(intent_new_msg);
				isJumpSuccess = true;
				break;
			case 2:
				Intent intent = new Intent();

				if (TabMain.created) {
					// A link counts only for types 1 to 3 with non-empty content; anything else
					// falls back to the message tab.
					boolean isComplete = (msg_link_type == 1
							|| msg_link_type == 2 || msg_link_type == 3)
							&& !TextUtils.isEmpty(msg_link_content);
					if (isComplete) {
						// Feedback is sent only for usable links, tagged with the message id.
						PushFeedback.sendActiveFeedback(msg_link_mid);// 回馈
						switch (msg_link_type) {
						case 1:
							intent.setClass(this, Activity_Space_Mine_New.class);
							intent.putExtra("uid", msg_link_content);
							break;
						case 2:
							intent.setClass(this, Activity_VideoInfo.class);
							intent.putExtra("vid", msg_link_content);
							AutoCompleteReset autoCompleteReset = new AutoCompleteReset();
							// Opening a video also posts a reset event on the default EventBus for
							// any registered subscribers.
							de.greenrobot.event.EventBus.getDefault().post(autoCompleteReset);
							break;
						case 3:
							intent.setClass(this, Activity_WebView.class);
							intent.putExtra("url", msg_link_content);
							break;
						default:// 孤立操作，去消息信箱
							intent.setClass(this, TabMain.class);
							TabMain.setStartTab(2);
							break;
						}
					} else {
						// 通知栏通知无效，也可以跳转
						intent.setClass(this, TabMain.class);
						TabMain.setStartTab(2);
					}
				} else {
					intent.setClass(this, ActivityWelcome.class);
					boolean isComplete = (msg_link_type == 1
							|| msg_link_type == 2 || msg_link_type == 3)
							&& !TextUtils.isEmpty(msg_link_content);
					if (isComplete) {
						PushFeedback.sendActiveFeedback(msg_link_mid);// 回馈
						// The welcome screen receives the raw link type and content instead of a
						// target activity.
						intent.putExtra("msg_link_type", msg_link_type);
						intent.putExtra("msg_link_content", msg_link_content);
					} else {
						// 通知栏通知无效，也可以跳转
						intent.putExtra("isFromNitification", true);
						TabMain.setStartTab(2);
					}
				}
				startActivity(intent);
				isJumpSuccess = true;
				break;
			default:
				isJumpSuccess = false;
				break;
			}
		}
		// A handled notification ends here; everything below runs only when no notification jump
		// was made.
		if (isJumpSuccess) {
			finish();
			return;
		}

		/*
		 * 此处判断为从SDK中跳转来，不是通知
		 */
		Bundle bundle = getIntent().getExtras();

		// With no extras at all there is nothing to route.
		if (bundle == null) {
			finish();
			return;
		}

		String packageName = bundle.getString("targetActivity");
		if (packageName != null) {
			try {
				// The target is loaded by its fully qualified class name; an unknown name is
				// printed and skipped, and the taskID step still runs.
				Class<?> activityClass = Class.forName(packageName);

				// -1 means no tab was requested, leaving the current start tab unchanged.
				int tab = bundle.getInt("JumpToTab", -1);
				if (tab != -1) {
					TabMain.setStartTab(tab);
				}

				Intent intent = new Intent(getApplicationContext(),
						activityClass);
				startActivity(intent);
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}

		String taskID = getIntent().getStringExtra("taskID");

		// A taskID can be handled on top of a targetActivity, so both screens may be started.
		if (taskID != null) {
			if (!TabMain.created) {
				// show TabMain and refresh
				if (!Youku.welcomeShown) {
					NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
					// The taskID doubles as the notification id and must parse as an int.
					mNotificationManager.cancel(Integer.parseInt(taskID));

					startActivity(new Intent(getApplicationContext(),
							ActivityWelcome.class));
					finish();
					return;
				} else {
					startActivity(new Intent(getApplicationContext(),
							TabMain.class));
					// The static flag makes the list reload when it next shows.
					FragmentActivity_VideoList_Mine.needsRefresh = true;
					// TabMain opens the video list once it is created
					Youku.openMyVideoList = true;
				}
			} else {
				// jump to TabMine and refresh
				startActivity(new Intent(getApplicationContext(),
						FragmentActivity_VideoList_Mine.class));
				FragmentActivity_VideoList_Mine.needsRefresh = true;
			}
		}

		// Reached on every path that does not return earlier, so the router never stays on screen.
		finish();
	}
}
