/*
 * Holds an aircraft's descriptive fields, each starting at an empty string or -1, and offers two
 * outputs. It can copy a subset of the fields onto a VideoInfo, and it can write a fixed set of
 * them to a Parcel.
 */
package com.youku.paike.airport;

import android.os.Parcel;
import android.os.Parcelable;

import com.youku.paike.model.VideoInfo;

public class AircraftInfo implements Parcelable {
	public static final String CLASS_NAME = AircraftInfo.class.getName();
	public static final Parcelable.Creator CREATOR = new AircraftInfoCreator();

	public String aircraftCode = "";
	public String aircraftDesc = "";
	public int rank = -1;
	public long startTime = -1L;
	public long endTime = -1L;
	public long updateTime = -1L;
	public String brand = "";
	public String modelName = "";
	public String series = "";
	public int level = -1;
	public String name = "";
	public String model = "";
	public String company = "";
	public int width = -1;
	public int height = -1;
	public float score = -1.0F;
	public String imageUrl = "";

	/**
	 * Copies fields across by position, not by meaning. The float score is cast to an int and goes
	 * into width, so 4.7 becomes 4 and the default -1.0 becomes -1.
	 */
	public final VideoInfo toPoItem() {
		VideoInfo videoInfo = new VideoInfo();
		videoInfo.videoKey = name;
		videoInfo.owner = brand;
		videoInfo.title = model;
		videoInfo.description = company;
		videoInfo.shareUrl = series;
		videoInfo.width = (int) score;
		videoInfo.url = modelName;
		return videoInfo;
	}

	public int describeContents() {
		return 0;
	}

	/**
	 * Writes twelve values: seven strings, three ints, a float, then imageUrl. Any reader of this
	 * parcel must take them back in exactly this order and with these types.
	 */
	public void writeToParcel(Parcel parcel, int flag) {
		parcel.writeString(aircraftCode);
		parcel.writeString(name);
		parcel.writeString(brand);
		parcel.writeString(company);
		parcel.writeString(model);
		parcel.writeString(series);
		parcel.writeString(modelName);
		parcel.writeInt(level);
		parcel.writeInt(width);
		parcel.writeInt(height);
		parcel.writeFloat(score);
		parcel.writeString(imageUrl);
	}
}
