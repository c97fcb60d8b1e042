/*
 * Closes the dialog and opens Activity_Login. The extras name TabMain as the target activity, mark
 * the call as coming from TabMain, and set JumpToTab to 0.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class LoginRedirectListener implements DialogInterface.OnClickListener {
    final TabMain tabMain;

    LoginRedirectListener(TabMain tabMain) {
        this.tabMain = tabMain;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        Intent intent = new Intent(tabMain, Activity_Login.class);
        intent.putExtra("isCanNotFinish_pressBack", true);
        intent.putExtra("targetActivity", TabMain.class.getName());
        intent.putExtra("IsFromTabMain", true);
        intent.putExtra("JumpToTab", 0);
        tabMain.startActivity(intent);
    }
}
