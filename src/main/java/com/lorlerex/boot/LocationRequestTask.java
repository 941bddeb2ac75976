/*
 * Background task behind LocationHelper.locateAsync. It runs a blocking locateSync, caches the
 * converted profile on the helper and reports to the callback.
 */
package com.lorlerex.boot;

import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.report.ReportSender;

class LocationRequestTask implements Runnable {
    final LocationHelper owner;
    final long timeoutMillis;
    final LocationCallback callback;

    LocationRequestTask(LocationHelper owner, long timeoutMillis, LocationCallback callback) {
        this.owner = owner;
        this.timeoutMillis = timeoutMillis;
        this.callback = callback;
    }

    @Override
    public void run() {
        LocationInfo info = this.owner.locateSync(this.timeoutMillis);
        if (info != null) {
            // A null result leaves any earlier cachedInfo in place, so a forced lookup that finds
            // nothing still reports the old profile.
            this.owner.cachedInfo = info.toLocationInfo();
        }

        if (this.callback != null) {
            // Failure is delivered as a profile with posflag 2, which isValidLocation rejects, and
            // is also reported together with the GPS, Wi-Fi and cellular states.
            if (this.owner.cachedInfo == null) {
                UserProfile failed = new UserProfile();
                failed.setPosflag(2);
                this.callback.onLocated(failed);
                ReportSender.reportValue(19906, "locate failed. gps " + (this.owner.isGpsEnabled() ? "on" : "off") + ", wifi " + (this.owner.isWifiEnabled2() ? "on" : "off") + ", 2G " + (this.owner.isTelephonyEnabled() ? "on" : "off"));
            } else {
                this.callback.onLocated(this.owner.cachedInfo);
            }
        }

    }
}
