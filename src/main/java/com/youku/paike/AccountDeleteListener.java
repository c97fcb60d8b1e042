package com.youku.paike;

import android.os.Message;
import android.view.View;

/**
 * The delete button of an account row in edit mode: asks the screen's handler to confirm the
 * removal of that position.
 */
final class AccountDeleteListener implements View.OnClickListener {
    final AccountAdapter adapter;
    final int position;

    AccountDeleteListener(AccountAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        Message msg = Message.obtain();
        msg.what = 1;
        msg.arg1 = position;
        adapter.handler.sendMessage(msg);
    }
}
