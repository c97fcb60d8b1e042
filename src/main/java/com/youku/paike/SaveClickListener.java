/*
 * Saves the nickname on click. With no network it shows a toast and stops, and while the
 * activity's saving flag is set it ignores clicks. Otherwise it hides the keyboard and calls
 * saveNickname.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.CommonUtil;
import com.youku.paike.x86.R;

final class SaveClickListener
    implements View.OnClickListener
{
    final Activity_Space_EditNickName activity;

    SaveClickListener(Activity_Space_EditNickName activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        if(!Youku.isNetworkAvailable())
        {
            Youku.showToastById(R.string.none_network);
            return;
        }
        if(activity.saving)
        {
            return;
        } else
        {
            CommonUtil.hideKeyboard(activity);
            Activity_Space_EditNickName.saveNickname(activity);
            return;
        }
    }
}
