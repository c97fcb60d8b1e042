/*
 * Runs one video upload from start to finish on the thread that calls run. It checks network and
 * settings, claims the single currentTask slot, optionally exports an edited profile and logs in.
 * Then it either resumes a saved upload or creates a new video record. When the server already has
 * the file (ready), it commits at once. Otherwise it resolves the upload server, prepares the
 * remote file and starts one or two ChunkRunnable workers; these send slices through uploadChunk
 * and finish through retryUpload. UploadInfo is the shared state, and its listener and callback
 * point at this task.
 */
package com.youku.paike.upload;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.PowerManager;
import android.widget.RemoteViews;

import com.youku.paike.Youku;
import com.youku.paike.videoedit.VideoExporter;
import com.youku.paike.x86.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.Iterator;
import java.util.List;

public final class UploadTask extends BaseUploadTask {
	volatile Context context;
	volatile NotificationManager notificationManager;
	/**
	 * Holds a copy of the caller's info, and run may replace it with the saved copy from
	 * UploadDatabase. Worker threads read it while run and the callbacks write it.
	 */
	volatile UploadInfo uploadInfo;
	private volatile Notification notification;
	private volatile PowerManager.WakeLock wakeLock;
	private volatile WifiManager.WifiLock wifiLock;
	/**
	 * The local video file, set in run after login and read by uploadChunk for every slice.
	 */
	private File sourceFile;

	public UploadTask(UploadInfo task) {
		// A null task leaves uploadInfo null, which makes run return at once.
		if (task != null) {
			uploadInfo = task.copyInfo();
		}
		this.context = TokenStore.getContext();
	}

	public UploadTask(UploadInfo task, long startTime) {
		if (task != null) {
			uploadInfo = task.copyInfo();
		}
		this.context = TokenStore.getContext();
		// startOffset is handed back to finishTask when the task ends.
		this.startOffset = startTime;
	}

	/**
	 * Sends slices until the server reports the upload finished or the state reaches 2, 3, 4 or 5.
	 * Each pass reopens the source file, skips to counters.uploadedBytes and reads
	 * counters.failedCount bytes; uploadSlice then returns the next counters. Returns true only
	 * when counters.started is set or uploadedCount is 0. An IO error or a null reply returns
	 * false.
	 */
	boolean uploadChunk(UploadCounters counters) {
		boolean success = false;
		while ((uploadInfo != null) && (uploadInfo.getState() != 5)
				&& (uploadInfo.getState() != 4) && (uploadInfo.getState() != 2)
				&& (uploadInfo.getState() != 3)) {
			currentTask = uploadInfo;
			// The slice length comes from counters.failedCount; for example, 262144 gives a 256 KB
			// buffer read from offset uploadedBytes.
			byte[] data = new byte[counters.failedCount];
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(sourceFile);
				fis.skip(counters.uploadedBytes);
				fis.read(data);
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
				if (fis != null) {
					try {
						fis.close();
					} catch (IOException e1) {
						e1.printStackTrace();
					}
				}
				break;
			}
			counters = UploadClient.uploadSlice(counters, data);
			if (counters == null) {
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			}
			// Synchronized on the task because two workers may report at once. currentBytes only
			// grows, taking the larger of the stored value and counters.lastUpdateTime.
			synchronized (this) {
				if (uploadInfo.getCurrentBytes() < counters.lastUpdateTime) {
					uploadInfo.setCurrentBytes(counters.lastUpdateTime);
				}
			}
			// A finished reply sets currentBytes to totalBytes so the progress reads full.
			if (counters.started || counters.uploadedCount == 0) {
				uploadInfo.setCurrentBytes(uploadInfo.getTotalBytes());
				try {
					fis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
				success = true;
				break;
			}
		}
		return success;
	}

