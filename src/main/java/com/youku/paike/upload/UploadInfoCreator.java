/*
 * Rebuilds a fresh UploadInfo from a parcel by reading every field through its setter in one fixed
 * sequence. A parcel carries no field names, so that sequence is the whole format. Adding,
 * removing or reordering one read without the matching write shifts every later field and silently
 * corrupts stored uploads.
 */
package com.youku.paike.upload;

import android.os.Parcel;
import android.os.Parcelable;

import com.youku.paike.videoedit.EditProfile;

/**
 * Parcelable creator for UploadInfo. Reads the fields back in the order writeToParcel writes
 * them; listener and callback are not in the parcel and stay null.
 */
final class UploadInfoCreator implements Parcelable.Creator {

	@Override
	public final Object createFromParcel(Parcel in) {
		// The new info starts from the no-argument constructor, and each read below overwrites one
		// field in turn.
		UploadInfo info = new UploadInfo();
		info.setTitle(in.readString());
		info.setDraftTitle(in.readString());
		info.setFilePath(in.readString());
		info.setDefaultDescription(in.readString());
		info.setCategoryId(in.readInt());
		info.setCategory(in.readString());
		info.setStatus(in.readInt());
		// Booleans travel as ints: only 1 reads as true, and 0 or any other value gives false.
		info.setHasTag(in.readInt() == 1);
		info.setVideoId(in.readString());
		info.setCoverUrl(in.readString());
		info.setThumbUrl(in.readString());
		String path = in.readString();
		// A null path is skipped rather than handed to setLocalPathAndName, so the field keeps
		// whatever the constructor set.
		if (path != null) {
			info.setLocalPathAndName(path);
		}
		info.setEncodedName(in.readString());
		info.setExtension(in.readString());
		info.setTotalBytes(in.readLong());
		info.setSessionId(in.readString());
		info.setUploadUrl(in.readString());
		info.setTempName(in.readString());
		info.setUploadResult(in.readString());
		info.setReady(in.readInt() == 1);
		info.setCurrentBytes(in.readLong());
		info.setPrivate(in.readInt() == 1);
		info.setState(in.readInt());
		info.setStartOffset(in.readLong());
		info.setEndOffset(in.readLong());
		info.setLastTime(in.readLong());
		info.setElapsedTime(in.readLong());
		info.setProgress(in.readInt());
		info.setRetryCount(in.readInt());
		info.setSpeed(in.readInt());
		info.setSpeedTextValue(in.readString());
		info.setTotalSizeText(in.readString());
		info.setUploadedSizeText(in.readString());
		info.setRemainingSeconds(in.readInt());
		info.setStartTime(in.readLong());
		info.setElapsedTime(in.readLong());
		info.setProgressText(in.readString());
		info.setStatusText(in.readString());
		info.setAutoPlay(in.readInt() == 1);
		info.setStage(in.readInt());
		info.setPaused(in.readInt() == 1);
		info.setCancelled(in.readInt() == 1);
		info.setFinished(in.readInt() == 1);
		// The profile is a nested parcelable read with EditProfile's class loader so its class can
		// be found; a profile written as null comes back null.
		info.setProfile((EditProfile) in.readParcelable(EditProfile.class.getClassLoader()));
		info.setUserId(in.readString());
		info.setNewVideo(in.readInt() == 1);
		return info;
	}

	@Override
	public final Object[] newArray(int size) {
		// The array is typed and of the requested length, with every slot null, as
		// Parcelable.Creator requires for parcelling arrays.
		return new UploadInfo[size];
	}
}
