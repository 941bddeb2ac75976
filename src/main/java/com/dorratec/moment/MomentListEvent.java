/*
 * Event that carries moment records, which replace equal rows in each MomentsPage tab.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

import java.util.List;

public class MomentListEvent {
    public List<MomentRecord> moments = null;
    public MomentListEvent(List<MomentRecord> records) {
        this.moments = records;
    }
}
