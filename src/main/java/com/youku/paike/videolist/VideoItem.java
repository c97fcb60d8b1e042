package com.youku.paike.videolist;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds one video parsed from the likes JSON. thumbs, tags and creator start non-null, so they
 * stay non-null unless a caller reassigns them.
 */
public final class VideoItem {
	public String vid; // 视频ID
	public String link; // 视频网页分享连接地址
	public String icon; // 列表页视频截图
	public String cover; // 视频视频截图
	public String title; // 视频标题
	public List thumbs =  new ArrayList(); // 缩略图
	public List tags = new ArrayList(); // 视频标签
	public long duration; // 视频时长
	public boolean collected; // 是否收藏
	public boolean hasLocation; // 是否有位置
	public float uploadTime; // 上传时间
	public VideoInfoBean creator = new VideoInfoBean(); // 创建者信息（上传者）
	public int totalPlayed; // 播放总数
	public int totalLiked; // 喜欢总数
	public int totalCollected; // 收藏总数
	public int totalCommented; // 评论总数
	public int totalReshared; // 分享总数
}