	/**
	 * Registers callbacks, takes wake and wifi locks, which the last worker gives back through
	 * releaseLocks, and sets state 0, or 5 if cancelled. On a resumed upload it first sends the
	 * server the slice numbers the server already lists, then starts the workers.
	 */
	private void startUploadThreads() {
		registerCallbacks();
		PowerManager pm = (PowerManager) context
				.getSystemService(Context.POWER_SERVICE);
		wakeLock = pm.newWakeLock(
				PowerManager.SCREEN_DIM_WAKE_LOCK,
				"Paike_Upload_Lock_" + uploadInfo.getDraftTitle());
		WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		wifiLock = wm.createWifiLock("Paike_Upload_Lock_" + uploadInfo.getDraftTitle());
		wakeLock.acquire();
		wifiLock.acquire();
		uploadInfo.setState(-1);
		uploadInfo
				.setState(cancelled ? 5 : 0);
		if (resumed && !cancelled) {
			List<UploadCounters> list = UploadClient.listSlices();
			// A cancel during the list request stops before resetSlice.
			if (!cancelled) {
				Integer[] results = new Integer[list.size()];
				if ((list != null) && (list.size() > 0)) {
					Iterator<UploadCounters> iter = list.iterator();
					int index = 0;
					while (iter.hasNext()) {
						UploadCounters counters = iter.next();
						results[index] = counters.uploadedCount;
						index++;
					}
					// The uploadedCount of each listed slice is joined by TokenStore.joinIds and
					// passed to resetSlice.
					UploadClient.resetSlice(TokenStore.joinIds(results));
				}
			}
		}
		// One worker for files up to resolution*1024 bytes, two for larger ones. Example:
		// resolution 512 gives a 524288-byte limit, so a 1 MB file gets two workers.
		for (int i = 0; i < 2; i++) {
			new Thread(new ChunkRunnable(this)).start();
			if (uploadInfo.getTotalBytes() <= uploadInfo.getResolution() * 1024) {
				break;
			}
		}
	}

	/**
	 * Asks the server to create the remote file for totalBytes at the level from
	 * TokenStore.getResolution. On success it stores the level, calls setPrivate(true) and saves,
	 * which lets a later resume skip this step. On failure it records 2000.
	 */
	private boolean prepareUpload() {
		int level = TokenStore.getResolution();
		if (!UploadClient.createFile(uploadInfo.getTotalBytes(),
				uploadInfo.getExtension(), level)) {
			uploadInfo.setRetryCount(2000);
			return false;
		}
		uploadInfo.setResolution(level);
		uploadInfo.setPrivate(true);
		UploadDatabase.save(uploadInfo);
		return true;
	}

