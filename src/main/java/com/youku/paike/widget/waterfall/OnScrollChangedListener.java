/*
 * Callback taking the new and the previous vertical scroll offsets of the scroll view.
 */
package com.youku.paike.widget.waterfall;

/**
 * 滚动视图中的滚动事件监听
 *
 */
public interface OnScrollChangedListener {

	void onScrolled(int scrollTop, int oldScrollTop);

}
