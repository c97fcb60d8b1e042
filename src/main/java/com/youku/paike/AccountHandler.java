/*
 * Message handler of the account screen. What 1 requests the delete dialog for the row in arg1.
 * The dialog is shown only when neither a switch nor a delete is running and the position is still
 * inside the account list.
 */
package com.youku.paike;

import android.os.Handler;
import android.os.Message;

final class AccountHandler extends Handler {

    final Activity_More_Account activity;

    AccountHandler(Activity_More_Account activity) {
        this.activity = activity;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 1:
            if (!activity.deleting && !Activity_More_Account.busy) {
                int position = msg.arg1;
                if (position >= 0 && position < activity.accounts.size())
                    Activity_More_Account.showDeleteDialog(activity, position);
            }
            break;
        }
    }

}
