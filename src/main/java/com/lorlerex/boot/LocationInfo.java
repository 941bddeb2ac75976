/*
 * Holds one resolved position as scaled integer coordinates plus address fields, which come from a
 * Location and an Address or from LocationHelper's web lookup. It can be converted into a
 * UserProfile.
 */
package com.lorlerex.boot;

import android.location.Address;
import android.location.Location;
import android.text.TextUtils;

import com.lorlerex.network.proto.UserProfile;

public class LocationInfo {
    // Coordinates are stored as degrees multiplied by 100000.
    public int latitudeE5;
    public int longitudeE5;
    public String addressLine;
    public String subLocality;
    public String locality;
    public String country;
    public String adminArea;
    final LocationHelper owner;

    public LocationInfo(LocationHelper owner) {
        this.owner = owner;
    }

    /**
     * Multiplying by 100000 and casting truncates toward zero: 37.123456 becomes 3712345 and
     * -122.000009 becomes -12200000.
     */
    public void setLocation(Location location) {
        this.latitudeE5 = (int) (location.getLatitude() * 100000.0D);
        this.longitudeE5 = (int) (location.getLongitude() * 100000.0D);
    }

    public void setAddress(Address address) {
        // getMaxAddressLineIndex is -1 when the address has no lines, so addressLine becomes null
        // in that case.
        if (address.getMaxAddressLineIndex() >= 0) {
            this.addressLine = address.getAddressLine(0);
        } else {
            this.addressLine = null;
        }

        this.subLocality = address.getSubLocality();
        this.locality = address.getLocality();
        this.country = address.getCountryName();
        this.adminArea = address.getAdminArea();
    }

    /**
     * Null or empty text fields are left unset on the profile. Latitude goes to posX and longitude
     * to posY, and posflag 0 makes the result pass LocationHelper.isValidLocation.
     */
    public UserProfile toLocationInfo() {
        UserProfile profile = new UserProfile();
        profile.setPosX(this.latitudeE5);
        profile.setPosY(this.longitudeE5);
        if (!TextUtils.isEmpty(this.country)) {
            profile.setCountry(this.country);
        }

        if (!TextUtils.isEmpty(this.locality)) {
            profile.setLocality(this.locality);
        }

        if (!TextUtils.isEmpty(this.subLocality)) {
            profile.setSubLocality(this.subLocality);
        }

        if (!TextUtils.isEmpty(this.addressLine)) {
            profile.setStreet(this.addressLine);
        }

        if (!TextUtils.isEmpty(this.adminArea)) {
            profile.setState(this.adminArea);
        }

        profile.setPosflag(0);
        return profile;
    }
}
