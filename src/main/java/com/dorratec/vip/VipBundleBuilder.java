/*
 * Page parameters for the VIP page: adds the event id that opened it to the base bundle, with
 * 30100 used when setEventId is never called.
 */
package com.dorratec.vip;

import android.os.Bundle;

import com.dorratec.main.PageParams;

public final class VipBundleBuilder extends PageParams {
    private int eventId = 30100;

    public VipBundleBuilder setEventId(int id) {
        eventId = id;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        // SpecialBuyHelper.buySku fills this key through setEventId before navigating.
        bundle.putInt("bundle_from_event_id", eventId);
        return bundle;
    }
}
