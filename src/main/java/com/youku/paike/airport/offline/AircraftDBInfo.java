package com.youku.paike.airport.offline;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.UUID;

/**
 * A plane waiting to be created and thrown: one row of table_aircraft (id, vid, uid). Parcelled
 * in the same order AircraftDBInfoCreator reads. retryCount lives only in memory.
 */
public class AircraftDBInfo implements Parcelable {
	public static final String EXTRA_AIRCRAFT = AircraftDBInfo.class.getName();
	public static final Parcelable.Creator CREATOR = new AircraftDBInfoCreator();

	/**
	 * The row key, new for each plane; rows loaded from the table and parcels overwrite it.
	 */
	public String id = UUID.randomUUID().toString();
	public String vid;
	public String uid;
	int retryCount = 0;

	public int describeContents() {
		return 0;
	}

	public void writeToParcel(Parcel parcel, int flags) {
		parcel.writeString(id);
		parcel.writeString(vid);
		parcel.writeString(uid);
	}
}
