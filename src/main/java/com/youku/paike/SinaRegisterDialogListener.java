/*
 * Dialog button handler on the Sina login screen that opens Activity_Register_Confirm. It forwards
 * the Sina screen's launch extras when present and sets isNeedSinaBind to true, overriding any
 * forwarded value.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class SinaRegisterDialogListener implements DialogInterface.OnClickListener {
	final Activity_Login_Sina activity;
	
	SinaRegisterDialogListener(Activity_Login_Sina activity){
		this.activity = activity;
    }

	@Override
	public final void onClick(DialogInterface dialog, int which) {
        // 跳转到注册页面
        Intent intent = new Intent(activity, Activity_Register_Confirm.class);
        if (activity.intentExtras != null) {
            intent.putExtras(activity.intentExtras);
        }
        intent.putExtra("isNeedSinaBind", true);
        activity.startActivity(intent);
    }	
}
