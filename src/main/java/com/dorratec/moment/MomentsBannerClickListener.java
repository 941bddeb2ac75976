/*
 * Banner click listener that MomentsAdapter creates; it posts a MomentBannerClickEvent with the
 * clicked moment to the default EventBus and only stores the adapter.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

import org.greenrobot.eventbus.EventBus;

class MomentsBannerClickListener implements BannerClickListener {
    final MomentsAdapter adapter;

    MomentsBannerClickListener(MomentsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onBannerClick(MomentRecord momentRecord) {
        EventBus.getDefault().post(new MomentBannerClickEvent(momentRecord));
    }
}
