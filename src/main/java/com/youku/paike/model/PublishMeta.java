package com.youku.paike.model;

/**
 * 发布相关的信息
 */
public final class PublishMeta {
    public String title;// 标题
    public String description;// 描述
    public String videoPath;// 视频地址
    public String coverUrl;// 封面
    public String tagsText;// 话题
    /**
     * Defaults to -1; likes and comments start at 0.
     */
    public int rank = -1;

    public int duration;// 时间
    public int height;// 来源
    public int likes = 0;// 赞
    public int comments = 0;// 评论
	}
