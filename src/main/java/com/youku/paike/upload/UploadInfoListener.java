package com.youku.paike.upload;

/**
 * Told by UploadInfo when its state, progress or speed changes: setState calls the state methods
 * (0 onStart, 5 onPause, 1 onComplete, 4 onDelete, 2 onIdle, 3 onWaiting), setProgress calls
 * onProgress and setSpeed calls onNotify.
 */
public interface UploadInfoListener {
	void onStart();

	void onPause();

	void onComplete();

	void onDelete();

	void onIdle();

	void onWaiting();

	void onProgress();

	void onNotify();
}
