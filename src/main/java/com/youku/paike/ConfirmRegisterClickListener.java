/*
 * Opens the registration screen from the login-confirm screen when clicked, setting isNeedSinaBind
 * to false; unlike RegisterClickListener, no launch extras from the calling activity are
 * forwarded.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class ConfirmRegisterClickListener implements View.OnClickListener {
    final Activity_Login_Confirm activity;

    ConfirmRegisterClickListener(Activity_Login_Confirm activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, Activity_Register.class);
        intent.putExtra("isNeedSinaBind", false);
        activity.startActivity(intent);
    }
}
