/*
 * Plain field holder for one waterfall video: its ids, texts, counts and cover size.
 */
package com.youku.paike.widget.waterfall;

import java.util.List;

/**
 * 瀑布流中一个视频条目的数据
 *
 */
final class WaterfallItemData {
	String videoId;
	String imageUrl;
	String title;
	String userId;
	String username;
	String pubDate;
	String avatarUrl;
	int upCount;
	int playCount;
	int commentCount;
	int width;
	int height;
	// 封面切换用的图片url列表
	List imageUrls;
}
