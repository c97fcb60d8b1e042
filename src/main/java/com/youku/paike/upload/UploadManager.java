package com.youku.paike.upload;

/**
 * The upload queue as the account screen names it: BaseUploadTask's queue methods
 * (getCurrentUpload, getUploadsByUser, removeUploads). Never instantiated.
 */
public abstract class UploadManager extends BaseUploadTask {
	private UploadManager() {
	}
}
