/*
 * Runs the square screen's load, refresh and poster-rotation steps on the thread whose Looper
 * created this Handler. It switches on the message code and works directly on the activity's
 * fields. Load results build rows from dataList and, once block views exist, start the refresh
 * timer. Code 2004 picks a random block to animate, and 2007 fades one of that block's posters out
 * and the next one in.
 */
package com.youku.paike.square;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;

final class SquareMessageHandler extends Handler {
	final Activity_Block_Square activity;

	SquareMessageHandler(Activity_Block_Square activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// 1902 posts this code when it finds no data, so the data is requested again.
		case 1901:
			activity.loading = false;
			activity.progressBar.setVisibility(View.GONE);
			activity.loadData(false, false);
			break;

		// The grid is rebuilt only when dataList has rows. With an empty list the old blocks stay,
		// but the refresh is still completed and the scroll view shown.
		case 1904:
			activity.loading = false;
			activity.progressBar.setVisibility(View.GONE);
			if (activity.dataList != null && activity.dataList.size() > 0) {
				activity.resetBlocks();
				activity.setupPullToRefresh();
				activity.adapter.createRows(activity.dataList.size());
				activity.buildBlockViews(activity.dataList);
				if (activity.dataList != null
						&& activity.blockRows != null
						&& activity.dataList.size() > 0
						&& activity.blockRows.size() > 0)
					activity.startRefreshTimer();
			}
			activity.pullRefreshScrollView.onRefreshComplete();
			activity.noneFetchTip.setVisibility(View.GONE);
			activity.scrollView.setVisibility(View.VISIBLE);
			break;

		// First load with data: hasData is set so a later 1903 keeps the grid, the rows are built,
		// and loadData(false, false) is called again.
		case 1902:
			activity.loading = false;
			activity.progressBar.setVisibility(View.GONE);
			if (activity.dataList == null || activity.dataList.size() <= 0) {
				activity.uiHandler.sendEmptyMessage(1901);
			} else {
				activity.hasData = true;
				activity.adapter.createRows(activity.dataList.size());
				activity.buildBlockViews(activity.dataList);
				if (activity.dataList != null
						&& activity.blockRows != null
						&& activity.dataList.size() > 0
						&& activity.blockRows.size() > 0)
					activity.startRefreshTimer();
				activity.noneFetchTip.setVisibility(View.GONE);
				activity.scrollView.setVisibility(View.VISIBLE);
				activity.pullRefreshScrollView.onRefreshComplete();
				activity.loadData(false, false);
			}
			break;

		// The empty tip and spinner change only while no data has been shown; with data present,
		// only the pull refresh is completed.
		case 1903:
			activity.loading = false;
			if (!activity.hasData) {
				activity.noneFetchTip.setVisibility(View.VISIBLE);
				activity.scrollView.setVisibility(View.GONE);
				activity.progressBar.setVisibility(View.GONE);
				activity.hasData = false;
			}
			activity.pullRefreshScrollView.onRefreshComplete();
			break;

		case 2004:
			if (activity.dataList != null
					&& activity.blockRows != null
					&& activity.dataList.size() > 0
					&& activity.blockRows.size() > 0) {
				int dataListSize = activity.dataList.size();
				int randomRowIndex = Integer
						.valueOf(Activity_Block_Square
								.randomIndexString(dataListSize));
				// A result equal to the size is pulled back to the last index: size 4 with result
				// 4 gives 3.
				if (randomRowIndex == dataListSize)
					randomRowIndex--;
				int blockCount = ((BlockRow) activity.dataList
						.get(randomRowIndex)).blocks.size();
				int randomBlockIndex = Integer
						.valueOf(Activity_Block_Square
								.randomIndexString(blockCount));
				if (randomBlockIndex == blockCount)
					randomBlockIndex--;
				// blockRows and dataList are indexed alike, so each row's view list must match its
				// BlockRow.blocks in length and order.
				BlockUnitView refreshBlockView = (BlockUnitView) ((ArrayList<?>) activity.blockRows
						.get(randomRowIndex)).get(randomBlockIndex);
				BlockInfo refreshInfo = (BlockInfo) ((BlockRow) activity.dataList
						.get(randomRowIndex)).blocks.get(randomBlockIndex);
				activity.posterUrls = (ArrayList) activity.urlToView
						.get(refreshInfo.title);
				// Only a block with more than one sub-item is animated, after its view is cleared
				// and re-initialised with its title. For any other block, the only effect is that
				// the timer is restarted.
				if (refreshInfo.subItems.size() > 1) {
					activity.addPosterImages((BlockUnitView) ((ArrayList<?>) activity.blockRows
							.get(randomRowIndex)).get(randomBlockIndex));
					refreshBlockView.setBackgroundDrawable(null);
					refreshBlockView.getGradientView().setBackgroundResource(0);
					refreshBlockView.initViews();
					refreshBlockView.getTitleView()
							.setText(
									((BlockInfo) ((BlockRow) activity.dataList
											.get(randomRowIndex)).blocks
											.get(randomBlockIndex)).title);
					activity.startBlockAnimation(
							refreshInfo.imageUrl, refreshBlockView);
				} else {
					activity.startRefreshTimer();
				}
			}
			break;

		case 2007:
			BlockUnitView posterBlockView = (BlockUnitView) msg.obj;
			activity.firstPosterImage = (ImageView) posterBlockView
					.findViewWithTag((new StringBuilder()).append("poster")
							.append(activity.pendingRefreshes).toString());
			// The incoming poster uses the next tag index and wraps to 0 at the last URL: with 3
			// URLs, poster2 fades out and poster0 fades in. Neither animation starts unless both
			// views are found.
			if (activity.pendingRefreshes != activity.posterUrls.size() - 1) {
				activity.requestCount = 1 + activity.pendingRefreshes;
			} else {
				activity.requestCount = 0;
			}
			activity.placeholderImage = (ImageView) posterBlockView
					.findViewWithTag((new StringBuilder()).append("poster")
							.append(activity.requestCount).toString());
			if (activity.firstPosterImage != null
					&& activity.placeholderImage != null) {
				activity.firstPosterImage.startAnimation(activity.outAnim);
				activity.placeholderImage.startAnimation(activity.inAnim);
			}
			break;

		default:
			break;
		}
	}
}
