/*
 * Dialog button action that opens the register confirmation screen and then finishes the web view
 * screen. The web view screen's extras are copied only when present, and the isNeedTudouBind flag
 * is always added as true.
 */
package com.youku.paike;

import android.content.DialogInterface;
import android.content.Intent;

final class TudouRegisterListener implements DialogInterface.OnClickListener {
    TudouRegisterListener(ActivityTudouWebView activitytudouwebview)
    {
        super();
        activity = activitytudouwebview;
    }
    @Override
    public final void onClick(DialogInterface dialoginterface, int i)
    {
        Intent intent = new Intent(activity, Activity_Register_Confirm.class);
        if(activity.extras != null)
            intent.putExtras(activity.extras);
        intent.putExtra("isNeedTudouBind", true);
        activity.startActivity(intent);
        activity.finish();
    }
    final ActivityTudouWebView activity;
}
