/*
 * Callback fired when the scroll view reaches its bottom, asking for more items.
 */
package com.youku.paike.widget.waterfall;

/**
 * 滚动到底部时触发加载的监听事件
 *
 */
public interface LoadMoreListener {

	void onLoadMore();

}
