/*
 * Forwards a row click to the account adapter's handler as message 1, with the row position in
 * arg1, so the handler decides what the click does.
 */
package com.youku.paike;

import android.os.Message;
import android.view.View;

final class IndexClickListener implements View.OnClickListener {
    IndexClickListener(AccountAdapter accountadapter, int i)
    {
        super();
        owner = accountadapter;
        position = i;
    }
    @Override
    public final void onClick(View view)
    {
        Message message = Message.obtain();
        message.what = 1;
        message.arg1 = position;
        owner.handler.sendMessage(message);
    }
    final AccountAdapter owner;
    final int position;
}
