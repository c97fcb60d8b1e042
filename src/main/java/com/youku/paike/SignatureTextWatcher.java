/*
 * Keeps the signature counter in step with the text: after each change it shows the limit minus
 * the length, in red once the text is over the limit. Any edit also turns the signature text black
 * again, undoing the red set after a failed check.
 */
package com.youku.paike;

import android.text.Editable;
import android.text.TextWatcher;

import com.youku.paike.x86.R;

final class SignatureTextWatcher
		implements TextWatcher {

	private CharSequence lastText;

	final Activity_Space_EditInfo activity;

	SignatureTextWatcher(
			Activity_Space_EditInfo activityspaceeditinfo) {
		activity = activityspaceeditinfo;
	}

	@Override
	public final void afterTextChanged(Editable editable) {
		// At exactly the limit the count is 0 in the normal colour; one character over shows -1 in
		// red.
		if (editable.length() > activity.signatureWordLimit) {
			activity.wordLimitView
					.setText(String
							.valueOf(activity.signatureWordLimit
									- editable.length()));
			activity.wordLimitView.setTextColor(activity
					.getResources()
					.getColor(
							R.color.red));
		} else {
			activity.wordLimitView
					.setText(String
							.valueOf(activity.signatureWordLimit
									- editable.length()));
			activity.wordLimitView.setTextColor(activity
					.getResources().getColor(
							R.color.add_comment_start_color));
		}
	}

	@Override
	public final void beforeTextChanged(
			CharSequence charsequence, int i, int j, int k) {
		lastText = charsequence;
	}

	@Override
	public final void onTextChanged(CharSequence charsequence,
			int i, int j, int k) {
		activity.signatureEdit.setTextColor(0xff000000);
	}
}
