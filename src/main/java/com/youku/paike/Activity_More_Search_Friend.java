/*
 * Offers two ways to find friends, Youku search and Sina search, through one shared option
 * listener. The activity also sets up two confirmation dialogs, one asking for Sina login and one
 * asking for a Sina binding, each wired to its own button listeners. A broadcast receiver for
 * "com.youku.paike.share_enter" is registered in onCreate and unregistered in onDestroy.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.youku.paike.x86.R;

public class Activity_More_Search_Friend extends Activity {
	/**
	 * These two ids choose between the login and bind confirmation dialogs in onCreateDialog.
	 */
	private final int sinaLoginDialogId = 101;

	private final int sinaBindDialogId = 102;
	
	View youkuBar;
	
	View sinaBar;
	
	private BroadcastReceiver shareEnterReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more_search_friend);
		((TextView) findViewById(R.id.title_top))
				.setText(R.string.more_search_friend);
		youkuBar = findViewById(R.id.bar_youku_search);
		sinaBar = findViewById(R.id.bar_sina_search);
		// Both bars share one listener built with this activity.
		SearchFriendOptionClickListener searchFriendOptionClickListener = new SearchFriendOptionClickListener(
				this);
		youkuBar.setOnClickListener(searchFriendOptionClickListener);
		sinaBar.setOnClickListener(searchFriendOptionClickListener);
		// The null check keeps the receiver from being registered a second time for this instance.
		if (shareEnterReceiver == null) {
			shareEnterReceiver = new ShareEnterReceiver(this);
			registerReceiver(shareEnterReceiver, new IntentFilter(
					"com.youku.paike.share_enter"));
		}
	}

	@Override
	protected Dialog onCreateDialog(int dialogId) {
		switch (dialogId) {
		case sinaLoginDialogId:
			return new AlertDialog.Builder(Activity_More_Search_Friend.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.tips)
					.setMessage(R.string.need_sina_login_confirm)
					.setPositiveButton(R.string.done,
							new SearchFriendSinaLoginListener(this))
					.setNegativeButton(R.string.cancel,
							new SearchFriendDismissListener(this))
					.create();
		case sinaBindDialogId:
			return new AlertDialog.Builder(Activity_More_Search_Friend.this)
					.setIcon(android.R.drawable.ic_dialog_alert)
					.setTitle(R.string.tips)
					.setMessage(R.string.need_sina_bind_confirm)
					.setPositiveButton(R.string.done,
							new SearchFriendSinaSettingListener(this))
					.setNegativeButton(R.string.cancel,
							new SearchFriendCancelListener(this)).create();
		}
		return null;
	}

	@Override
	protected void onDestroy() {
		// Unregistering here balances the registration in onCreate. Android reports a receiver
		// left registered on a destroyed activity as leaked.
		if (shareEnterReceiver != null)
			unregisterReceiver(shareEnterReceiver);
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// Only defers to the superclass; this screen does nothing extra on resume.
		super.onResume();
	}
}
