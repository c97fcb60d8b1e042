package com.youku.paike.model;

/**
 * Plain record; fields start at Java defaults: null, 0, false.
 */
public final class SelectedMedia {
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
