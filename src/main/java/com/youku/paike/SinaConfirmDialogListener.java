/*
 * Dialog button handler on the Sina login screen that opens Activity_Login_Confirm. It carries
 * over the Sina screen's launch extras when present and sets isNeedSinaBind to true; which button
 * was pressed is ignored.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class SinaConfirmDialogListener implements DialogInterface.OnClickListener {
	final Activity_Login_Sina activity;

    SinaConfirmDialogListener(Activity_Login_Sina activity){
        this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, Activity_Login_Confirm.class);
        if (activity.intentExtras != null) {
            intent.putExtras(activity.intentExtras);
        }
        intent.putExtra("isNeedSinaBind", true);
        activity.startActivity(intent);
	}	
}
