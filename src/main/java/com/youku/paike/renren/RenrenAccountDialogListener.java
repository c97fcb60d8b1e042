/*
 * Answers the account dialog of ActivityRenren: one button opens the login confirmation and the
 * other the register confirmation. Each carries the page's extras and isNeedRenrenBind set to
 * true, and the page then closes.
 */
package com.youku.paike.renren;

import android.content.DialogInterface;
import android.content.Intent;

import com.youku.paike.Activity_Login_Confirm;
import com.youku.paike.Activity_Register_Confirm;

/**
 * "Have an account?": log in (or register) and then link the Renren account.
 */
final class RenrenAccountDialogListener implements DialogInterface.OnClickListener {
    final ActivityRenren activity;
    final boolean hasAccount;

    RenrenAccountDialogListener(ActivityRenren activity, boolean hasAccount) {
        this.activity = activity;
        this.hasAccount = hasAccount;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Intent intent = new Intent(activity, hasAccount ? Activity_Login_Confirm.class
                : Activity_Register_Confirm.class);
        if (activity.extras != null) {
            intent.putExtras(activity.extras);
        }
        intent.putExtra("isNeedRenrenBind", true);
        activity.startActivity(intent);
        activity.finish();
    }
}
