/*
 * Receives a located profile from the location helper, stores it on the page and redraws the
 * page's location title.
 */
package com.dorratec.moment;

import com.lorlerex.network.proto.UserProfile;

class LocationCallback implements com.lorlerex.boot.LocationCallback {

    final MomentPage page;

    LocationCallback(MomentPage page) {
        this.page = page;
    }

    @Override
    public void onLocated(UserProfile p) {
        page.location = p;
        page.updateLocationTitle();
    }
}
