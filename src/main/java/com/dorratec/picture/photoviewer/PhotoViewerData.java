/*
 * Parcelable bundle of photo URI strings, a click mode for the viewer and a start position, passed
 * between pages.
 */
package com.dorratec.picture.photoviewer;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class PhotoViewerData implements Parcelable {
    public static final Creator<PhotoViewerData> CREATOR = new PhotoViewerDataCreator();
    public byte clickMode = (byte) 0;
    public List<String> photos = new ArrayList();
    public int startPosition = 0;

    public PhotoViewerData(List<String> list, byte b, int i) {
        this.photos = list;
        this.clickMode = b;
        this.startPosition = i;
    }

    public PhotoViewerData() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Written as list, byte, int. PhotoViewerDataCreator must read in this same order, or the
        // fields shift.
        parcel.writeStringList(this.photos);
        parcel.writeByte(this.clickMode);
        parcel.writeInt(this.startPosition);
    }
}
