/*
 * Rebuilds an AircraftDBInfo from a Parcel by reading id, vid and uid as strings in that order,
 * which must match the order in which they were written.
 */
package com.youku.paike.airport.offline;

import android.os.Parcel;
import android.os.Parcelable;

@SuppressWarnings("boxing")
final class AircraftDBInfoCreator implements Parcelable.Creator {

    @Override
    public final Object[] newArray(final int size) {
        // A typed array, so callers can use the result as AircraftDBInfo[].
        return new AircraftDBInfo[size];
    }
    
    @Override
    public final Object createFromParcel(final Parcel source) {
        AircraftDBInfo cache = new AircraftDBInfo();
        
        cache.id = source.readString();
        cache.vid = source.readString();
        cache.uid = source.readString();
        return cache;
    }
    
}
