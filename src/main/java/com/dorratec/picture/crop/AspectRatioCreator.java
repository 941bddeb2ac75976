/*
 * Rebuilds PhotoCropView.AspectRatio objects from a Parcel for Android's Parcelable machinery. The
 * untyped Creator methods delegate to typed helpers that read two ints or allocate an array.
 */
package com.dorratec.picture.crop;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorratec.picture.crop.PhotoCropView.AspectRatio;

final class AspectRatioCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readAspectRatio(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newAspectRatioArray(i);
    }

    public AspectRatio readAspectRatio(Parcel parcel) {
        return new AspectRatio(parcel.readInt(), parcel.readInt());
    }

    public AspectRatio[] newAspectRatioArray(int i) {
        return new AspectRatio[i];
    }
}
