/*
 * Click handler that asks Activity_Addcomment to show its dialog with id 0 through showDialog,
 * which builds it via the activity's onCreateDialog.
 */
package com.youku.paike;

import android.view.View;

final class AddCommentPrimaryDialogListener implements View.OnClickListener {
    final Activity_Addcomment activity;

    AddCommentPrimaryDialogListener(Activity_Addcomment activity) {
        this.activity = activity;
    }

    public final void onClick(View arg0) {
        this.activity.showDialog(0);
    }
}
