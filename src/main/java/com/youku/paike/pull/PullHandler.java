/*
 * Handles message 99 from PullCallback's auth or session failures by calling enablePush again on
 * the service.
 */
package com.youku.paike.pull;

import android.os.Handler;
import android.os.Message;

final class PullHandler extends Handler {
    PullHandler(PullService pullservice) {
        super();
        service = pullservice;
    }

    public final void handleMessage(Message message) {
        switch (message.what) {
            case 99:
                // retry enabling push at most 3 times
                if (service.retryCount < 3) {
                    // retryCount lives on the service and nothing here lowers it, so once it
                    // reaches 3, further 99 messages are ignored.
                    service.retryCount++;
                    service.api.enablePush(null);
                }
                break;
        }
    }

    final PullService service;
}
