package com.youku.paike.model;

public final class StatsInfo {
	/**
	 * count, name, note, label and url are public fields; the rest are private.
	 */
	public int count;
	public String name;
	public String note;
	public String label;
	public String url;
	private String summary;
	private long timestamp;
	private int likes;
	private int views;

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

	public final void setLikes(int likes) {
		this.likes = likes;

	}

	/**
	 * @param timestamp
	 *            the timestamp to set
	 */
	public final void setTimestamp(long timestamp) {
		// Stored as a long; setTimestamp takes any value without checking.
		this.timestamp = timestamp;
	}

}
