/*
 * Gives the own space background image a pressed look. A dark translucent filter goes on at
 * ACTION_DOWN and is cleared at ACTION_UP or ACTION_CANCEL; a move or any other action leaves the
 * filter as it is.
 */
package com.youku.paike;

import android.graphics.PorterDuff;
import android.view.MotionEvent;
import android.view.View;

import com.youku.paike.model.VideoCardViewHolder;

final class HeadImageTouchListener implements View.OnTouchListener{
	final SpaceTimelineAdapter adapter;
	final VideoCardViewHolder holder;

	HeadImageTouchListener(SpaceTimelineAdapter adapter,VideoCardViewHolder holder){
		this.adapter = adapter;
		this.holder = holder;
	}
	@Override
	public boolean onTouch(View view, MotionEvent motionEvent) {
		int action = motionEvent.getAction();
		switch(action)
		{
		default:
			break;
		case MotionEvent.ACTION_DOWN:
			// The ARGB colour is partly transparent black, drawn over the image with SRC_OVER.
			holder.badgeImage.setColorFilter(0x4F000000, PorterDuff.Mode.SRC_OVER);
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			holder.badgeImage.clearColorFilter();
			break;
		}
		// The event is passed on to badgeImage's own handling so that click and long-click
		// detection still run, because returning true consumes it here.
		holder.badgeImage.onTouchEvent(motionEvent);
		return true;
	}

}
