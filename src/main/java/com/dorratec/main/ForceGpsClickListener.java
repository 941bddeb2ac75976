/*
 * Click handler that ignores which view was clicked and on every click calls the static
 * LocationHelper.openLocationSettings.
 */
package com.dorratec.main;

import android.view.View;

import com.lorlerex.boot.LocationHelper;

/**
 * Opens the system location settings from the force-GPS page.
 */
class ForceGpsClickListener implements View.OnClickListener {
    final ForceGpsActivity activity;

    ForceGpsClickListener(ForceGpsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        LocationHelper.openLocationSettings();
    }
}
