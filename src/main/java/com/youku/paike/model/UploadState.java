package com.youku.paike.model;

/**
 *
 * 上传状态
 */
public final class UploadState {

	/**
	 * uploading, progress and completed are package-private with accessors; retryable is public
	 * with none.
	 */
	boolean uploading;

	/**
	 * No range check; setProgress stores any int.
	 */
	int progress;

	boolean completed;

	public boolean retryable;

	/**
	 * filePath, remoteUrl and checksum are null until set.
	 */
	String filePath;

	String remoteUrl;

	String checksum;

	/**
	 * @return the progress
	 */
	public final int getProgress() {
		return this.progress;
	}

	/**
	 * @param progress
	 *            the progress to set
	 */
	public final void setProgress(int progress) {
		this.progress = progress;
	}

	/**
	 * @return the filePath
	 */
	public final String getFilePath() {
		return this.filePath;
	}

	/**
	 * @param filePath
	 *            the filePath to set
	 */
	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	/**
	 * @return the remoteUrl
	 */
	public final String getRemoteUrl() {
		return this.remoteUrl;
	}

	/**
	 * @param remoteUrl
	 *            the remoteUrl to set
	 */
	public final void setRemoteUrl(String remoteUrl) {
		this.remoteUrl = remoteUrl;
	}

	/**
	 * @return the checksum
	 */
	public final String getChecksum() {
		return this.checksum;
	}

	/**
	 * @param checksum
	 *            the checksum to set
	 */
	public final void setChecksum(String checksum) {
		this.checksum = checksum;
	}

	public final boolean isUploading() {
		return this.uploading;
	}

	public final void setUploading(boolean uploading) {
		this.uploading = uploading;
	}

	public final boolean isCompleted() {
		return this.completed;
	}

	/**
	 * Independent of uploading; setting completed does not clear it.
	 */
	public final void setCompleted(boolean completed) {
		this.completed = completed;
	}

}
