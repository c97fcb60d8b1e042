/*
 * Shows a pushed message as a dialog on top of an activity that has no title bar. The extras carry
 * the text, a link type and link content. The link fields are package-visible, so
 * PostDialogClickListener, handed this activity, can read them when Enter is tapped. Close gets
 * PostExitListener.
 */
package com.youku.paike;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.Window;

import com.youku.paike.x86.R;

public class ActivityPost extends Activity {
    private String content;
    int linkType;
    String linkContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before any content reaches the window, or the
        // platform throws. Here the dialog is the only content.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (getIntent().getExtras() != null) {
            Bundle extras = getIntent().getExtras();
            content = extras.getString("msg_content");
            linkType = extras.getInt("msg_link_type");
            linkContent = extras.getString("msg_link_content");
        } else {
            // With no extras the dialog shows an empty message, linkType stays 0 and linkContent
            // stays null.
            content = "";
        }
        new AlertDialog.Builder(this)
                .setTitle(R.string.activity_post_title)
                .setIcon(R.drawable.icon_top)
                .setMessage(this.content)
                .setPositiveButton(R.string.activity_post_enter, new PostDialogClickListener(this))
                .setNegativeButton(R.string.activity_post_close, new PostExitListener(this))
                .create().show();
    }
}
