/*
 * Parcelable page identifier made of an int pageId, an int code and a key string. Equality needs
 * equal pageIds and compares keys only when both are non-null. toString shows only code and key,
 * and orDefault swaps null for the builder's default instance.
 */
package com.dorratec.main.window;

import android.os.Parcel;
import android.os.Parcelable;

public class PageId implements Parcelable {
    public static final Parcelable.Creator<PageId> CREATOR = new PageIdCreator();
    private int pageId = 30000;
    private int code = 0;
    private String key = "";

    PageId(int pageId, int code, String key) {
        this.pageId = pageId;
        this.code = code;
        // A null key is stored as empty, so this constructor never leaves key null.
        this.key = key == null ? "" : key;
    }

    @Override // java.lang.Object
    public String toString() {
        return this.code + "_" + this.key;
    }

    public int getPageId() {
        return this.pageId;
    }

    public int getCode() {
        return this.code;
    }

    public String getKey() {
        return this.key;
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        // Written as int, int, string; a creator reading the parcel must take them in that same
        // order.
        parcel.writeInt(this.pageId);
        parcel.writeInt(this.code);
        parcel.writeString(this.key);
    }

    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof PageId)) {
            return false;
        }
        PageId pageId = (PageId) obj;
        // Different pageIds never match; otherwise a null key on either side matches, else keys
        // must be equal, so (5,"a") equals (5,"a") but not (5,"b").
        return pageId.pageId != this.pageId ? false : (pageId.key == null || this.key == null) ? true : pageId.key.equals(this.key);
    }

    @Override // java.lang.Object
    public int hashCode() {
        // Only pageId, since a null key matches any key in equals.
        return this.pageId;
    }

    public boolean matchesPageId(int i) {
        return this.pageId == i;
    }

    public static PageId orDefault(PageId pageId) {
        return pageId == null ? PageIdBuilder.createDefault() : pageId;
    }
}
