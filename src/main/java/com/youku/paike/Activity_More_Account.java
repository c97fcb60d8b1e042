/*
 * Shows the saved accounts in a list and handles adding and removing them. onResume reloads the
 * list from accountProvider, sets hidden on the entry whose description equals the stored "uid"
 * preference, and sets locked on every entry while editButton carries tag 2. The static helpers
 * take the activity as an argument and run the confirmation dialogs, the delete task and the
 * add-account login. The static busy flag and the per-instance deleting flag keep startDeleteTask
 * and deleteAccount from running while either is set.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.youku.paike.account.AccountManager;
import com.youku.paike.model.PostInfo;
import com.youku.paike.prefs.AppPrefs;
import com.youku.paike.upload.UploadInfo;
import com.youku.paike.upload.UploadManager;
import com.youku.paike.x86.R;

import java.util.ArrayList;
import java.util.List;

public class Activity_More_Account extends Activity {

	private ListView accountList;

	/**
	 * Tags stored on editButton; onResume compares the tag against 2, the value of tagDone, and
	 * locks every entry in that state.
	 */
	private final int tagEdit = 1;
	private final int tagDone = 2;

	Button addButton;
	Button editButton;
	ProgressDialog progressDialog;

	boolean deleting;
	/**
	 * Static, so every instance of this activity shares it; deleteAccount refuses to run while it
	 * is true.
	 */
	public static boolean busy;

	AccountAdapter accountAdapter;
	List accounts = new ArrayList();
	UserInfoStore accountProvider = new UserInfoCache();
	private Handler handler = new AccountHandler(this);

	static void showDeleteDialog(Activity_More_Account account, int position) {
		String uid = ((PostInfo) account.accounts.get(position)).getDescription();
		// The warning text is chosen when any upload is running right now or this user still has
		// queued uploads.
		boolean hasUploadTask = UploadManager.getCurrentUpload() != null && UploadManager.getCurrentUpload().isUploading()
				|| UploadManager.getUploadsByUser(uid).size() > 0;
		new AlertDialog.Builder(account).setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.more_accountManagement_dialog_delaccount_title)
				.setMessage(hasUploadTask ? R.string.more_accountManagement_dialog_delaccount_msg_has_uploadtask
						: R.string.more_accountManagement_dialog_delaccount_msg_no_uploadtask)
				.setPositiveButton(R.string.done, new AccountRemoveConfirmListener(account, position))
				.setNegativeButton(R.string.cancel, new AccountDismissListener(account)).create().show();
	}

	static void showUploadTaskDialog(Activity_More_Account account, int position) {
		new AlertDialog.Builder(account).setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.more_accountManagement_dialog_uploadtask_title)
				.setMessage(R.string.more_accountManagement_dialog_uploadtask_msg)
				.setPositiveButton(R.string.done, new AccountDeleteConfirmListener(account, position))
				.setNegativeButton(R.string.cancel, new AccountDismissListener2(account)).create().show();
	}

	static void startDeleteTask(Activity_More_Account account, int position) {
		// Sets busy before starting the task, so a second tap cannot start another one while it
		// runs.
		if (!busy && !account.deleting) {
			busy = true;
			new SwitchAccountTask(account, position).execute(new Void[0]);
		}
	}

	static void showAddAccountDialog(Activity_More_Account account) {
		new AlertDialog.Builder(account).setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle(R.string.more_accountManagement_dialog_addaccount_title)
				.setMessage(R.string.more_accountManagement_dialog_addaccount_msg)
				.setPositiveButton(R.string.done, new AccountAddConfirmListener(account))
				.setNegativeButton(R.string.cancel, new AccountDismissListener3(account))
				.create().show();
	}

	static void deleteAccount(Activity_More_Account account, int position) {
		if (!account.deleting && !Activity_More_Account.busy) {
			account.deleting = true;
			// Any exception inside the block skips the remaining steps, and execution goes on to
			// the reset of deleting below.
			try {
				// hidden marks the current account; removing it needs a logout and a switch to
				// another account, while other entries are only dropped with their uploads.
				boolean isCurrent = ((PostInfo) account.accounts.get(position)).hidden;
				String uid = ((PostInfo) account.accounts.get(position)).getDescription();
				new Thread(new AccountDelayedRunnable(account, uid)).start();
				if (isCurrent) {
					UploadInfo info = UploadManager.getCurrentUpload();
					if (info != null) {
						info.setStatus(5);
					}
					UploadManager.removeUploads(uid);
					// account to switch to after the current one is removed, -1 when none is left
					int nextIndex;
					if (account.accounts.size() == 1) {
						nextIndex = -1;
					} else {
						// Takes the entry after the removed one, wrapping to the start: with 3
						// accounts, removing index 2 gives next 3, which wraps to 0; removing
						// index 0 gives 1.
						int next = position + 1;
						nextIndex = next >= account.accounts.size() ? 0 : next;
					}
					// No other account remains, so the user is logged out, the last entry is
					// removed and the screen closes.
					if (nextIndex == -1) {
						if (!TextUtils.isEmpty(AppConfig.getUserId())) {
							UserStatusReporter.reportOffline(AppConfig.getUserId(), StatEvent.BUTTON_LOGOUT);
						}
						AccountManager.logout(account);
						account.accounts.remove(position);
						account.accountAdapter.notifyDataSetChanged();
						account.finish();
					} else {
						if (!TextUtils.isEmpty(AppConfig.getUserId())) {
							UserStatusReporter.reportOffline(AppConfig.getUserId(), StatEvent.BUTTON_LOGOUT);
						}
						AccountManager.logout(account);
						// Fetched before the removal because nextIndex refers to the list as it
						// was; after remove(position) any later entry shifts down by one.
						PostInfo nextAccount = (PostInfo) account.accounts.get(nextIndex);
						((PostInfo) account.accounts.get(nextIndex)).hidden = true;
						// Marked hidden before saveAccount, so the saved object already carries
						// the current-account marker.
						AccountManager.saveAccount(nextAccount);
						if (AppPrefs.isLoggedIn()) {
							AccountManager.refreshCurrentUser();
						}
						account.accounts.remove(position);
						account.accountAdapter.notifyDataSetChanged();
					}
				} else {
					UploadManager.removeUploads(((PostInfo) account.accounts.get(position)).getDescription());
					account.accounts.remove(position);
					account.accountAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {}
			// Reset outside the try, so a failed removal still allows the next delete.
			account.deleting = false;
		}
	}

	static void openAddAccountLogin(Activity_More_Account account) {
		// Opens the login screen in add-account mode, with extras naming TabMain as the target and
		// tab 0 to jump to.
		Intent intent = new Intent(account, Activity_Login.class);
		intent.putExtra("targetActivity", TabMain.class.getName());
		intent.putExtra("IsFromTabMain", true);
		intent.putExtra("JumpToTab", 0);
		intent.putExtra("isAddAccount", true);
		account.startActivity(intent);
	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(getWindow().FEATURE_NO_TITLE);

		setContentView(R.layout.more_account);

		TextView titleView = (TextView) findViewById(R.id.title_top);
		titleView.setText(R.string.more_accountManagement);
		editButton = (Button) findViewById(R.id.btn_top);
		editButton.setVisibility(View.VISIBLE);
		editButton.setTag(tagEdit);
		editButton.setBackgroundResource(R.drawable.btn_edit);

		accountList = (ListView) findViewById(R.id.lv);
		View footer = LayoutInflater.from(this).inflate(R.layout.more_account_footer, null);
		addButton = (Button) footer.findViewById(R.id.btn_add);
		// The add button sits in a list footer below the last row; it is added before setAdapter,
		// which older platform versions require.
		accountList.addFooterView(footer);

		accountAdapter = new AccountAdapter(this, accounts, handler);
		accountList.setAdapter(accountAdapter);

		AccountClickListener listener = new AccountClickListener(this);
		AccountItemClickListener adapterListener = new AccountItemClickListener(this);
		addButton.setOnClickListener(listener);
		editButton.setOnClickListener(listener);
		accountList.setOnItemClickListener(adapterListener);

	}

	protected void onDestroy() {
		super.onDestroy();
	}

	protected void onResume() {
		super.onResume();
		List list = accountProvider.getUserData();

		// A null or empty result leaves the previous list on screen.
		if ((list != null) && (list.size() != 0)) {
			accounts.clear();
			accounts.addAll(list);

			int intValue = ((Integer) editButton.getTag()).intValue();
			if (intValue == 2) {
				for(Object obj:accounts){
					((PostInfo)obj).locked=true; 
				}
			}
			// Only the first entry whose description matches the stored uid is marked; the loop
			// stops there.
			if (!AppPrefs.getStringPref("uid").equals("")) {

				for (int i = 0; i < accounts.size(); i++) {
					if (((PostInfo) accounts.get(i)).getDescription().equals(AppPrefs.getStringPref("uid"))) {
						((PostInfo) accounts.get(i)).hidden = true;
						break;
					}
				}
			}
			accountAdapter.setItems(accounts);
			accountAdapter.notifyDataSetChanged();
		}
	}
}
