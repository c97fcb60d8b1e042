/*
 * Dialog button action that opens the register confirmation screen and then finishes the web view
 * screen. The web view screen's extras are copied only when present, and the isNeedQWeiboBind flag
 * is always added as true.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class QWeiboRegisterListener implements DialogInterface.OnClickListener {
    QWeiboRegisterListener(ActivityQWeiboWebView activityqweibowebview)
    {
        super();
        activity = activityqweibowebview;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, Activity_Register_Confirm.class);
        if(activity.extras != null)
            intent.putExtras(activity.extras);
        intent.putExtra("isNeedQWeiboBind", true);
        activity.startActivity(intent);
        activity.finish();
    }
    final ActivityQWeiboWebView activity;
}
