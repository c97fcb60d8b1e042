/*
 * Confirm button of a dialog tied to one account row: it calls deleteAccount for the position
 * fixed at construction, then dismisses the dialog.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class AccountRemoveConfirmListener
        implements DialogInterface.OnClickListener {

    final Activity_More_Account activity;
    final int position;

    AccountRemoveConfirmListener(Activity_More_Account activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        Activity_More_Account.deleteAccount(activity, position);
        dialog.dismiss();
    }

}