	// Returns 1 when the upload can be committed, 2 when data still has to be sent, 0 on failure.
	private int checkUploadState() {
		int resultStatus = 1;
		// Polls only while the info is not ready; a ready info returns 1 at once. Status 2 at 100
		// percent and status 3 below 100 percent wait 2 s and poll again. Status 1, and status 3
		// at 100, return 1. Status 2 below 100 and status 4 return 2. Any other status, or a
		// failed check, returns 0.
		while (!uploadInfo.isReady()) {
			if (!UploadClient.checkStatus()) {
				resultStatus = 0;
				break;
			}
			if (UploadClient.uploadStatus == 1) {
				break;
			} else if (UploadClient.uploadStatus == 2) {
				if (UploadClient.transferredPercent == 100) {
					try {
						Thread.currentThread();
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				} else {
					resultStatus = 2;
					break;
				}
			} else if (UploadClient.uploadStatus == 3) {
				if (UploadClient.confirmedPercent == 100) {
					break;
				} else {
					try {
						Thread.currentThread();
						Thread.sleep(2000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
			} else if (UploadClient.uploadStatus == 4) {
				resultStatus = 2;
				break;
			} else {
				resultStatus = 0;
				break;
			}
		}
		return resultStatus;
	}

	private void registerCallbacks() {
		uploadInfo.setListener(new UploadCallbacks(this));
	}

	/**
	 * Picks the upload server address. It reuses the address saved in tempName when the public IP
	 * matches the one stored last time. Otherwise it resolves the upload URL's host by DNS and
	 * saves that address and the new IP. Returns false when cancelled before saving, or when the
	 * host cannot be resolved (code 102).
	 */
	private boolean resolveServerAddress() {
		try {
			String ip = UploadClient.fetchPublicIp();
			// Continues unless the lookup returned null and the task is cancelled. A null IP
			// becomes the text "null" in currentIp.
			if ((ip != null) || (!cancelled)) {
				String currentIp = "" + ip;
				String lastIp = TokenStore.getLastIp();
				// Reuse needs a non-empty saved address and an unchanged public IP.
				if ("".equals(uploadInfo.getTempName()) == false
						&& uploadInfo.getTempName() != null
						&& lastIp.equals(currentIp)) {
					UploadClient.uploadServer = uploadInfo.getTempName();
				} else {
					String host = InetAddress.getByName(uploadInfo.getUploadUrl())
							.getHostAddress();
					if (!cancelled) {
						uploadInfo.setTempName(host);
						TokenStore.saveIp(currentIp);
						UploadClient.uploadServer = uploadInfo.getTempName();
						UploadDatabase.save(uploadInfo);
					} else {
						return false;
					}
				}
				return true;
			} else {
				return false;
			}
		} catch (UnknownHostException e) {
			e.printStackTrace();
			uploadInfo.setRetryCount(102);
			return false;
		}
	}

	/**
	 * Commits the upload on the server, returning false at once without a video id. When
	 * isFinished is set, updateVideo is sent first and the flag is cleared and saved; error
	 * 120010104 also sets state 5, saves and clears the draft. With waitForUploadComplete,
	 * checkUploadState must return 1. After a commit it waits 2 s, then sets state 1 and saves.
	 */
	protected final boolean retryUpload(boolean waitForUploadComplete) {
		if (!uploadInfo.hasVideoId()) {
			return false;
		}
		// A null category puts the info back in state 0 and reattaches callbacks.
		if (uploadInfo.getCategory() == null) {
			uploadInfo.setState(0);
			registerCallbacks();
		}
		if (uploadInfo.isFinished()) {
			if (!UploadClient.updateVideo(uploadInfo.getDraftTitle(),
					uploadInfo.getDefaultDescription(),
					TokenStore.categoryNames.get(Integer.valueOf(uploadInfo.getStatus())),
					"original", uploadInfo.getVideoId(), "", "Original")) {
				if (UploadClient.errorCode == 120010104) {
					TokenStore.showToast(R.string.upload_error_title_invalidate);
					uploadInfo.setState(5);
					uploadInfo.setRetryCount(120010104);
					UploadDatabase.save(uploadInfo);
					TokenStore.clearDraft(uploadInfo.getDraftTitle());
				} else {
					uploadInfo.setRetryCount(1006);
				}
				return false;
			}
			uploadInfo.setFinished(false);
			UploadDatabase.save(uploadInfo);
		}
		if (waitForUploadComplete && checkUploadState() != 1) {
			uploadInfo.setRetryCount(2003);
			return false;
		}
		if (!UploadClient.commitUpload()) {
			uploadInfo.setRetryCount(1002);
			return false;
		} else {
			// setCancelled(true) here lets clampPercent show 100 percent in the notification.
			uploadInfo.setCancelled(true);
			broadcastUpdate(uploadInfo);
			try {
				Thread.currentThread();
				Thread.sleep(2000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
			uploadInfo.setState(1);
			saveInfo(uploadInfo);
		}
		return true;
	}

	protected final void updateNotification(String statusText) {
		if (!uploadInfo.hasVideoId()) {
			return;
		}
		// The manager, intent and RemoteViews are built once per task. The content intent carries
		// the title as taskID.
		if (notification == null) {
			notificationManager = (NotificationManager) context
					.getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification();
			Intent intent = new Intent(context, TokenStore.activityClass);
			intent.putExtra("taskID", uploadInfo.getTitle());
			notification.contentIntent = PendingIntent.getActivity(context,
					4, intent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			notification.contentView = new RemoteViews(context.getPackageName(),
					R.layout.notify);
		}
		notification.icon = android.R.drawable.stat_sys_upload_done;
		// While canCancel is true the notification can't be cleared; otherwise it clears when
		// tapped.
		notification.flags = !uploadInfo.canCancel() ? Notification.FLAG_AUTO_CANCEL
				: Notification.FLAG_NO_CLEAR;
		notification.tickerText = null;
		// Sound plays only when the state is 1 and no unfinished uploads remain.
		if ((uploadInfo.getState() == 1)
				&& (getUnfinishedUploads().size() == 0)) {
			notification.defaults = Notification.DEFAULT_SOUND;
		}
		notification.contentView.setTextViewText(R.id.notify_text,
				uploadInfo.getDraftTitle());
		notification.contentView.setTextViewText(R.id.notify_state, statusText);
		notification.contentView.setTextViewText(
				R.id.notify_speed,
				(uploadInfo.getState() == 0)
						&& SpeedMonitor.running ? uploadInfo.getSpeedText() : "");
		notification.contentView.setProgressBar(R.id.notify_processbar, 100,
				UploadUtil.clampPercent(uploadInfo.getProgress(),
						uploadInfo.isCancelled()), false);
		notificationManager.notify(Integer.parseInt(uploadInfo.getTitle()),
				notification);
		// A state-0 upload is posted twice under the same id, first with the done icon and then
		// with the uploading icon.
		if (uploadInfo.getState() == 0) {
			notification.icon = android.R.drawable.stat_sys_upload;
			notificationManager.notify(Integer.parseInt(uploadInfo.getTitle()),
					notification);
		}
	}

	/**
	 * Always broadcasts and saves. For state 4 or 5 it removes the notification instead of
	 * updating it, creating the manager if updateNotification never ran.
	 */
	public final void showStatus(String statusText) {
		broadcastUpdate(uploadInfo);
		UploadDatabase.save(uploadInfo);
		if (uploadInfo.getState() == 5
				|| uploadInfo.getState() == 4) {
			if (notificationManager == null) {
				notificationManager = (NotificationManager) context
						.getSystemService(Context.NOTIFICATION_SERVICE);
			}
			notificationManager.cancel(Integer.parseInt(uploadInfo.getTitle()));
			return;
		}
		updateNotification(statusText);
	}

	/**
	 * Sends the info as a Parcelable, keyed by its class name, to receivers of the upload-event
	 * action.
	 */
	public final void broadcastUpdate(UploadInfo task) {
		Intent Update = new Intent("com.youku.paike.broadcast_upload_event_fragment");
		Bundle bundle = new Bundle();
		bundle.putParcelable(UploadInfo.class.getName(), task);
		Update.putExtras(bundle);
		context.sendBroadcast(Update);
	}

	/**
	 * The isHeld checks make repeated calls, or calls before the locks were created, do nothing;
	 * two workers finishing together release them one after the other.
	 */
	protected final synchronized void releaseLocks() {
		if (wakeLock != null && wakeLock.isHeld()) {
			wakeLock.release();
		}
		if (wifiLock != null && wifiLock.isHeld()) {
			wifiLock.release();
		}
	}

	/**
	 * Leaves the upload waiting in the queue (state 3) with the given status text.
	 */
	public final void queueWithMessage(String statusText) {
		uploadInfo.setState(3);
		showStatus(statusText);
	}

	/**
	 * cancelled is set before stopping, so run, startUploadThreads and new ChunkRunnables see it.
	 * showStatus in state 5 removes the notification, so the null text is never shown.
	 */
	public final void cancelUpload() {
		cancelled = true;
		uploadInfo.setState(5);
		super.stopUpload();
		showStatus(null);
	}

	@Override
	public final void run() {
		if ((uploadInfo == null) || (uploadInfo.getLocalPath() == null)
				|| ("".equals(uploadInfo.getLocalPath())))
			return;
		// State 4, and tasks already uploaded, only broadcast their current info.
		if (uploadInfo.getState() == 4) {
			broadcastUpdate(uploadInfo);
			return;
		}
		if (isAlreadyUploaded(uploadInfo)) {
			broadcastUpdate(uploadInfo);
			return;
		}
		// Network, permission and the single-upload slot are checked in turn. Each failure sets
		// state 3, drops the task from taskMap and shows the wait text.
		if (!TokenStore.isNetworkOk()) {
			uploadInfo.setState(3);
			taskMap.remove(uploadInfo.getTitle());
			showStatus(context.getString(R.string.upload_wait));
			Youku.showToastById(R.string.none_network);
			return;
		}
		if (!TokenStore.isUploadAllowed()) {
			TokenStore.showToast(R.string.upload_setting_not_allow);
			uploadInfo.setState(3);
			taskMap.remove(uploadInfo.getTitle());
			showStatus(context.getString(R.string.upload_wait));
			return;
		}
		// Only one upload runs at a time; another currentTask makes this one wait.
		if (currentTask != null) {
			uploadInfo.setState(3);
			taskMap.remove(uploadInfo.getTitle());
			showStatus(context.getString(R.string.upload_wait));
			return;
		}
		// From here this task owns currentTask. Each exit below clears it and calls finishTask,
		// except when workers are started; then the last ChunkRunnable does so.
		uploadInfo.setListener(this);
		uploadInfo.setCallback(this);
		currentTask = uploadInfo;
		taskMap.put(uploadInfo.getTitle(), this);
		boolean canContinue = true;
		String fileName = null;
		// An edited profile is exported first. Only export code 100 continues; any other code
		// deletes the outputs, records 104 and ends in state 5.
		if ((uploadInfo.getProfile() != null) && (!uploadInfo.getProfile().isEmpty())) {
			VideoExporter exporter = new VideoExporter(uploadInfo.getProfile(), context);
			uploadInfo.getProfile().setProcessing(true);
			int errorCode = exporter.export();
			uploadInfo.getProfile().setProcessing(false);
			if (errorCode != 100) {
				Youku.showToastById(R.string.videoedit_failure);
				exporter.deleteOutputs();
				uploadInfo.setState(5);
				uploadInfo.setRetryCount(104);
				canContinue = false;
				UploadDatabase.save(uploadInfo);
				broadcastUpdate(uploadInfo);
				currentTask = null;
				finishTask(startOffset, uploadInfo);
			} else {
				uploadInfo.getProfile().setEdited(true);
				UploadDatabase.save(uploadInfo);
				// If the state became 4 or 5 during the export, the output is deleted and the task
				// ends.
				if ((uploadInfo.getState() == 4)
						|| (uploadInfo.getState() == 5)) {
					exporter.deleteOutputs();
					canContinue = false;
					currentTask = null;
					finishTask(startOffset, uploadInfo);
				}
			}
		}
		if (canContinue) {
			boolean success = true;
			// Client state is reset before login. A failed login records 1000, and error 130011208
			// also shows a toast.
			UploadClient.reset();
			if (!UploadClient.login(TokenStore.getUsername(), TokenStore.getPassword())) {
				uploadInfo.setRetryCount(1000);
				if (UploadClient.errorCode == 130011208) {
					TokenStore.showToast(R.string.account_changed);
				}
				success = false;
			} else {
				sourceFile = new File(uploadInfo.getLocalPath());
				if (!sourceFile.exists()) {
					uploadInfo.setRetryCount(103);
					uploadInfo.setState(5);
					success = false;
					TokenStore.showToast(R.string.src_file_not_exists);
				} else {
					long oldFileSize;
					// A saved record allows a resume. The saved copy replaces uploadInfo, with
					// callbacks reattached and totalBytes refreshed from the file.
					UploadInfo taskInfo = UploadDatabase.find(uploadInfo.getTitle());
					if (taskInfo != null) {
						oldFileSize = taskInfo.getTotalBytes();
						uploadInfo = taskInfo.copyInfo();
						uploadInfo.setListener(this);
						uploadInfo.setCallback(this);
						uploadInfo.setTotalBytes(sourceFile.length());
						currentTask = uploadInfo;
						// Resumes only if the file size is unchanged and an upload result was
						// stored. For example, saved 10485760 against current 10485760 reuses the
						// session token; any change creates the video again.
						if ((oldFileSize == uploadInfo.getTotalBytes())
								&& (uploadInfo.getUploadResult() != null)) {
							UploadClient.uploadToken = uploadInfo.getSessionId();
							success = resolveServerAddress();
							// prepareUpload is skipped when the saved info is already private,
							// meaning the remote file was created before.
							if (success && !uploadInfo.isPrivate()) {
								success = prepareUpload();
							}
							if (success) {
								resumed = true;
							}
						} else {
							// The file's MD5 text goes to createVideo. Setting finished when there
							// is no video id makes retryUpload send updateVideo before committing.
							fileName = UploadUtil.md5File(uploadInfo.getLocalPath());
							if (!uploadInfo.hasVideoId()) {
								uploadInfo.setFinished(true);
							}
							if (!UploadClient.createVideo(uploadInfo.getDraftTitle(),
									uploadInfo.getDefaultDescription(),
									TokenStore.categoryNames.get(Integer.valueOf(uploadInfo
											.getStatus())), "original",
									uploadInfo.getVideoId(), "", fileName,
									uploadInfo.getEncodedName(),
									uploadInfo.getTotalBytes(), "Original",
									uploadInfo.getThumbUrl(), uploadInfo.getCoverUrl())) {
								uploadInfo.setRetryCount(1001);
								// Error 120010111 sets state 4, and 120010104 sets state 5 and
								// clears the draft; either replaces the generic 1001.
								if (UploadClient.errorCode == 120010111) {
									TokenStore.showToast(R.string.duplicate_upload);
									uploadInfo.setState(4);
									uploadInfo.setRetryCount(120010111);
								}
								if (UploadClient.errorCode == 120010104) {
									TokenStore.showToast(R.string.upload_error_title_invalidate);
									uploadInfo.setState(5);
									uploadInfo.setRetryCount(120010104);
									TokenStore.clearDraft(uploadInfo.getDraftTitle());
								}
								success = false;
							} else {
								// The prefetch runs in the background while the session, server
								// and instant-upload flag are stored. The info is ready only when
								// instantUploadOk reads "yes", which skips the data upload.
								new Thread(new PrefetchTask(this)).start();
								uploadInfo.setUploadResult(fileName);
								uploadInfo.setSessionId(UploadClient.uploadToken);
								uploadInfo.setUploadUrl(UploadClient.uploadServer);
								uploadInfo
										.setReady("yes".equals("" + UploadClient.instantUploadOk));
								UploadDatabase.save(uploadInfo);
								if (!uploadInfo.isReady()) {
									success = resolveServerAddress();
									if (success) {
										success = prepareUpload();
									}
								}
							}
						}
					} else {
						// No saved record: the same create path as above, with totalBytes taken
						// from the file first.
						uploadInfo.setTotalBytes(sourceFile.length());
						fileName = UploadUtil.md5File(uploadInfo.getLocalPath());
						if (!uploadInfo.hasVideoId()) {
							uploadInfo.setFinished(true);
						}
						if (!UploadClient.createVideo(uploadInfo.getDraftTitle(),
								uploadInfo.getDefaultDescription(),
								TokenStore.categoryNames.get(Integer.valueOf(uploadInfo
										.getStatus())), "original",
								uploadInfo.getVideoId(), "", fileName,
								uploadInfo.getEncodedName(), uploadInfo.getTotalBytes(),
								"Original", uploadInfo.getThumbUrl(),
								uploadInfo.getCoverUrl())) {
							uploadInfo.setRetryCount(1001);
							if (UploadClient.errorCode == 120010111) {
								TokenStore.showToast(R.string.duplicate_upload);
								uploadInfo.setState(4);
								uploadInfo.setRetryCount(120010111);
							}
							if (UploadClient.errorCode == 120010104) {
								TokenStore.showToast(R.string.upload_error_title_invalidate);
								uploadInfo.setState(5);
								uploadInfo.setRetryCount(120010104);
								TokenStore.clearDraft(uploadInfo.getDraftTitle());
							}
							success = false;
						} else {
							Thread worker = new Thread(new PrefetchTask(this));
							worker.start();
							uploadInfo.setUploadResult(fileName);
							uploadInfo.setSessionId(UploadClient.uploadToken);
							uploadInfo.setUploadUrl(UploadClient.uploadServer);
							uploadInfo
									.setReady("yes".equals("" + UploadClient.instantUploadOk));
							UploadDatabase.save(uploadInfo);
							if (!uploadInfo.isReady()) {
								success = resolveServerAddress();
								if (success) {
									success = prepareUpload();
								}
							}
						}
					}
				}
			}
			// Failure keeps state 4 or 5 and otherwise sets 2 before showing the wait text.
			if (!success) {
				currentTask = null;
				if ((uploadInfo.getState() != 4)
						&& (uploadInfo.getState() != 5)) {
					uploadInfo.setState(2);
				}
				showStatus(context.getString(R.string.upload_wait));
				finishTask(startOffset, uploadInfo);
			} else {
				if (cancelled) {
					currentTask = null;
					finishTask(startOffset, uploadInfo);
					return;
				}
				// Not ready and resumed: checkUploadState decides between sending more data (2),
				// committing now (1) and giving up (0).
				if (!uploadInfo.isReady()) {
					if (resumed) {
						currentTask = uploadInfo;
						int retry = checkUploadState();
						if (retry == 2) {
							startUploadThreads();
						} else if (retry == 1) {
							if (!retryUpload(false)) {
								if ((uploadInfo.getState() != 4)
										&& (uploadInfo.getState() != 5)) {
									uploadInfo.setState(2);
								}
								broadcastUpdate(uploadInfo);
							}
							currentTask = null;
							finishTask(startOffset, uploadInfo);
						} else {
							currentTask = null;
							if (!cancelled) {
								uploadInfo.setState(2);
							}
							showStatus(context.getString(R.string.upload_wait));
							finishTask(startOffset, uploadInfo);
						}
					} else {
						startUploadThreads();
					}
				} else {
					// Ready means the server already holds the file. Progress is set to 100 and
					// the upload is committed without workers.
					uploadInfo.setState(0);
					uploadInfo.setProgress(100);
					if (!retryUpload(false)) {
						if ((uploadInfo.getState() != 4)
								&& (uploadInfo.getState() != 5)) {
							uploadInfo.setState(2);
						}
					}
					currentTask = null;
					finishTask(startOffset, uploadInfo);
				}
			}
		}
	}
}
