/*
 * Rebuilds an EditProfile from a Parcel by reading each field back and applying it through a
 * setter. Parcel reads are positional, so this sequence must match the order and types the fields
 * were written in, or every later field shifts. Booleans travel as ints, and only 1 reads as true.
 */
package com.youku.paike.videoedit;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Parcelable creator for the EditProfile class.
 * 
 * @see Parcelable.Creator
 * 
 */
final class EditProfileCreator implements Parcelable.Creator {

    @Override
    public final Object createFromParcel(Parcel source) {
        EditProfile profile = new EditProfile();
        profile.setTaskId(source.readString());
        profile.setHasEdit(source.readInt() == 1);
        profile.setSourcePath(source.readString());
        profile.setOutputPath(source.readString());
        profile.setStartTime(source.readInt());
        profile.setEndTime(source.readInt());
        profile.setDuration(source.readLong());
        profile.setSaved(source.readInt() == 1);
        profile.setTag(source.readString());
        profile.setTitle(source.readString());
        profile.setZoomScale(source.readFloat());
        profile.setFilterEffect(source.readString());
        profile.setFrontCamera(source.readInt() == 1);
        profile.setFlashLight(source.readInt() == 1);
        profile.setEdited(source.readInt() == 1);
        profile.setProcessing(source.readInt() == 1);
        return profile;
    }

    @Override
    public final Object[] newArray(int size) {
        // Allocated as EditProfile[] so callers can cast the result to the concrete array type.
        return new EditProfile[size];
    }

}
