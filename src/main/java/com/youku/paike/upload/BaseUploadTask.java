package com.youku.paike.upload;

import android.content.Intent;

import com.youku.paike.prefs.AppPrefs;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The upload queue and what every upload task shares. The queue is UploadDatabase: the signed-in
 * user's uploads by task id. One task uploads at a time (currentTask); the others wait in state 3
 * and finishTask starts the next one. Until its slice workers start, a task listens to its own
 * UploadInfo and stays quiet, since run() shows each state it sets itself.
 */
public abstract class BaseUploadTask extends Thread implements UploadInfoListener {
	/**
	 * The info of the task that is uploading, or null.
	 */
	static volatile UploadInfo currentTask;

	/**
	 * Running tasks by task id.
	 */
	static final Map taskMap = Collections.synchronizedMap(new HashMap());

	volatile boolean cancelled = false;
	volatile boolean resumed = false;
	volatile int activeThreads = 0;
	/**
	 * When the run of queued tasks this one belongs to started; handed on to the next task.
	 */
	long startOffset = 0L;

	public void onStart() {
	}

	public void onPause() {
	}

	public void onComplete() {
	}

	public void onDelete() {
	}

	public void onIdle() {
	}

	public void onWaiting() {
	}

	public void onProgress() {
	}

	public void onNotify() {
	}

	/**
	 * Stops the slice workers: they see the flag, and their open connections are closed.
	 */
	public void stopUpload() {
		cancelled = true;
		UploadClient.cancelled = true;
		Object[] connections;
		synchronized (UploadClient.activeConnections) {
			connections = UploadClient.activeConnections.toArray();
		}
		for (int i = 0; i < connections.length; i++) {
			((HttpURLConnection) connections[i]).disconnect();
		}
	}

	public static UploadInfo getCurrentUpload() {
		return currentTask;
	}

	public static boolean isUploading(String taskId) {
		UploadInfo current = currentTask;
		return current != null && current.getTitle() != null && current.getTitle().equals(taskId);
	}

	/**
	 * The signed-in user's uploads, oldest first, as a new list; the running one as it is now.
	 */
	public static List getAllUploads() {
		List list = UploadDatabase.findByUser(AppPrefs.getStringPref("uid"));
		UploadInfo current = currentTask;
		for (int i = 0; current != null && i < list.size(); i++) {
			if (current.getTitle().equals(((UploadInfo) list.get(i)).getTitle())) {
				list.set(i, current);
			}
		}
		return list;
	}

	/**
	 * The uploads that are neither completed (1) nor deleted (4).
	 */
	public static List getUnfinishedUploads() {
		List list = getAllUploads();
		List unfinished = new ArrayList();
		for (int i = 0; i < list.size(); i++) {
			UploadInfo info = (UploadInfo) list.get(i);
			if (info.getState() != 1 && info.getState() != 4) {
				unfinished.add(info);
			}
		}
		return unfinished;
	}

	public static List getUploadsByUser(String uid) {
		return UploadDatabase.findByUser(uid);
	}

	/**
	 * Queues a new upload. Refused while another unfinished upload of the same file is queued.
	 */
	public static boolean addUpload(UploadInfo info) {
		List list = getUnfinishedUploads();
		for (int i = 0; i < list.size(); i++) {
			UploadInfo queued = (UploadInfo) list.get(i);
			if (!queued.getTitle().equals(info.getTitle()) && queued.getLocalPath() != null
					&& queued.getLocalPath().equals(info.getLocalPath())) {
				return false;
			}
		}
		UploadDatabase.save(info);
		return true;
	}

	/**
	 * Keeps a video the editor hands over for upload in the queue, and tells whether its upload
	 * may start at once: signed in, online, allowed by the upload setting and nothing else
	 * uploading.
	 */
	public static boolean shouldStart(UploadInfo info) {
		UploadDatabase.save(info);
		return currentTask == null && AppPrefs.isLoggedIn() && TokenStore.isNetworkOk()
				&& TokenStore.isUploadAllowed();
	}

