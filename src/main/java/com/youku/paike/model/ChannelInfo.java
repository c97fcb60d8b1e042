package com.youku.paike.model;

import java.util.List;

/**
 * 频道信息
 */
public final class ChannelInfo {
	/**
	 * Strings are null and count 0 until set; setters do no checks.
	 */
	private String name;
	private String description;
	private String coverUrl;
	private int count;
	/**
	 * items is stored by reference and is null until set.
	 */
	private List items;

	/**
	 * @return the items
	 */
	public final List getItems() {
		return items;
	}

	/**
	 * @param items
	 *            the items to set
	 */
	public final void setItems(List items) {
		this.items = items;
	}

	/**
	 * @return the name
	 */
	public final String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public final void setName(String name) {
		this.name = name;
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
	 * @return the count
	 */
	public final int getCount() {
		return count;
	}

	/**
	 * @param count
	 *            the count to set
	 */
	public final void setCount(int count) {
		// count is kept separately; nothing here ties it to items.size().
		this.count = count;
	}

}
