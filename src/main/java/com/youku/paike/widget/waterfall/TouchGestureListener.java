/*
 * Drives a press-and-slide picture preview from touch events, which arrive either directly or
 * relayed with a null view. Holding 500 ms before moving starts preloading. Each later move shows
 * the picture at the finger's x, and lifting ends it.
 */
package com.youku.paike.widget.waterfall;

import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;

final class TouchGestureListener implements OnTouchListener
{
	final SwitchPicImageView owner;

	long downTime;

	TouchGestureListener(SwitchPicImageView owner)
	{
		this.owner = owner;
	}

	public boolean onTouch(View v, MotionEvent event)
	{
		// Each DOWN records the time that the 500 ms and 200 ms checks below measure from.
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			downTime = System.currentTimeMillis();
			if(!owner.preloading)
			{
				SwitchPicImageView.registerSwitchReceiver(owner);
			}
		}
		if(event.getAction() == MotionEvent.ACTION_MOVE && !owner.preloading)
		{
			// For example, a down at 1000 and a move at 1600 gives 600 ms, which starts
			// preloading.
			if(System.currentTimeMillis() - downTime >= 500)
			{
				owner.startPreload();
			}
		}
		if(event.getAction() == MotionEvent.ACTION_UP && !owner.preloading)
		{
			SwitchPicImageView.unregisterSwitchReceiver(owner);
		}
		// A release under 200 ms calls onCacheClear. Events carrying edge flag 1987 skip this
		// check.
		if(event.getAction() == MotionEvent.ACTION_UP && event.getEdgeFlags() != 1987)
		{
			if(System.currentTimeMillis() - downTime < 200 && owner.clearListener != null)
			{
				owner.clearListener.onCacheClear();
			}
		}
		// While preloading, UP reports failure, clears the cache and unregisters the receiver.
		if(owner.preloading)
		{
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				if(owner.bitmapListener != null)
				{
					owner.bitmapListener.onLoadFailed();
				}
				owner.startClearCache();
				SwitchPicImageView.unregisterSwitchReceiver(owner);
			}
			else if(event.getAction() == MotionEvent.ACTION_MOVE)
			{
				float x = event.getX();
				// edge flag 1987 marks an event whose x is in window coordinates
				if(event.getEdgeFlags() == 1987)
				{
					int[] location = new int[2];
					owner.getLocationInWindow(location);
					x -= location[0];
				}
				SwitchPicImageView.showBitmapAt(owner, x);
			}
		}
		// Returns false so the view's normal touch handling still runs.
		return false;
	}
}
