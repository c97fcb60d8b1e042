/*
 * Holds a post's title, category, location, description and timestamp behind accessors, while the
 * hidden and locked flags are public fields read and written directly.
 */
package com.youku.paike.model;

public final class PostInfo {
    public boolean hidden; 
    public boolean locked;
    private String title;
    private String category;
    private String location;
    private String description;
    private long timestamp;

    public PostInfo() {
		// Set explicitly to zero, which matches the default for long; the string fields stay null
		// until their setters run.
		timestamp = 0;
	}

	public final long getTimestamp() {
		return timestamp;
	}

	public final void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public final String getTitle() {
        return title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getDescription() {
        return description;
    }

    public final void setDescription(String description) {
        this.description = description;
    }

    public final String getCategory() {
        return category;
    }

    public final void setCategory(String category) {
        this.category = category;
    }

    public final String getLocation() {
        return location;
    }

    public final void setLocation(String location) {
        this.location = location;
    }

}
