package com.youku.paike.model;

/**
 * 分享--信息
 */
public final class ShareInfo {
    /**
     * All five fields are null until set; setters store values as given, with no checks.
     */
    private String title;
	private String link;
	private String summary;
	private String imageUrl;
	private String channel;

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
	 * @return the summary
	 */
	public final String getSummary() {
		return summary;
	}

	/**
	 * @param summary
	 *            the summary to set
	 */
	public final void setSummary(String summary) {
		this.summary = summary;
	}

	/**
	 * @return the url
	 */
	public final String getLink() {
		return link;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public final void setLink(String url) {
		// Stores into link, which getLink returns; the parameter name is url.
		this.link = url;
	}

	/**
	 * @return the url
	 */
	public final String getImageUrl() {
		return imageUrl;
	}

	/**
	 * @param url
	 *            the url to set
	 */
	public final void setImageUrl(String url) {
		// Stores the image address, kept separate from link.
		this.imageUrl = url;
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