	public static void removeUpload(String taskId) {
		UploadDatabase.delete(taskId);
	}

	public static void removeUploads(String uid) {
		UploadDatabase.deleteByUser(uid);
	}

	/**
	 * An upload left running or waiting by an ended process (no task runs it) becomes idle (2).
	 */
	public static void refreshUploadInfo(UploadInfo info) {
		if (!isUploading(info.getTitle())
				&& (info.getState() == 0 || info.getState() == -1 || info.getState() == 3)) {
			info.setState(2);
			UploadDatabase.save(info);
		}
	}

	/**
	 * Puts the idle (2) and never started (-1) uploads back in the queue as waiting (3). Paused ones
	 * (5) stay paused.
	 */
	public static void prepare() {
		List list = getUnfinishedUploads();
		for (int i = 0; i < list.size(); i++) {
			UploadInfo info = (UploadInfo) list.get(i);
			if (!isUploading(info.getTitle()) && (info.getState() == 2 || info.getState() == -1)) {
				info.setState(3);
				UploadDatabase.save(info);
			}
		}
	}

	/**
	 * Starts the given upload, or else the first waiting one, when nothing uploads and uploading
	 * is possible now. Returns whether an upload is running afterwards.
	 */
	public static boolean isUploadLimited(long now, UploadInfo info) {
		if (currentTask == null && taskMap.isEmpty() && AppPrefs.isLoggedIn()
				&& TokenStore.isNetworkOk() && TokenStore.isUploadAllowed()) {
			UploadInfo next = info != null ? info : nextWaiting(null);
			if (next != null) {
				new UploadTask(next, now).start();
				return true;
			}
		}
		return currentTask != null;
	}

	/**
	 * Stops the running task on exit; its upload is left idle, to be offered again on the next
	 * start.
	 */
	public static void cancelAll() {
		Object[] tasks = taskMap.values().toArray();
		for (int i = 0; i < tasks.length; i++) {
			((BaseUploadTask) tasks[i]).stopUpload();
		}
		UploadInfo info = currentTask;
		if (info != null && info.canPause()) {
			info.setState(2);
			UploadDatabase.save(info);
		}
	}

	/**
	 * Keeps the stored copy of an upload current while it is in the queue; an upload that has
	 * left it (completed or deleted) is not stored again.
	 */
	static void saveInfo(UploadInfo info) {
		if (UploadDatabase.find(info.getTitle()) != null) {
			UploadDatabase.save(info);
		}
	}

	static boolean isAlreadyUploaded(UploadInfo info) {
		return info.getState() == 1;
	}

	static void recordStart(UploadInfo info) {
		TokenStore.getContext().sendBroadcast(new Intent("UPLOAD_START_BROADCAST"));
	}

	/**
	 * A completed upload leaves the queue; the lists of uploaded videos refresh.
	 */
	static void finishInfo(UploadInfo info) {
		UploadDatabase.delete(info.getTitle());
		TokenStore.getContext().sendBroadcast(new Intent("UPLOAD_TASK_SUCCESS_BROADCAST"));
	}

	/**
	 * Called when a task's run ends, whatever its result: starts the next waiting upload, or,
	 * with none left to start, tells that uploading has stopped.
	 */
	static void finishTask(long startOffset, UploadInfo info) {
		taskMap.remove(info.getTitle());
		if (currentTask != null) {
			return;
		}
		UploadInfo next = nextWaiting(info.getTitle());
		if (next != null && TokenStore.isNetworkOk() && TokenStore.isUploadAllowed()) {
			new UploadTask(next, startOffset).start();
		} else {
			TokenStore.getContext().sendBroadcast(new Intent("UPLOAD_FINISH_BROADCAST"));
		}
	}

	private static UploadInfo nextWaiting(String exceptTaskId) {
		List list = getAllUploads();
		for (Iterator it = list.iterator(); it.hasNext();) {
			UploadInfo info = (UploadInfo) it.next();
			if (info.getState() == 3 && !info.getTitle().equals(exceptTaskId)) {
				return info;
			}
		}
		return null;
	}
}
