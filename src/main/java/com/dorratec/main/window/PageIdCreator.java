/*
 * Parcelable.Creator that rebuilds a PageId from a Parcel. It reads an int page id, an int code
 * and a string key in that order, so the writer must use the same order.
 */
package com.dorratec.main.window;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 从Parcel中读取 PageId 的 Parcelable.Creator.
 */

final class PageIdCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel in) {
        return readPageId(in);
    }

    @Override
    public Object[] newArray(int size) {
        return newPageIdArray(size);
    }

    public PageId readPageId(Parcel in) {
        return new PageIdBuilder()
                .setPageId(in.readInt())
                .setCode(in.readInt())
                .setKey(in.readString()).build();
    }

    public PageId[] newPageIdArray(int size) {
        return new PageId[size];
    }
}
