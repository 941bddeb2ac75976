/*
 * Page of moment records, grouped as a list of lists, handed to IndexedList together with the next
 * page index.
 */
package com.dorratec.moment.results;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.data.holder.IndexedList;

import java.util.List;

public class MomentPageResult extends IndexedList<List<MomentRecord>> {

    public MomentPageResult(int nextPageIndex, List<List<MomentRecord>> moments) {
        super(nextPageIndex, moments);
    }
}
