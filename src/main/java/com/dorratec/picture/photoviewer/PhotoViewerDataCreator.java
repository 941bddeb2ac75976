/*
 * Rebuilds PhotoViewerData from a Parcel by reading the string list, the click-mode byte and the
 * start position in the order writeToParcel wrote them. The untyped Creator methods delegate to
 * typed helpers.
 */
package com.dorratec.picture.photoviewer;

import android.os.Parcel;
import android.os.Parcelable;

final class PhotoViewerDataCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return readPhotoViewerData(parcel);
    }

    @Override
    public Object[] newArray(int i) {
        return newPhotoViewerDataArray(i);
    }

    public PhotoViewerData readPhotoViewerData(Parcel parcel) {
        return new PhotoViewerData(parcel.createStringArrayList(), parcel.readByte(), parcel.readInt());
    }

    public PhotoViewerData[] newPhotoViewerDataArray(int i) {
        return new PhotoViewerData[i];
    }
}
