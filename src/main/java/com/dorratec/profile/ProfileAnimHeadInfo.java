/*
 * A five-int Parcelable passed between screens; its fields are public and mutable, and parcelling
 * writes a through e in order.
 */
package com.dorratec.profile;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Where the head image that opened a profile sat on screen, so ProfileActivity can grow the head
 * out of it and shrink it back: a is the head's width, b and c its centre x and y; d and e are the
 * start and end colours of the background change (0 for none).
 */
public class ProfileAnimHeadInfo implements Parcelable {
    /**
     * ProfileAnimHeadInfoCreator must read the five ints in the same a-to-e order writeToParcel
     * writes them, or values land in the wrong fields.
     */
    public static final Parcelable.Creator<ProfileAnimHeadInfo> CREATOR = new ProfileAnimHeadInfoCreator();

    public int a;

    public int b;

    public int c;

    public int d;

    public int e;

    public ProfileAnimHeadInfo(int a, int b, int c, int d, int e) {
        this.a = a;
        this.b = b;
        this.c = c;
        this.d = d;
        this.e = e;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(a);
        dest.writeInt(b);
        dest.writeInt(c);
        dest.writeInt(d);
        dest.writeInt(e);
    }
}
