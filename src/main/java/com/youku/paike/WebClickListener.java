package com.youku.paike;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The site address on the about page opens in the browser.
 */
final class WebClickListener implements View.OnClickListener {
    final Activity_More_About activity;

    WebClickListener(Activity_More_About activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String site = ((android.widget.TextView) v).getText().toString();
        this.activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://" + site)));
    }
}
