/*
 * Event that carries an updated moment; MomentsPage swaps it into rows with the same id.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

public class MomentUpdatedEvent {
    public MomentRecord moment = null;
    public MomentUpdatedEvent(MomentRecord moment) {
        this.moment = moment;
    }
}
