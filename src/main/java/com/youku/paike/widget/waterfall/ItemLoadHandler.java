/*
 * Receives page results on the main thread and turns them into waterfall cells. For what 1 it
 * builds one WaterfallCell per WaterfallItemData, fills in its text and image urls, and hands all
 * the cells to the column manager. It then marks the first batch loaded and clears
 * activity.loading. What 2 only clears loading, so LoadMoreTrigger can start another page after
 * either result.
 */
package com.youku.paike.widget.waterfall;

import android.os.Handler;
import android.os.Message;

import com.youku.paike.util.CommonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 处理页面数据的加载结果
 *
 */
final class ItemLoadHandler extends Handler {

	final PKWaterfallActivity activity;

	ItemLoadHandler(final PKWaterfallActivity wfActivity) {
		activity = wfActivity;
	}

	@Override
	public final void handleMessage(final Message msg) {
		switch (msg.what) {
		case 1: {
			// 加载完成的项目
			List<WaterfallItemData> moreItems = (List<WaterfallItemData>) msg.obj;
			// 用于显示的项目
			List items = new ArrayList();
			// 为每条数据创建一个元素
			for (WaterfallItemData data : moreItems) {
				// Cells are built at the column manager's width, so initColumns must have run
				// before the first page arrives.
				WaterfallCell item = new WaterfallCell(activity,
						activity.columnManager.getColumnWidth());
				// 绑定封面尺寸和图片url，头像url
				item.initCover(data.width, data.height, data.imageUrl);
				item.initAvatar(data.avatarUrl);
				item.buildLayout();
				// 绑定封面的图片url列表
				item.getCover().setUrls(data.imageUrls);

				item.getCover().setOnCacheClearListener(
						new ItemLoadCompletionListener(this));
				// 点击事件监听
				item.setClickable(true);
				// 点击时显示标题
				item.setOnClickListener(new ItemClickListener(this, item));
				// 设置标题
				item.getTitleView().setText(data.title);
				// 设置用户名
				item.getSourceView().setText(data.username);
				// 播放数
				item.getPlayCountView().setText(CommonUtil
						.formatCount(data.playCount));
				// 评论数
				item.getCommentCountView().setText(CommonUtil
						.formatCount(data.commentCount));
				// 发布时间
				item.getTimeView().setText(CommonUtil
						.formatDateTimeAgo(data.pubDate));

				items.add(item);
			}
			// Cells are added in data order, so the ids addItem gives them follow the order in
			// which items were appended to activity.items.
			for (Iterator iter = items.iterator(); iter.hasNext();) {
				WaterfallCell item = (WaterfallCell) iter.next();
				activity.columnManager.addItem(item);
			}
			// setLoaded lets WaterfallScrollStateListener load images on the next scroll stop.
			activity.columnManager.setLoaded();
			activity.loading = false;
			break;
		}
		case 2:
			// 加载失败
			activity.loading = false;
			break;
		}
	}

}
