/*
 * Uploads slices for one UploadTask, and the last worker to leave finishes the task. Each run
 * joins the task's activeThreads count under the task's monitor and asks UploadClient for a new
 * slice. It hands that slice to uploadChunk and then leaves the count. The run that brings the
 * count to zero releases the locks, tries to commit through retryUpload and calls finishTask.
 * Failures record code 2001 or 2002 in the retry count.
 */
package com.youku.paike.upload;

final class ChunkRunnable implements Runnable {
	final UploadTask uploadTask;

	ChunkRunnable(UploadTask uploadTask) {
		this.uploadTask = uploadTask;
	}

	/**
	 * Decrements the shared worker count under the task's monitor and reports whether this caller
	 * brought it to zero. The finishing work runs only for that caller.
	 */
	private boolean leaveActive() {
		synchronized (uploadTask) {
			uploadTask.activeThreads--;
			return uploadTask.activeThreads == 0;
		}
	}

	@Override
	public final void run() {
		boolean success = true;
		boolean last;
		if (!uploadTask.cancelled) {
			synchronized (uploadTask) {
				uploadTask.activeThreads++;
			}
			UploadCounters counters = UploadClient.newSlice();
			// The server gave no slice, so record 2001. The worker still leaves the count so that
			// some worker can finish the task.
			if (counters == null) {
				uploadTask.uploadInfo
						.setRetryCount(2001);
				last = leaveActive();
				success = false;
			} else if ((counters.uploadedCount != 0)
					&& (!uploadTask.uploadChunk(counters))) {
				uploadTask.uploadInfo
						.setRetryCount(2002);
				last = leaveActive();
				success = false;
			} else {
				// Reached when the slice was sent or its uploadedCount is 0, which needs no
				// upload. Both count as success.
				last = leaveActive();
			}
		} else {
			// A cancelled task never joined the count, so this run only reads it. When no worker
			// is active, this run still does the finishing.
			success = false;
			synchronized (uploadTask) {
				last = uploadTask.activeThreads == 0;
			}
		}
		if (last) {
			uploadTask.releaseLocks();
			if (success) {
				// retryUpload(true) waits for the server-side state and then commits. If it fails
				// and the state is neither 4 nor 5, the task drops to state 2.
				if ((!uploadTask.retryUpload(true))
						&& (uploadTask.uploadInfo.getState() != 5)
						&& (uploadTask.uploadInfo.getState() != 4)) {
					uploadTask.uploadInfo.setState(2);
				}
				BaseUploadTask.currentTask = null;
				BaseUploadTask.finishTask(uploadTask.startOffset,
						uploadTask.uploadInfo);
			} else {
				if ((uploadTask.uploadInfo.getState() != 5)
						&& (uploadTask.uploadInfo.getState() != 4)) {
					uploadTask.uploadInfo.setState(2);
				}
				BaseUploadTask.currentTask = null;
				BaseUploadTask.finishTask(uploadTask.startOffset,
						uploadTask.uploadInfo);
			}
		} else {
			// Not the last worker: on failure this run only clears the current-task slot and marks
			// the state. Finishing is left to the worker that drains the count.
			if (!success) {
				BaseUploadTask.currentTask = null;
			}
			if ((!success)
					&& (uploadTask.uploadInfo.getState() != 5)
					&& (uploadTask.uploadInfo.getState() != 4)) {
				uploadTask.uploadInfo.setState(2);
			}
		}
		uploadTask.broadcastUpdate(uploadTask.uploadInfo);
	}
}
