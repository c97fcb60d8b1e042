/*
 * Callback interface with a single notification for when a pull starts.
 */
package com.youku.paike.widget.pulltorefresh;

public interface OnPullStartListener {
	void onPullStart();
}
