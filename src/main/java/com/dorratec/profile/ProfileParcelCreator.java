/*
 * Rebuilds Profile objects from a parcel: it reads a length and then that many bytes, parses them
 * as a SessionRecord and wraps the result in a Profile.
 */
package com.dorratec.profile;

import android.os.Parcel;
import android.os.Parcelable;

import com.dorratec.main.AppNavigator;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.SessionRecord;

final class ProfileParcelCreator implements Parcelable.Creator<Profile> {
    @Override
    public Profile createFromParcel(Parcel source) {
        return parseProfile(source);
    }
    
    @Override
    public Profile[] newArray(int size) {
        return newProfileArray(size);
    }
    
    /**
     * Returns null on any failure. A negative length, a byte array of the wrong size or a parse
     * error is logged, and running out of memory is passed to AppNavigator.
     */
    public Profile parseProfile(Parcel source) {
        Profile profile = null;
        try {
            int length = source.readInt();
            byte[] info_bytes = new byte[length];
            source.readByteArray(info_bytes);
            SessionRecord info = SessionRecord.parseFrom(info_bytes);
            profile = new Profile(info);
        } catch (Exception e) {
            Logger2.logError(e);
        } catch (OutOfMemoryError oom) {
            AppNavigator.getInstance().onOutOfMemory(oom);
        }
        return profile;
    }
    
    /**
     * The new array's slots all start as null.
     */
    public Profile[] newProfileArray(int size) {
        return new Profile[size];
    }
}
