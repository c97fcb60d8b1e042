/*
 * Opens the context menu registered on cleanWordView, but only when the content field holds text,
 * so an empty field shows no menu.
 */
package com.youku.paike;

import android.text.TextUtils;
import android.view.View;

final class CleanWordClickListener implements View.OnClickListener {
    final Activity_Rerweet activity;

    CleanWordClickListener(Activity_Rerweet activity) {
        this.activity = activity;
    }

    public final void onClick(View view) {
        if (!TextUtils.isEmpty(this.activity.contentEdit.getText())) {
            this.activity.openContextMenu(this.activity.cleanWordView);
        }
    }
}
