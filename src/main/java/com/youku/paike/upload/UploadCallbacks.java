/*
 * Listens to an UploadInfo and turns its lifecycle events into status text, notifications,
 * broadcasts and saved state for the owning UploadTask. Start records times, may show a network
 * alert and launches a SpeedMonitor. Pause, idle, waiting and delete stop the upload. Complete
 * saves the info, writes history and finishes it. Progress updates are throttled to one every two
 * seconds, using the value kept through setFileSize as the last-update timestamp.
 */
package com.youku.paike.upload;

import com.youku.paike.x86.R;

final class UploadCallbacks implements UploadInfoListener {
	final UploadTask uploadTask;

	UploadCallbacks(UploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	@Override
	public final void onStart() {
		long now = System.currentTimeMillis();
		// The end offset gets the start time only while it is 0, so a resumed upload keeps its
		// first value. Elapsed time is reset on every start.
		if (uploadTask.uploadInfo.getEndOffset() == 0L) {
			uploadTask.uploadInfo.setEndOffset(now);
		}
		uploadTask.uploadInfo.setElapsedTime(now);
		uploadTask.showStatus(uploadTask.context
				.getString(R.string.uploading)
				+ " - "
				+ uploadTask.uploadInfo.getUploadedSizeText()
				+ "/"
				+ uploadTask.uploadInfo.getTotalSizeText());
		// The alert shows only while wifi-only is off and TokenStore.alertShown is false. The flag
		// is set first, so later starts skip it.
		if ((!TokenStore.alertShown) && (TokenStore.isWifiOnly() == false)) {
			TokenStore.alertShown = true;
			TokenStore.showToast(R.string.upload_alert_network);
		}
		BaseUploadTask.recordStart(uploadTask.uploadInfo);
		new SpeedMonitor().start();
	}

	@Override
	public final void onPause() {
		uploadTask.showStatus(uploadTask.context
				.getString(R.string.upload_state_paused));
		// The notification id is the task title parsed as an int, so titles must be numeric or
		// parseInt throws.
		if (uploadTask.notificationManager != null) {
			uploadTask.notificationManager.cancel(Integer
					.parseInt(uploadTask.uploadInfo.getTitle()));
		}
		uploadTask.stopUpload();
	}

	@Override
	public final void onIdle() {
		uploadTask.stopUpload();
		uploadTask.showStatus(uploadTask.context
				.getString(R.string.upload_wait));
	}

	@Override
	public final void onComplete() {
		uploadTask.uploadInfo.setLastTime(System.currentTimeMillis());
		BaseUploadTask.saveInfo(uploadTask.uploadInfo);
		uploadTask.updateNotification(uploadTask.context
				.getString(R.string.uploaded));
		TokenStore.saveHistory(uploadTask.uploadInfo, UploadClient.videoId,
				uploadTask.uploadInfo.getDefaultDescription());
		// Stage 2 also reports the category for the video id.
		if (uploadTask.uploadInfo.getStage() == 2) {
			TokenStore.notifyCategory(UploadClient.videoId,
					uploadTask.uploadInfo.getCategory());
		}
		BaseUploadTask.finishInfo(uploadTask.uploadInfo);
		uploadTask.broadcastUpdate(uploadTask.uploadInfo);
	}

	@Override
	public final void onDelete() {
		BaseUploadTask.saveInfo(uploadTask.uploadInfo);
		uploadTask.stopUpload();
		if (uploadTask.notificationManager != null) {
			uploadTask.notificationManager.cancel(Integer
					.parseInt(uploadTask.uploadInfo.getTitle()));
		}
		// The file path "delete" is what receivers of this broadcast get after a delete.
		uploadTask.uploadInfo.setFilePath("delete");
		uploadTask.broadcastUpdate(uploadTask.uploadInfo);
	}

	@Override
	public final void onWaiting() {
		uploadTask.stopUpload();
		uploadTask.showStatus(uploadTask.context
				.getString(R.string.upload_wait));
	}

	@Override
	public final void onProgress() {
		long now = System.currentTimeMillis();
		// Throttle: while in state 0 below 100 percent, the update is skipped unless more than
		// 2000 ms have passed since the stored time. Example: stored 10000 and now 11500 gives
		// 12000 >= 11500, so it returns. At now 12001 it updates.
		if ((uploadTask.uploadInfo.getProgress() != 100)
				&& (uploadTask.uploadInfo.getState() == 0)
				&& (uploadTask.uploadInfo.getFileSize() + 2000L >= now)) {
			return;
		}
		uploadTask.uploadInfo.setFileSize(now);
		uploadTask.showStatus(uploadTask.context
				.getString(R.string.uploading)
				+ " - "
				+ uploadTask.uploadInfo.getUploadedSizeText()
				+ "/"
				+ uploadTask.uploadInfo.getTotalSizeText());
	}

	@Override
	public final void onNotify() {
		// At 100 percent the notification is left to onComplete, which shows the uploaded text.
		if (uploadTask.uploadInfo.getProgress() != 100) {
			uploadTask.updateNotification(uploadTask.context
					.getString(R.string.uploading)
					+ " - "
					+ uploadTask.uploadInfo.getUploadedSizeText()
					+ "/"
					+ uploadTask.uploadInfo.getTotalSizeText());
			uploadTask.broadcastUpdate(uploadTask.uploadInfo);
		}
	}
}
