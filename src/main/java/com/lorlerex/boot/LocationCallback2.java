/*
 * Receives one location fix, stops further updates, and hands the parsed result to a waiting
 * thread. On the first callback it unregisters the helper's listeners, then stores parseLocation's
 * result in locationResult, quits the helper's looper and wakes the waiter. Provider enable,
 * disable and status events are ignored.
 */
package com.lorlerex.boot;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import com.lorlerex.common.Logger2;

class LocationCallback2 implements LocationListener {
    final LocationHelper fetcher;

    LocationCallback2(LocationHelper helper) {
        fetcher = helper;
    }

    @Override
    public void onLocationChanged(Location location) {
        Logger2.log((new StringBuilder()).append("Got new Location from provider:").append(location.getProvider()).toString());
        fetcher.unregisterListeners();
        if(fetcher.locationThread != null)
        {
            try
            {
                // Writing the result and calling notify under the same monitor means a thread
                // waiting on locationThread sees locationResult once it wakes.
                synchronized(fetcher.locationThread)
                {
                    fetcher.locationResult = fetcher.parseLocation(location);
                    fetcher.looper.quit();
                    fetcher.locationThread.notify();
                }
            }
            catch(Exception exception)
            {
                Logger2.log(exception);
            }
        }
    }

    @Override
    public void onProviderDisabled(String s) {
    }

    @Override
    public void onProviderEnabled(String s) {
    }

    @Override
    public void onStatusChanged(String s, int i, Bundle bundle) {
    }
}
