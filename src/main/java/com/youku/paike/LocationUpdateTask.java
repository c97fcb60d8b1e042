/*
 * Runnable that starts the activity's image transition for one draft. It passes the draft video's
 * maxLines and columns, the x and y given to the constructor, and the first two entries of coords,
 * so coords must hold at least two values.
 */
package com.youku.paike;

import com.youku.paike.model.PublishDraft;

final class LocationUpdateTask implements Runnable {

	LocationUpdateTask(Activity_Space_Mine_New activity,
			PublishDraft draft, int i, int j, int location[]) {
		
		this.activity = activity;
		this.item = draft;
		this.x = i;
		this.y = j;
		this.coords = location;
	}

	@Override
	public void run() {
		activity.imageTransition.playTransition(item.video.maxLines, item.video.columns, x,
						y, coords[0], coords[1]);
	}

	final PublishDraft item;
	final int y;
	final int x;
	final int coords[];
	final Activity_Space_Mine_New activity;
}
