/*
 * Event that carries a deleted moment; MomentsPage removes rows with its id.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

public class MomentDeletedEvent {
    public MomentRecord moment = null;

    public MomentDeletedEvent( MomentRecord moment) {
        this.moment = moment;
    }
}
