package com.youku.paike.model;

import android.os.Parcel;
import android.os.Parcelable;

public class LocationInfo implements Parcelable {
	/**
	 * Parcelable requires this public static CREATOR; it rebuilds instances written by
	 * writeToParcel.
	 */
	public static final Parcelable.Creator CREATOR = new LocationInfoCreator();

	String address;
	String city;

	/**
	 * @return the address
	 */
	public final String getAddress() {
		return address;
	}

	/**
	 * @param address the address to set
	 */
	public final void setAddress(String address) {
		this.address = address;
	}

	/**
	 * @return the city
	 */
	public final String getCity() {
		return city;
	}

	/**
	 * @param city the city to set
	 */
	public final void setCity(String city) {
		this.city = city;
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// 序列化，由writeToParcel方法把对象序列化到一个Parcel当中，
		// 是把对象序列化为若干个基本数据的过程
		dest.writeString(address);
		// Order matters: LocationInfoCreator reads address then city, so both sides must change
		// together.
		dest.writeString(city);
	}

}
