/*
 * Rebuilds a LocationInfo from a Parcel, reading address and then city in the same order that
 * LocationInfo.writeToParcel writes them; newArray returns typed arrays.
 */
package com.youku.paike.model;

import android.os.Parcel;
import android.os.Parcelable;

final class LocationInfoCreator implements Parcelable.Creator {
	@Override
	public final Object createFromParcel(Parcel p) {
		// 反序列化
		LocationInfo loc = new LocationInfo();
		loc.address = p.readString();
		loc.city = p.readString();
		return loc;
	}

	@Override
	public final Object[] newArray(int size) {
		return new LocationInfo[size];
	}
}
