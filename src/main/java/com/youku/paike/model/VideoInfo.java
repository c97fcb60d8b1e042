/*
 * Describes one video with public fields plus a few getters. It implements Serializable, so
 * objects placed in its lists must also be serializable for it to be written out.
 */
package com.youku.paike.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.youku.paike.util.CommonUtil;

public final class VideoInfo implements Serializable {
    public String videoKey;
    public String title;
    public String url;
    public String coverUrl;
    public String shareUrl;
    public boolean hidden;
    public int columns;
    public String description;
    public int playCount;
    public boolean publicFlag;
    public String owner;
    public int durationSeconds;
    public ArrayList tags;
    public String location;
    public int videoWidth;
    public int videoHeight;
    public int commentCount;
    public int likeCount;// 赞

    public String encodedTitle;// 视频时间

    public int width;

    public boolean pinned;

    /**
     * Only comments and images are created here; tags is left null.
     */
    public VideoInfo() {
		maxLines = 4;
		columns = 3;
		selectedIndex = -1;
		comments = new ArrayList();
		images = new ArrayList();
	}

	public int selectedIndex;

    public ArrayList images;
    
    public List comments;

	/**
	 * Passes encodedTitle, not title, to CommonUtil.formatDateTimeAgo.
	 */
	public final String getDisplayTitle() {
		return CommonUtil.formatDateTimeAgo(encodedTitle);
	}

	/**
	 * Returns videoWidth, not the separate public width field.
	 */
	public final int getWidth() {
		return this.videoWidth;
	}

	public final int getHeight() {
		return this.videoHeight;
	}

	public final String getTitle() {
		return title;
	}

	public final String getCoverUrl() {
		return coverUrl;
	}

	public final String getVideoKey() {
		return this.videoKey;
	}

	public final String getUrl() {
		return this.url;
	}

	public int maxLines;

}
