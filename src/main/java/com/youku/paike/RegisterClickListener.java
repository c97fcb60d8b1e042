/*
 * Opens registration from the login screen, forwarding the login screen's launch extras when
 * present. It then sets isNeedSinaBind to false, which overrides any value carried in those
 * forwarded extras.
 */
package com.youku.paike;

import android.content.Intent;
import android.view.View;

final class RegisterClickListener implements View.OnClickListener {
    final Activity_Login activity;

    RegisterClickListener(Activity_Login activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, Activity_Register.class);
        if (activity.intentExtras != null) {
            intent.putExtras(activity.intentExtras);
        }
        intent.putExtra("isNeedSinaBind", false);
        activity.startActivity(intent);
    }
}
