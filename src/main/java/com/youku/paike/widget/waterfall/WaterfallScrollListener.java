/*
 * On each scroll, records the position in the column manager and, in each column, clears the cover
 * and avatar images of one item just outside the view, using columnOffsets to find it. Nothing
 * happens while buffering.
 */
package com.youku.paike.widget.waterfall;

import android.widget.LinearLayout;

import java.util.List;

/**
 * 滚动时清除移出视图的图片
 *
 */
final class WaterfallScrollListener implements OnScrollChangedListener {

	final WaterfallColumnManager owner;

	WaterfallScrollListener(final WaterfallColumnManager columnManager) {
		owner = columnManager;
	}

	@Override
	public final void onScrolled(int scrollTop, int oldScrollTop) {
		// 缓冲时不处理
		if (owner.buffering) {
			return;
		}
		// 记录当前滚动到的位置
		owner.scrollY = scrollTop;
		// Scrolling down, the bottoms are scanned from the end, and the first one above scrollTop
		// is the lowest item fully above the view; offsets [300, 700, 1100] with scrollTop 800
		// clear item 1.
		if (scrollTop > oldScrollTop && scrollTop > 0) {
			// 向下滚动时清除已滚出视图上方的图片
			for (int i = 0; i < owner.columnCount; i++) {
				List colOffs = owner.columnOffsets[i];
				for (int j = colOffs.size() - 1; j >= 0; j--) {
					// 如果元素的下边在视图上边之上，清除这个元素的图片，然后停止循环
					if ((Integer) colOffs.get(j) < scrollTop) {
						WaterfallCell item = (WaterfallCell) ((LinearLayout) owner.columns
								.get(i)).getChildAt(j);
						item.getCover().clearImage();
						item.getAvatar().clearImage();
						break;
					}
				}
			}
		} else if (scrollTop < oldScrollTop && scrollTop > 0) {
			// 向上滚动时清除视图下方的图片
			for (int i = 0; i < owner.columnCount; i++) {
				// Scrolling up, the first bottom past the view's lower edge marks the last visible
				// item, and the item after it is cleared; [300, 700, 1100, 1500] with scrollTop
				// 200 and height 800 clear item 3. A scrollTop of 0 takes neither branch.
				List colOffs = owner.columnOffsets[i];
				for (int j = 0; j < colOffs.size(); j++) {
					/*
					 * 如果元素下边在视图下边之下，清除后面一个元素的图片
					 */
					if ((Integer) colOffs.get(j) > scrollTop
							+ owner.scrollView.getHeight()) {
						if (j + 1 < colOffs.size()) {
							WaterfallCell item = (WaterfallCell) ((LinearLayout) owner.columns
									.get(i)).getChildAt(j + 1);

							item.getCover().clearImage();
							item.getAvatar().clearImage();
						}
						break;
					}
				}
			}
		}
	}
}
