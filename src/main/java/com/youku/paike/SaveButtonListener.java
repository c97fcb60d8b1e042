/*
 * Validates the profile editor and starts a save when the save button is pressed. With no network
 * it only shows a toast, and while saveRequested is set it ignores clicks, so only one save runs
 * at a time. It reads the gender from the radio group and the signature from the edit field, then
 * compares them, together with the province and city, against the saved values. When nothing
 * differs it leaves the screen; otherwise it sets saveRequested, starts a save and shows
 * saveDialog.
 */
package com.youku.paike;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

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
		else if (!activity.saveRequested) {
			if (activity.fromActivity == null)
				CommonUtil.hideKeyboard(activity);
			// Above the limit the save stops with a tip in which the limit replaces "#"; with a
			// limit of 30, the tip shows 30.
			if (activity.signatureEdit.getText().toString()
					.length() > activity.signatureWordLimit)
				Youku.showTips(activity
						.getString(R.string.signature_alert_word_stat_signature)
						.replace(
								"#",
								(new StringBuilder())
										.append(activity.signatureWordLimit)
										.toString()));
			else {
				// Any other checked id, including none, keeps the previous gender.
				switch (activity.genderGroup
						.getCheckedRadioButtonId()) {
				case R.id.male:
					activity.gender = 1;
					break;

				case R.id.female:
					activity.gender = 2;
					break;
				}
				// Line breaks are removed and an empty result becomes a single space, so the
				// signature sent is never empty.
				activity.signature = activity.signatureEdit
						.getText().toString()
						.replaceAll("\\n", "");
				if (TextUtils.isEmpty(activity.signature))
					activity.signature = " ";
				// A screen opened from another activity saves through GenderUpdateTask, or moves
				// on to Activity_Friends when nothing changed.
				if (activity.fromActivity != null) {
					if ((activity.gender != activity.savedGender
							|| activity.provinceIndex != activity.savedProvinceIndex
							|| !activity.savedCity
									.equals(activity.city) || activity.storedSignature != null
							&& !activity.storedSignature
									.equals(activity.signature
											.trim()))) {
						activity.saveRequested = true;
						if (activity.gender == activity.savedGender
								&& activity.provinceIndex == activity.savedProvinceIndex
								&& activity.savedCity
										.equals(activity.city)
								&& (activity.storedSignature == null || activity.storedSignature
										.equals(activity.signature
												.trim())))
							activity.hasSaved = true;
						else
							(new GenderUpdateTask(
									activity))
									.execute(new Void[] {});
						activity.saveDialog
								.show();
					} else {
						Intent intent = new Intent(
								activity,
								com.youku.paike.Activity_Friends.class);
						intent.putExtras(activity.extras);
						activity.startActivity(intent);
						activity.finish();
					}
				} else if (activity.gender != activity.savedGender
						|| activity.provinceIndex != activity.savedProvinceIndex
						|| activity.city != null
						&& !activity.city
								.equals(activity.savedCity)
						|| activity.storedSignature != null
						&& !activity.storedSignature
								.equals(activity.signature
										.trim())) {
					String s1 = (new StringBuilder(
							"signature_init=========='"))
							.append(activity.storedSignature)
							.append("'").toString();
					String s2 = (new StringBuilder(
							"signature_temp=========='"))
							.append(activity.signature)
							.append("'").toString();
					activity.saveRequested = true;
					// A blank signature, one equal to the stored value, or no stored value at all
					// goes straight to the save task; a changed signature goes through
					// uploadIfOnline.
					if (activity.storedSignature == null
							|| "".equals(activity.signature
									.trim())
							|| activity.storedSignature
									.equals(activity.signature
											.trim()))
						Activity_Space_EditInfo
								.startSaveTask(activity);
					else
						Activity_Space_EditInfo
								.uploadIfOnline(activity);
					activity.saveDialog.show();
				} else {
					activity.finish();
				}
			}
		}
	}
}
