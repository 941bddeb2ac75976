/*
 * Event that carries a newly added moment record to MomentsPage.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

public class MomentAddedEvent {
    public MomentRecord moment = null;
    public MomentAddedEvent(MomentRecord moment) {
        this.moment = moment;
    }
}
