/*
 * Dialog button action that opens the login confirmation screen and then finishes the web view
 * screen. The web view screen's extras are copied only when present, and the isNeedQWeiboBind flag
 * is always added as true.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class QWeiboLoginListener implements DialogInterface.OnClickListener {
    QWeiboLoginListener(ActivityQWeiboWebView activityqweibowebview)
    {
        super();
        activity = activityqweibowebview;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, Activity_Login_Confirm.class);
        if(activity.extras != null)
            intent.putExtras(activity.extras);
        intent.putExtra("isNeedQWeiboBind", true);
        activity.startActivity(intent);
        activity.finish();
    }
    final ActivityQWeiboWebView activity;
}
