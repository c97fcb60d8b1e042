/*
 * Shows the clicked cell's title in a short toast. The data is looked up in activity.items by the
 * cell's id, which addItem assigns in insertion order.
 */
package com.youku.paike.widget.waterfall;

import android.view.View;
import android.widget.Toast;

/**
 * 点击事件监听
 *
 */
final class ItemClickListener implements View.OnClickListener {

	final ItemLoadHandler handler;

	final WaterfallCell item;

	ItemClickListener(final ItemLoadHandler loadHandler,
			final WaterfallCell item) {
		handler = loadHandler;
		this.item = item;
	}

	@Override
	public final void onClick(View v) {
		WaterfallItemData item = (WaterfallItemData) handler.activity.items
				.get(this.item.getId());
		Toast.makeText(handler.activity, item.title, Toast.LENGTH_SHORT).show();
	}

}
