/*
 * Holds the row views that PlaneListAdapter.initItemView finds once and getView fills.
 */
package com.youku.paike.airport;

import android.widget.ImageView;
import android.widget.TextView;

final class PlaneItemHolder {
	public ImageView thumbnail;

	public TextView creatorView;
	public TextView titleView;
	public TextView timeView;
	public TextView gasView;
}
