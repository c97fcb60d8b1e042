package com.youku.paike;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The service phone number on the about page opens the dialer with it.
 */
final class PhoneClickListener implements View.OnClickListener {
    final Activity_More_About activity;

    PhoneClickListener(Activity_More_About activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String number = ((android.widget.TextView) v).getText().toString().replace("-", "");
        this.activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
    }
}
