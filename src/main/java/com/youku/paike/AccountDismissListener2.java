/*
 * Account-screen dialog button handler that does nothing but dismiss its dialog; the stored
 * activity is not read.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class AccountDismissListener2 implements DialogInterface.OnClickListener {

    final Activity_More_Account activity;

    AccountDismissListener2(Activity_More_Account activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
