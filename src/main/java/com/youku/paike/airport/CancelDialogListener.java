/*
 * Dismisses the password dialog on cancel and clears the activity's isLoadingOnline flag, so the
 * activity no longer counts an online load as in progress.
 */
package com.youku.paike.airport;

import android.content.DialogInterface;

/**
 * 取消输入访问密码！
 *
 */
final class CancelDialogListener implements DialogInterface.OnClickListener {
    final Airport_Detail_Activity activity;
    
    CancelDialogListener(final Airport_Detail_Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        activity.isLoadingOnline = false;
    }
}
