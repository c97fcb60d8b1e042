package com.youku.paike.model;

/**
 * 视频元数据
 */
public final class VideoMeta {
	/**
	 * Setters store values as given, with no validation or trimming.
	 */
	private String title;
	private String description;
	private String coverUrl;
	/**
	 * Unlike VideoInfo, tags here is one String rather than a list.
	 */
	private String tags;
	private String category;
	private String location;
	private String channel;
	private int duration;
	private int width;
	private int views;
	private int rank;
	

	public VideoMeta() {
		// rank defaults to -1; all other numbers start at 0 and strings at null.
		rank = -1;

	}

	/**
	 * @return the rank
	 */
	public final int getRank() {
		return rank;
	}

	/**
	 * @param rank
	 *            the rank to set
	 */
	public final void setRank(int rank) {
		this.rank = rank;
	}

	/**
	 * @return the title
	 */
	public final String getTitle() {
		return title;
	}

	/**
	 * @param title
	 *            the title to set
	 */
	public final void setTitle(String title) {
		this.title = title;
	}

	/**
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public final void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the coverUrl
	 */
	public final String getCoverUrl() {
		return coverUrl;
	}

	/**
	 * @param coverUrl
	 *            the coverUrl to set
	 */
	public final void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	/**
	 * @return the duration
	 */
	public final int getDuration() {
		// Plain int with no unit enforced here.
		return duration;
	}

	/**
	 * @param duration
	 *            the duration to set
	 */
	public final void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * @return the width
	 */
	public final int getWidth() {
		// Only width is kept; this class has no height field.
		return width;
	}

	/**
	 * @param width
	 *            the width to set
	 */
	public final void setWidth(int width) {
		this.width = width;
	}

	/**
	 * @return the views
	 */
	public final int getViews() {
		return views;
	}

	/**
	 * @param views
	 *            the views to set
	 */
	public final void setViews(int views) {
		this.views = views;
	}

	/**
	 * @return the tags
	 */
	public final String getTags() {
		return tags;
	}

	/**
	 * @param tags
	 *            the tags to set
	 */
	public final void setTags(String tags) {
		this.tags = tags;
	}

	/**
	 * @return the category
	 */
	public final String getCategory() {
		return category;
	}

	/**
	 * @param category
	 *            the category to set
	 */
	public final void setCategory(String category) {
		this.category = category;
	}

	/**
	 * @return the location
	 */
	public final String getLocation() {
		return location;
	}

	/**
	 * @param location
	 *            the location to set
	 */
	public final void setLocation(String location) {
		this.location = location;
	}

	/**
	 * @return the channel
	 */
	public final String getChannel() {
		return channel;
	}

	/**
	 * @param channel
	 *            the channel to set
	 */
	public final void setChannel(String channel) {
		this.channel = channel;
	}

}
