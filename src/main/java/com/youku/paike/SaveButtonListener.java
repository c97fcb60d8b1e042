package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

/**
 * Save needs a network and is ignored while saving is set. It rejects an over-long signature, then
 * sends only changed fields.
 */
final class SaveButtonListener
		implements View.OnClickListener {

	final Activity_Space_EditInfo activity;

	SaveButtonListener(
			Activity_Space_EditInfo activityspaceeditinfo) {
		activity = activityspaceeditinfo;
	}

	@Override
	public final void onClick(View view) {
		if (!Youku.isNetworkAvailable())
			Youku.showToastById(R.string.none_network);
		else if (!activity.saving) {
			if (activity.fromFriends == null)
				CommonUtil.hideKeyboard(activity);
			// The tip text has its '#' replaced by maxLength.
			if (activity.signatureEdit.getText().toString()
					.length() > activity.maxLength)
				Youku.showTips(activity
						.getString(R.string.signature_alert_word_stat_signature)
						.replace(
								"#",
								(new StringBuilder())
										.append(activity.maxLength)
										.toString()));
			else {
				// If neither button is checked, gender keeps its previous value.
				switch (activity.genderGroup
						.getCheckedRadioButtonId()) {
				case R.id.male:
					activity.gender = 1;
					break;

				case R.id.female:
					activity.gender = 2;
					break;
				}
				// Newlines are stripped. An empty result becomes one space, which trim() turns
				// back into "" in the comparisons below.
				activity.signature = activity.signatureEdit
						.getText().toString()
						.replaceAll("\\n", "");
				if (TextUtils.isEmpty(activity.signature))
					activity.signature = " ";
				// From the friends flow, a change starts GenderUpdateTask. With no change it
				// returns to Activity_Friends without a request.
				if (activity.fromFriends != null) {
					if ((activity.gender != activity.originalGender
							|| activity.province != activity.originalProvince
							|| !activity.originalCity
									.equals(activity.city) || activity.originalSignature != null
							&& !activity.originalSignature
									.equals(activity.signature
											.trim()))) {
						activity.saving = true;
						if (activity.gender == activity.originalGender
								&& activity.province == activity.originalProvince
								&& activity.originalCity
										.equals(activity.city)
								&& (activity.originalSignature == null || activity.originalSignature
										.equals(activity.signature
												.trim())))
							activity.finishOnSave = true;
						else
							(new GenderUpdateTask(
									activity))
									.execute(new Void[] {});
						activity.progressDialog
								.show();
					} else {
						Intent intent = new Intent(
								activity,
								com.youku.paike.Activity_Friends.class);
						intent.putExtras(activity.extras);
						activity.startActivity(intent);
						activity.finish();
					}
				} else if (activity.gender != activity.originalGender
						|| activity.province != activity.originalProvince
						|| activity.city != null
						&& !activity.city
								.equals(activity.originalCity)
						|| activity.originalSignature != null
						&& !activity.originalSignature
								.equals(activity.signature
										.trim())) {
					String s1 = (new StringBuilder(
							"signature_init=========='"))
							.append(activity.originalSignature)
							.append("'").toString();
					JsonUtils.logDebug();
					String s2 = (new StringBuilder(
							"signature_temp=========='"))
							.append(activity.signature)
							.append("'").toString();
					JsonUtils.logDebug();
					// Set before the request so repeated clicks are ignored until the handler
					// clears it.
					activity.saving = true;
					// A missing original, a blank new signature or an unchanged one goes through
					// saveSignature. Any other change goes through updateSignature.
					if (activity.originalSignature == null
							|| "".equals(activity.signature
									.trim())
							|| activity.originalSignature
									.equals(activity.signature
											.trim()))
						Activity_Space_EditInfo
								.saveSignature(activity);
					else
						Activity_Space_EditInfo
								.updateSignature(activity);
					activity.progressDialog.show();
				} else {
					// Nothing changed, so the screen just closes.
					activity.finish();
				}
			}
		}
	}
}
