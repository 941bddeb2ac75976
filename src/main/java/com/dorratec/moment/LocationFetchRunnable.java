/*
 * Run through RunnableExecutor by MomentPage: it reads the current location into the page, then
 * posts a LocationUpdateRunnable so the title is redrawn.
 */
package com.dorratec.moment;

import com.lorlerex.boot.LocationHelper;
import com.lorlerex.common.MainHandler;

class LocationFetchRunnable implements Runnable {

    final MomentPage page;

    LocationFetchRunnable(MomentPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.location = LocationHelper.getInstance().getCurrentLocation();
        MainHandler.post(new LocationUpdateRunnable(this));
    }
}
