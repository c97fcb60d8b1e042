/*
 * Loads cover and avatar images for the items in view when scrolling stops. Each stop triggers one
 * pass, since loadTriggered stays set until a non-zero state arrives. Nothing loads while
 * buffering or before the first batch is marked loaded. The visible range comes from the manager's
 * scrollY, which WaterfallScrollListener keeps.
 */
package com.youku.paike.widget.waterfall;

import android.widget.LinearLayout;

import java.util.List;

/**
 * 监听滚动视图的滚动停止和停顿
 *
 */
final class WaterfallScrollStateListener implements ScrollStateListener {

	final WaterfallColumnManager owner;

	// 标识，确定停止之后是否已经加载过图片
	boolean loadTriggered;

	WaterfallScrollStateListener(final WaterfallColumnManager columnManager) {
		owner = columnManager;
		loadTriggered = false;
	}

	@Override
	public final void onScrollStateChanged(int scrollState) {
		// 缓冲时不处理
		if (owner.buffering) {
			return;
		}
		// 滚动停止
		if (scrollState == 0) {
			// 第一批项目加载之前不加载图片
			if (!owner.loaded) {
				return;
			}
			// 避免多次触发停止加载
			if (!loadTriggered) {
				// ScrollHandler reports 0 on every idle poll, so this flag limits the loading to
				// the first of those reports.
				loadTriggered = true;
				// 开始逐个栏目加载图片
				for (int i = 0; i < owner.columnCount; i++) {
					List colOffs = owner.columnOffsets[i];
					// 对每个位置的元素判断是否在视图内
					for (int j = 0; j < colOffs.size(); j++) {
						// 取出该位置的元素
						WaterfallCell item = (WaterfallCell) ((LinearLayout) owner.columns
								.get(i)).getChildAt(j);
						// item的下边
						int itemBottom = (Integer) colOffs.get(j);
						// item的上边
						int itemTop = ((Integer) colOffs.get(j)).intValue()
								- item.getTotalHeight();
						// 判断item的上边或者下边是否在滚动视图内，或者item比视图更高
						boolean bottomInView = itemBottom > owner.scrollY
								&& itemBottom < owner.scrollY
										+ owner.scrollView.getHeight();
						// An item qualifies if its bottom or its top lies inside the view, or if
						// it spans the whole view; with scrollY 1000 and height 800, an item from
						// 700 to 1100 loads by its bottom, and one from 600 to 2000 loads by
						// spanning.
						boolean topInView = itemTop >= owner.scrollY
								&& itemTop < owner.scrollY
										+ owner.scrollView.getHeight();
						boolean itemLargeThanView = itemBottom > owner.scrollY
								+ owner.scrollView.getHeight()
								&& itemTop < owner.scrollY;
						// 如果在视图内，或者item比视图更高
						if (bottomInView || topInView || itemLargeThanView) {
							// 加载封面和头像图片
							item.getCover().loadImage();
							item.getAvatar().loadImage();
						}
					}
				}
			}
		} else {
			// 滚动未停止
			loadTriggered = false;
		}
		// 记录滚动状态
		owner.scrollState = scrollState;
	}
}
