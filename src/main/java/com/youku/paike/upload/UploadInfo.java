/*
 * Carries everything about one video upload: source path and derived file name, byte counts and
 * offsets, progress, speed, state and display texts, plus metadata such as title, category and
 * privacy. Most members only store values. The others derive fields and notify the attached
 * UploadInfoListener: setState on each change of state, setProgress while state is 0, and setSpeed
 * when the speed changes. setCurrentBytes feeds setProgress from totalBytes, so the total must be
 * set first. Instances can be written to a Parcel and shallow-copied with copyInfo.
 */
package com.youku.paike.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.youku.paike.videoedit.EditProfile;

import java.net.URLEncoder;

public class UploadInfo implements
	Parcelable, Cloneable {
	private int resolution;
	private long startOffset;
	private boolean isPrivate;
	private int speed;
	/**
	 * Starts at -1. setState maps the values 0 to 5 onto listener callbacks, and canPause,
	 * canCancel and isUploading read it.
	 */
	private int state;
	private int remainingSeconds;
	private String speedText;
	private boolean ready;
	/**
	 * Static factory the Parcelable machinery uses to rebuild instances from a Parcel.
	 */
	public static final android.os.Parcelable.Creator CREATOR = new UploadInfoCreator();
	private boolean hasTag;
	private boolean paused;
	private int stage;
	private long startTime;
	private long currentBytes;
	private String totalSizeText;
	private String category;
	private String title;
	private UploadTask callback;
	private String extension;
	private String uploadResult;
	private String coverUrl;
	/**
	 * The watch password, set when the details screen submits ("" for none). It stays null until
	 * then, so hasVideoId tells whether the user has confirmed the details.
	 */
	private String videoId;
	private String sessionId;
	private boolean autoPlay;
	private String uploadedSizeText;
	private String uploadUrl;
	private String statusText;
	/**
	 * Notified by setState, setProgress and setSpeed. Only one listener is held, and each
	 * setListener call replaces it.
	 */
	private UploadInfoListener listener;
	private int progress;
	private String defaultDescription;
	private long totalBytes;
	private int categoryId;
	private boolean cancelled;
	private String progressText;
	private int retryCount;
	private long fileSize;
	private EditProfile profile;
	private String filePath;
	private String encodedName;
	private long endOffset;
	private String tempName;
	private boolean finished;
	private long lastTime;
	private long elapsedTime;
	private String draftTitle;
	private String localPath;
	private String thumbUrl;
	private int status;
	private String userId;
	private boolean newVideo;

	public final int getProgress() {
		return progress;
	}

	public final int getRetryCount() {
		return retryCount;
	}

	public final int getStatus() {
		return status;
	}

	public final boolean hasTag() {
		return hasTag;
	}

	public final String getVideoId() {
		return videoId;
	}

	public final long getFileSize() {
		return fileSize;
	}

	public final String getCoverUrl() {
		return coverUrl;
	}

	public final String getThumbUrl() {
		return thumbUrl;
	}

	public final boolean isPrivate() {
		return isPrivate;
	}

	public final int getSpeed() {
		return speed;
	}

	public final String getSpeedText() {
		return speedText;
	}

	public final String getTotalSizeText() {
		return totalSizeText;
	}

	public final int getResolution() {
		return resolution;
	}

	public final String getUploadedSizeText() {
		return uploadedSizeText;
	}

	public final int getRemainingSeconds() {
		return remainingSeconds;
	}

	public final long getStartTime() {
		return startTime;
	}

	public final long getElapsedTimeValue() {
		return elapsedTime;
	}

	public final boolean isAutoPlay() {
		return autoPlay;
	}

	public final int getStage() {
		return stage;
	}

	public final UploadTask getCallback() {
		return callback;
	}

	public final boolean isPaused() {
		return paused;
	}

	public final boolean isCancelled() {
		return cancelled;
	}

	public final EditProfile getProfile() {
		return profile;
	}

	public final boolean isFinished() {
		return finished;
	}

	/**
	 * Field-by-field shallow copy through Object.clone, so the copy shares listener, callback,
	 * profile and the strings with this object. Because the class is Cloneable the exception
	 * branch is not expected; if it is taken, the trace is printed and null is returned.
	 */
	public final UploadInfo copyInfo() {
		UploadInfo uploadinfo;
		try {
			uploadinfo = (UploadInfo) super.clone();
		} catch (CloneNotSupportedException e) {
			e.printStackTrace();
			uploadinfo = null;
		}
		return uploadinfo;
	}

	/**
	 * A callback fires only when the value changes, and only after the new state is stored, so the
	 * listener sees it through getState. The mapping is 0 onStart, 5 onPause, 1 onComplete, 4
	 * onDelete, 2 onIdle and 3 onWaiting; -1 and any other value change silently. Without a
	 * listener the state is still stored.
	 */
	public final void setState(int newState) {
		if (state != newState) {
			state = newState;

			if (newState == 0) {
				if (listener != null) {
					listener.onStart();
					return;
				}
			} else if (newState == 5) {
				if (listener != null) {
					listener.onPause();
					return;
				}
			} else if (newState == 1) {
				if (listener != null) {
					listener.onComplete();
					return;
				}
			} else if (newState == 4) {
				if (listener != null) {
					listener.onDelete();
					return;
				}
			} else if (newState == 2) {
				if (listener != null) {
					listener.onIdle();
					return;
				}
			} else if (newState == 3 && listener != null) {
				listener.onWaiting();
				return;
			}
		} else {
			state = newState;
		}
	}

	/**
	 * Progress is a truncated percentage of totalBytes: 2,500,000 of 10,000,000 gives 25, and
	 * 9,999 of 10,000 gives 99. While totalBytes is 0 only currentBytes is stored, which avoids a
	 * division by zero and leaves uploadedSizeText and progress unchanged. The product is computed
	 * in long.
	 */
	public final void setCurrentBytes(long bytes) {
		currentBytes = bytes;

		if (this.totalBytes != 0L) {
			uploadedSizeText = UploadUtil.formatSize(bytes);
			setProgress((int) ((bytes * 100L) / this.totalBytes));
		}
	}

	public final void setListener(UploadInfoListener upInfo) {
		listener = upInfo;
	}

	public final void setCallback(UploadTask task) {
		callback = task;
	}

	public final void setProfile(EditProfile profile) {
		this.profile = profile;
	}

	/**
	 * Takes the name after the last '/' and the extension after its last '.': '/sdcard/clips/my
	 * clip.mp4' gives extension 'mp4' and encodedName 'my+clip.mp4', because URLEncoder turns
	 * spaces into '+'. A path with no '/' is used whole as the name, and a name with no '.'
	 * becomes its own extension. A null path throws before any field changes.
	 */
	public final void setLocalPathAndName(String path) {
		String fileName;

		fileName = path.substring(
				path.lastIndexOf("/") + 1, path.length());
		extension = fileName.substring(1 + fileName.lastIndexOf("."), fileName.length());
		encodedName = URLEncoder.encode(fileName);

		localPath = path;
	}

	public final void setReady(boolean r) {
		ready = r;
	}

	public final boolean hasVideoId() {
		return videoId != null;
	}

	/**
	 * onProgress fires only for a changed value while state is 0. Progress set in any other state
	 * is stored without a callback.
	 */
	public final void setProgress(int newProgress) {
		if (progress != newProgress) {
			progress = newProgress;

			if (state == 0 && listener != null) {
				listener.onProgress();
			}
		} else
			progress = newProgress;
	}

	/**
	 * Updates the size text but not progress; a later setCurrentBytes computes progress against
	 * this total.
	 */
	public final void setTotalBytes(long bytes) {
		totalBytes = bytes;
		totalSizeText = UploadUtil.formatSize(bytes);
	}

	public final void setProgressText(String t) {
		progressText = t;
	}

	public final void setHasTag(boolean hasTag) {
		this.hasTag = hasTag;
	}

	/**
	 * Allows every state canPause allows, plus 5, so an upload in state 5, the one that fires
	 * onPause, can be cancelled but not paused again. The initial -1 is included.
	 */
	public final boolean canCancel() {
		return state == 0 || state == 3
				|| state == 2 || state == -1
				|| state == 5;
	}

	/**
	 * Remaining seconds are the bytes still to send divided by 1000 and then by the speed:
	 * 6,000,000 left at speed 200 gives 30. A speed of 0 or less fixes the value at 86400. Nothing
	 * is recomputed while the speed stays the same. onNotify fires on every change, whatever the
	 * state.
	 */
	public final void setSpeed(int newSpeed) {
		if (speed != newSpeed) {
			speed = newSpeed;
			speedText = UploadUtil.formatSpeed(newSpeed);
			if (newSpeed <= 0) {
				remainingSeconds = 86400;
			} else {
				remainingSeconds = (int) ((totalBytes - currentBytes)
						/ 1000 / newSpeed);
			}
			if (listener != null) {
				listener.onNotify();
				return;
			}
		}
	}

	public final void setStartOffset(long offset) {
		startOffset = offset;
	}

	public final void setStatusText(String text) {
		statusText = text;
	}

	public final void setPrivate(boolean privateFlag) {
		isPrivate = privateFlag;
	}

	public final boolean canPause() {
		return state == 0 || state == 3
				|| state == 2 || state == -1;
	}

	/**
	 * Public override that returns copyInfo's result, null included, so callers have no checked
	 * exception to catch.
	 */
	@Override
	public Object clone() {
		return copyInfo();
	}

	public final void setCategoryId(int categoryid) {
		categoryId = categoryid;
	}

	public final void setEndOffset(long l) {
		endOffset = l;
	}

	public final void setTempName(String s) {
		tempName = s;
	}

	public final void setAutoPlay(boolean autoplay) {
		autoPlay = autoplay;
	}

	public final boolean isReady() {
		return ready;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public final UploadInfoListener getUploadListener() {
		return listener;
	}

	public final void setRetryCount(int retryCount) {
		this.retryCount = retryCount;
	}

	public final void setLastTime(long lastTime) {
		this.lastTime = lastTime;
	}

	public final void setUploadResult(String result) {
		uploadResult = result;
	}

	public final void setPaused(boolean paused) {
		this.paused = paused;
	}

	public final String getProgressText() {
		return progressText;
	}

	public final void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public final void setCancelled(boolean cancelled) {
		this.cancelled = cancelled;
	}

	public final void setStatus(int status) {
		this.status = status;
	}

	public final void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public final String getStatusText() {
		return statusText;
	}

	public final void setCategory(String category) {
		this.category = category;
	}

	public final void setFinished(boolean finished) {
		this.finished = finished;
	}

	public final void setResolution(int resolution) {
		this.resolution = resolution;
	}

	public final void setStartTime(long startTime) {
		this.startTime = startTime;
	}

	public final String getTempName() {
		return tempName;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final void setRemainingSeconds(int seconds) {
		remainingSeconds = seconds;
	}

	public final void setElapsedTime(long time) {
		elapsedTime = time;
	}

	public final String getUploadResult() {
		return uploadResult;
	}

	public final void setUploadUrl(String uploadUrl) {
		this.uploadUrl = uploadUrl;
	}

	public final void setStage(int stage) {
		this.stage = stage;
	}

	public final String getSessionId() {
		return sessionId;
	}

	/**
	 * Sets filePath and draftTitle to the same path; setFilePath changes only the path.
	 */
	public final void setSourcePath(String path) {
		filePath = path;
		draftTitle = path;
	}

	public final long getCurrentBytes() {
		return currentBytes;
	}

	public final void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public final String getCategory() {
		return category;
	}

	public final void setDefaultDescription(String desc) {
		defaultDescription = desc;
	}

	public final String getTitle() {
		return title;
	}

	public final void setEncodedName(String name) {
		encodedName = name;
	}

	public final String getUploadUrl() {
		return uploadUrl;
	}

	public final void setExtension(String ext) {
		extension = ext;
	}

	public final long getTotalBytes() {
		return totalBytes;
	}

	public final void setVideoId(String videoId) {
		this.videoId = videoId;
	}

	public final int getState() {
		return state;
	}

	public final void setCoverUrl(String url) {
		coverUrl = url;
	}

	public final String getLocalPath() {
		return localPath;
	}

	public final void setThumbUrl(String url) {
		thumbUrl = url;
	}

	public final String getDraftTitle() {
		return draftTitle;
	}

	public final void setDraftTitle(String title) {
		draftTitle = title;
	}

	public final String getUserId() {
		return userId;
	}

	public final void setUserId(String uid) {
		userId = uid;
	}

	public final boolean isNewVideo() {
		return newVideo;
	}

	public final void setNewVideo(boolean newVideo) {
		this.newVideo = newVideo;
	}

	/**
	 * True while the upload runs (state 0).
	 */
	public final boolean isUploading() {
		return state == 0;
	}

	public final void setSpeedTextValue(String text) {
		speedText = text;
	}

	public final String getFilePath() {
		return filePath;
	}

	public final void setTotalSizeText(String totalSize) {
		totalSizeText = totalSize;
	}

	public final String getDefaultDescription() {
		return defaultDescription;
	}

	public final void setUploadedSizeText(String uploadedSize) {
		uploadedSizeText = uploadedSize;
	}

	public final int getCategoryId() {
		return categoryId;
	}

	public final long getStartOffset() {
		return startOffset;
	}

	public final String getEncodedName() {
		return encodedName;
	}

	public final long getEndOffset() {
		return endOffset;
	}

	public final String getExtension() {
		return extension;
	}

	public final long getLastTime() {
		return lastTime;
	}

	@Override
	public void writeToParcel(Parcel out, int f) {
		// The CREATOR must read fields back in exactly this order. Booleans are written as 1 or 0.
		// fileSize, listener and callback are not written. The second elapsedTime slot is read
		// back into the same field.
		out.writeString(title);
		out.writeString(draftTitle);
		out.writeString(filePath);
		out.writeString(defaultDescription);
		out.writeInt(categoryId);
		out.writeString(category);
		out.writeInt(status);
		out.writeInt(hasTag ? 1 : 0);
		out.writeString(videoId);
		out.writeString(coverUrl);
		out.writeString(thumbUrl);
		out.writeString(localPath);
		out.writeString(encodedName);
		out.writeString(extension);
		out.writeLong(totalBytes);
		out.writeString(sessionId);
		out.writeString(uploadUrl);
		out.writeString(tempName);
		out.writeString(uploadResult);
		out.writeInt(ready ? 1 : 0);
		out.writeLong(currentBytes);
		out.writeInt(isPrivate ? 1 : 0);
		out.writeInt(state);
		out.writeLong(startOffset);
		out.writeLong(endOffset);
		out.writeLong(lastTime);
		out.writeLong(elapsedTime);
		out.writeInt(progress);
		out.writeInt(retryCount);
		out.writeInt(speed);
		out.writeString(speedText);
		// The size and speed texts are written as they are, not recomputed from the byte counts.
		out.writeString(totalSizeText);
		out.writeString(uploadedSizeText);
		out.writeInt(remainingSeconds);
		out.writeLong(startTime);
		out.writeLong(elapsedTime);
		out.writeString(progressText);
		out.writeString(statusText);
		out.writeInt(autoPlay ? 1 : 0);
		out.writeInt(stage);
		out.writeInt(paused ? 1 : 0);
		out.writeInt(cancelled ? 1 : 0);
		out.writeInt(finished ? 1 : 0);
		// profile is written with flags 0, then the owner's uid and the new-video flag.
		out.writeParcelable(profile, 0);
		out.writeString(userId);
		out.writeInt(newVideo ? 1 : 0);
	}

	// Default constructor
	public UploadInfo() {
		// Defaults describe an upload that has not started: state -1, nothing sent, zero offsets
		// and times, empty status and progress texts, '0KB' size and speed texts, and auto-play
		// on.
		defaultDescription = "示例应用 Android 示例 原创";
		categoryId = 92;
		tempName = null;
		ready = false;
		currentBytes = 0L;
		isPrivate = false;
		// With -1 the upload can be cancelled and paused, isUploading is false, and no listener
		// callback has a case for this value.
		state = -1;
		startOffset = 0L;
		endOffset = 0L;
		lastTime = 0L;
		elapsedTime = 0L;
		progress = 0;
		fileSize = 0L;
		progressText = "";
		statusText = "";
		paused = false;
		speedText = "0KB";
		totalSizeText = "0KB";
		uploadedSizeText = "0KB";
		autoPlay = true;
		stage = 0;
		cancelled = false;
		finished = false;
	}
}
