/*
 * Reacts to changes of the system location-provider setting, for which MainPresenter registers it.
 * When GPS is off it may open the force-GPS screen; when GPS is on it closes that screen and
 * starts the presenter's one-time location sync.
 */
package com.dorratec.main;

import android.database.ContentObserver;
import android.os.Handler;

import com.lorlerex.boot.LocationHelper;

/**
 * 系统位置变化observer
 *
 */
class LocationSettingObserver extends ContentObserver {
    final MainPresenter owner;

    LocationSettingObserver(final MainPresenter presenter, final Handler handler) {
        super(handler);
        this.owner = presenter;
    }

    @Override
    public void onChange(boolean selfChange) {
        super.onChange(selfChange);
        if (!LocationHelper.getInstance().isGpsEnabled()) {
            MainPresenter.forceGpsIfNeeded();
        } else {
            MainPresenter.dismissForceGps();
            owner.scheduleCheck();
        }
    }
}
