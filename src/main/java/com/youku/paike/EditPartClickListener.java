/*
 * Toggles another user's head-image popup when the avatar is tapped. If the popup is showing, it
 * is dismissed. If not, and the user has a URL or a subtitle, the popup is filled and shown at the
 * top-left of noneTabTop. With both empty, a tap does nothing.
 */
package com.youku.paike;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

final class EditPartClickListener implements View.OnClickListener
{
	final SpaceTimelineAdapter adapter;
	EditPartClickListener(SpaceTimelineAdapter adapter){
		this.adapter = adapter;
	}
	@Override
	public void onClick(View view)
	{
		if (adapter.activity.headPopup.isShowing())
			adapter.activity.headPopup.dismiss();
		else{
			if (!TextUtils.isEmpty(adapter.activity.userInfo.getUrl()) || !TextUtils.isEmpty(adapter.activity.userInfo.getSubtitle())) 
			{
				adapter.activity.initHeadView();
				if (!TextUtils.isEmpty(adapter.activity.userInfo.getSubtitle()))
				{
					// A drawable returned right away is kept in userHeadDrawable and shown below.
					// Otherwise EditPartImageCallback shows the image when it arrives, without
					// storing it.
					adapter.activity.userHeadDrawable = adapter.imageLoader.loadCachedDrawable(adapter.activity.userInfo.getSubtitle(), new EditPartImageCallback(this));

				} else
					Activity_Space_Mine_New.showHeadImage(adapter.activity,adapter.activity.userHeadDrawable);
				if (adapter.activity.userHeadDrawable != null)
					Activity_Space_Mine_New.showHeadImage(adapter.activity,adapter.activity.userHeadDrawable);
				
				adapter.activity.headPopup.showAtLocation(adapter.activity.noneTabTop, Gravity.TOP | Gravity.LEFT, 0, 0);
			}
		}

	}
}
