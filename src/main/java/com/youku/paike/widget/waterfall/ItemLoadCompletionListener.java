/*
 * Registered on each cover as its cache-clear listener; onCacheClear does nothing with the event.
 */
package com.youku.paike.widget.waterfall;

/**
 * 项目缓存清理完成事件监听
 *
 */
final class ItemLoadCompletionListener implements OnCacheClearListener {

	final ItemLoadHandler handler;

	ItemLoadCompletionListener(final ItemLoadHandler loadHandler) {
		handler = loadHandler;
	}

	@Override
	public final void onCacheClear() {
	}
}
