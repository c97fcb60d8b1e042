/*
 * Serves as a friends hub screen with five entry bars and a jump button, which all share one
 * FriendsClickListener. The jump button shows only when the screen was opened from a caller whose
 * name ends in "Activity_Register", and in that case back does nothing. A ShareReceiver is
 * registered for the "com.youku.paike.share_enter" broadcast in onCreate and released in
 * onDestroy. onCreateDialog builds four login or bind confirmation dialogs, each with its own
 * confirm and cancel listener.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.x86.R;

public class Activity_Friends extends Activity {

	View youkuSearchBar;
	View sinaSearchBar;
	View messageRemindBar;
	View tencentSearchBar;
	View addFriendLayout;
	Button jumpButton;
	private BroadcastReceiver shareReceiver;
	private String fromActivity;
	private String animType;
	
	private final int SINA_LOGIN_DIALOG = 101;
	private final int TENCENT_LOGIN_DIALOG = 102;
	private final int SINA_BIND_DIALOG = 103;
	private final int TENCENT_BIND_DIALOG = 104;

	/**
	 * Builds a share URL from the "uid" preference and passes it to a ShortUrlTask run
	 * asynchronously. A missing preference is concatenated as is.
	 */
	static void requestOapPage(Activity_Friends friends) {
		String url = "http://m.videoshare.example/oap/share?uid=" + AppPrefs.getStringPref("uid");
		new ShortUrlTask(friends, url).execute(new Void[0]);
	}
	
	@Override
	public void onBackPressed() {
		// A caller ending in "Activity_Register" disables back entirely. Otherwise "left" finishes
		// with the push-right animation and "right" with the push-left one. Any other anim value
		// does not finish, and a missing value throws because equals is called on null.
		if (fromActivity == null || !fromActivity.endsWith("Activity_Register")) {
			if (animType.equals("left")) {
				finish();
				overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
			} else if (animType.equals("right")) {
				finish();
				overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_friends);
		
		Intent intent = getIntent();
		fromActivity = intent.getStringExtra("FromActivity");
		animType = intent.getStringExtra("anim");
		((TextView) findViewById(R.id.title_top)).setText("朋友");
		youkuSearchBar = findViewById(R.id.bar_youku_search);
		sinaSearchBar = findViewById(R.id.bar_sina_search);
		messageRemindBar = findViewById(R.id.bar_message_remind);
		tencentSearchBar = findViewById(R.id.bar_tencent_search);
		addFriendLayout = findViewById(R.id.layout_addfriend);
		View.OnClickListener clickListener = new FriendsClickListener(this);
		youkuSearchBar.setOnClickListener(clickListener);
		sinaSearchBar.setOnClickListener(clickListener);
		messageRemindBar.setOnClickListener(clickListener);
		tencentSearchBar.setOnClickListener(clickListener);
		addFriendLayout.setOnClickListener(clickListener);
	    jumpButton= (Button)findViewById(R.id.btn_jump);
	    // The button starts hidden unless the layout shows it, but it gets the click listener in
	    // both cases.
	    if(fromActivity!=null&&fromActivity.endsWith("Activity_Register")){
	    	jumpButton.setVisibility(View.VISIBLE);
	    }
	    jumpButton.setOnClickListener(clickListener);
		// The null check keeps one receiver per instance, so onDestroy's single unregister matches
		// the single register.
		if (shareReceiver == null) {
			shareReceiver = new ShareReceiver(this);
			IntentFilter intentFilter = new IntentFilter(
					"com.youku.paike.share_enter");
			registerReceiver(shareReceiver, intentFilter);
		}
	}
	
	@Override
	protected void onDestroy() {
		// Unregistered before super.onDestroy so the receiver is released while the activity is
		// still valid.
		if (shareReceiver != null) {
			unregisterReceiver(shareReceiver);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Umeng session tracking is paired with the onResume call below, and both come after the
		// super calls.
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Each constant gets a dialog with its own confirm and cancel listener. An id outside 101
		// to 104 returns null.
		switch (id) {
		case SINA_LOGIN_DIALOG:
			dialog = new AlertDialog.Builder(Activity_Friends.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.tips)
					.setMessage(R.string.need_sina_login_confirm)
					.setPositiveButton(R.string.done,
							new FriendsSinaInviteListener(Activity_Friends.this))
					.setNegativeButton(R.string.cancel,
							new FriendsSinaInviteCancelListener(Activity_Friends.this))
					.create();
			break;
		case TENCENT_LOGIN_DIALOG:
			dialog = new AlertDialog.Builder(Activity_Friends.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.tips)
					.setMessage(R.string.need_tencent_login_confirm)
					.setPositiveButton(R.string.done,
							new FriendsTencentInviteListener(Activity_Friends.this))
					.setNegativeButton(
							R.string.cancel,
							new FriendsTencentInviteCancelListener(Activity_Friends.this))
					.create();
			break;

		case SINA_BIND_DIALOG:
			dialog = new AlertDialog.Builder(Activity_Friends.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.tips).setMessage(R.string.need_sina_bind_confirm)
					.setPositiveButton(R.string.done, new FriendsSinaSettingListener(Activity_Friends.this))
					.setNegativeButton(R.string.cancel,
							new FriendsSinaSettingCancelListener(Activity_Friends.this)).create();
			break;
		case TENCENT_BIND_DIALOG:
			dialog = new AlertDialog.Builder(Activity_Friends.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.tips).setMessage(R.string.need_tencent_bind_confirm)
					.setPositiveButton(R.string.done, new FriendsTencentSettingListener(Activity_Friends.this))
					.setNegativeButton(R.string.cancel,
							new FriendsTencentSettingCancelListener(Activity_Friends.this)).create();
			break;
		}
		return dialog;
	}

}
