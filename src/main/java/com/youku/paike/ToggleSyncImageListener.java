/*
 * Flips the comment screen's qweiboChecked flag on each click and swaps the button image to match:
 * the chosen image when the flag is set, the plain one when it is cleared.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.x86.R;

final class ToggleSyncImageListener implements View.OnClickListener {
    ToggleSyncImageListener(Activity_Addcomment activity_addcomment)
    {
        super();
        activity = activity_addcomment;
    }
    @Override
    public final void onClick(View view)
    {
        if(!activity.qweiboChecked)
        {
            activity.qweiboChecked = true;
            activity.qweiboButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.connect_4_choose));
            return;
        } else
        {
            activity.qweiboChecked = false;
            activity.qweiboButton.setImageDrawable(activity.getResources().getDrawable(R.drawable.connect_4));
            return;
        }
    }
    final Activity_Addcomment activity;
}
