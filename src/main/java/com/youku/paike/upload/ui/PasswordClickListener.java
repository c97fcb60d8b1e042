/*
 * On a tap on the password row, counts the click and opens a dialog with one password field
 * holding the current password. Done hands the field to PrivacyDialogClickListener, cancel only
 * dismisses, and back also closes the dialog because it is cancelable.
 */
package com.youku.paike.upload.ui;

import android.app.AlertDialog;
import android.text.InputFilter;
import android.view.View;
import android.widget.EditText;

import com.umeng.analytics.MobclickAgent;
import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;
import com.youku.paike.x86.R;

final class PasswordClickListener implements View.OnClickListener {
	final ActivityUploadPrivacy privacy;

	PasswordClickListener(ActivityUploadPrivacy privacy) {
		this.privacy = privacy;
	}

	@Override
	public final void onClick(View view) {
		ClickStats.getInstance();
		ClickStats.countPasswordClick();
		StatsTracker.getInstance();
		MobclickAgent.onEvent(privacy, "UploadPage",
				"隐私设置-设置密码点击数");
		ActivityUploadPrivacy activity = this.privacy;
		EditText passwordEdit = new EditText(activity);
		// The length filter also applies to setText below, so both typed and preset text are
		// capped at 32 characters.
		InputFilter lengthFilter = new InputFilter.LengthFilter(32);
		passwordEdit.setFilters(new InputFilter[] { lengthFilter });
		// text | password input
		passwordEdit.setInputType(129);
		// A null password from the intent shows as an empty field, since TextView treats null text
		// as empty.
		passwordEdit.setText(activity.password);
		((AlertDialog.Builder) new AlertDialog.Builder(activity)
				.setMessage(R.string.upload_set_psd)
				.setView(passwordEdit)
				.setPositiveButton(
						R.string.done,
						new PrivacyDialogClickListener(activity,
								passwordEdit))
				.setNegativeButton(R.string.cancel,
						new DismissDialogListener(activity))
				.setCancelable(true)).create().show();
	}
}
