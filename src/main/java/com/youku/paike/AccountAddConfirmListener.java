/*
 * Confirm button of the add-account dialog: it opens the add-account login for the held account
 * screen, then dismisses the dialog.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class AccountAddConfirmListener
        implements DialogInterface.OnClickListener {

    final Activity_More_Account activity;

    AccountAddConfirmListener(Activity_More_Account activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity_More_Account.openAddAccountLogin(activity);
        dialog.dismiss();
    }

}
