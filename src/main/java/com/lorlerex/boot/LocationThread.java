/*
 * Thread that gives LocationHelper a Looper: it prepares one, publishes it, registers the location
 * listeners and then loops until the looper quits.
 */
package com.lorlerex.boot;

import android.os.Looper;

import com.lorlerex.common.Logger2;

class LocationThread extends Thread {
    final LocationHelper owner;

    LocationThread(LocationHelper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.setName("LocationThread");
        Logger2.log("\u2013start\u2013");
        Looper.prepare();
        this.owner.looper = Looper.myLooper();
        // looper must be set first, because registerListeners passes it to requestLocationUpdates.
        this.owner.registerListeners();
        Looper.loop();
        Logger2.log("\u2013end\u2013");
    }
}
