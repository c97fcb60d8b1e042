/*
 * Forwards the MotionEvent stored in the intent under the MotionEvent class name to the owner's
 * touch listener.
 */
package com.youku.paike.widget.waterfall;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;

final class TouchRelayReceiver extends BroadcastReceiver 
{
	final SwitchPicImageView owner;

	TouchRelayReceiver(SwitchPicImageView view)
	{
		super();
		this.owner = view;
	}

	public void onReceive(Context context, Intent intent)
	{
		if(owner.touchListener != null) 
		{
			// The view argument is null; TouchGestureListener reads only the event.
			owner.touchListener.onTouch(null, (MotionEvent)intent.getParcelableExtra(MotionEvent.class.getName()));
		}
	}
}
