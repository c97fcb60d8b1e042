/*
 * Toggles the soft keyboard for the nickname editing activity through CommonUtil.toggleKeyboard
 * when run, on whichever thread runs it.
 */
package com.youku.paike;

import com.youku.paike.util.CommonUtil;

final class ShowKeyboardRunnable
    implements Runnable
{

    final Activity_Space_EditNickName activity;

    ShowKeyboardRunnable(Activity_Space_EditNickName activity)
    {
        this.activity = activity;
    }

    @Override
    public final void run()
    {
        CommonUtil.toggleKeyboard(activity);
    }
}
