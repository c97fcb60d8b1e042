/*
 * Rebuilds an AircraftInfo from a Parcel by reading its twelve fields in a fixed order: seven
 * strings, three ints, a float and a final string. Parcel data carries no field names, so the
 * writer must produce exactly this sequence, or every later read is shifted.
 */
package com.youku.paike.airport;

import android.os.Parcel;
import android.os.Parcelable;

final class AircraftInfoCreator implements Parcelable.Creator {



    @Override
    public final Object createFromParcel(Parcel paramParcel) {
        AircraftInfo info = new AircraftInfo();
        info.aircraftCode  = paramParcel.readString();
        info.name = paramParcel.readString();
        info.brand = paramParcel.readString();
        info.company = paramParcel.readString();
        info.model = paramParcel.readString();
        info.series = paramParcel.readString();
        info.modelName = paramParcel.readString();
        info.level = paramParcel.readInt();
        info.width = paramParcel.readInt();
        info.height = paramParcel.readInt();
        info.score = paramParcel.readFloat();
        info.imageUrl = paramParcel.readString();
        return info;
    }

    @Override
    public final Object[] newArray(int paramInt) {
        return new AircraftInfo[paramInt];
    }
}
