/*
 * Handles a click on the avatar control of the profile editing screen: it records the click with
 * two statistics helpers and an analytics event, then opens the context menu registered for the
 * activity's avatarItem view.
 */
package com.youku.paike;

import android.view.View;

import com.youku.paike.util.ClickStats;
import com.youku.paike.util.StatsTracker;

import com.umeng.analytics.MobclickAgent;

final class AvatarClickListener4
    implements android.view.View.OnClickListener
{
    final Activity_Space_EditInfo activity;

    AvatarClickListener4(Activity_Space_EditInfo activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view)
    {
        ClickStats.getInstance();
        ClickStats.onAvatarEdit();
        StatsTracker.getInstance();
        MobclickAgent.onEvent(activity, "SpaceNew", "\u4FEE\u6539\u5934\u50CF");
        activity.openContextMenu(activity.avatarItem);
    }
}
