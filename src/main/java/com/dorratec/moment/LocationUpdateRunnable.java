/*
 * Step posted to MainHandler after LocationFetchRunnable: it redraws the title of the page that
 * runnable filled.
 */
package com.dorratec.moment;

class LocationUpdateRunnable implements Runnable {

    final LocationFetchRunnable parent;

    LocationUpdateRunnable(LocationFetchRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.page.updateLocationTitle();
    }
}
