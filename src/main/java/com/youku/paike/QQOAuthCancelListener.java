/*
 * Cancel button of a dialog over the QQ OAuth web view: it cancels the dialog, then finishes the
 * whole activity.
 */
package com.youku.paike;

import android.content.DialogInterface;

final class QQOAuthCancelListener implements DialogInterface.OnClickListener {
    final ActivityQQOAuthWebView activity;

    QQOAuthCancelListener(ActivityQQOAuthWebView activity) {
        this.activity = activity;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
        this.activity.finish();
    }
}
