/*
 * Parcelable creator that rebuilds a ProfileAnimHeadInfo from five ints read in order. Java
 * evaluates the arguments left to right, so the writing side must write those five ints in the
 * same order.
 */
package com.dorratec.profile;

import android.os.Parcel;
import android.os.Parcelable;

final class ProfileAnimHeadInfoCreator implements Parcelable.Creator<ProfileAnimHeadInfo> {
	
	@Override
	public ProfileAnimHeadInfo createFromParcel(Parcel source) {
		return new ProfileAnimHeadInfo(source.readInt(), source.readInt(),
				source.readInt(), source.readInt(), source.readInt());
	}

	@Override
	public ProfileAnimHeadInfo[] newArray(int size) {
		return new ProfileAnimHeadInfo[size];
	}

}
