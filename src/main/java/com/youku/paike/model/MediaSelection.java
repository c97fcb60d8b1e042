package com.youku.paike.model;

/**
 * Same fields as SelectedMedia; all start at Java defaults.
 */
public final class MediaSelection {
	// position
	public int position;
	// MediaItem
	public MediaItem media;
	// isSelected
	public boolean selected;
	// isUploaded
	public boolean uploaded;
	// localPath
	public String localPath;
	// remoteUrl
	public String remoteUrl;
	// errorMessage
	public String errorMessage;
}
