/*
 * Callback interface with a pair of notifications, one when a pull starts and one when it ends.
 */
package com.youku.paike.widget.pulltorefresh;

public interface OnPullEventListener {
	void onPullStart();

	void onPullEnd();
}
