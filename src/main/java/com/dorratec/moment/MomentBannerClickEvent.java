/*
 * Event object carrying the tapped banner's moment record to MomentPage's event-bus subscriber.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

/**
 * 点击banner 通知
 */
public class MomentBannerClickEvent {
    public MomentRecord moment = null;

    public MomentBannerClickEvent(MomentRecord momentRecord) {
        this.moment = momentRecord;
    }
}
