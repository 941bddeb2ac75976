/*
 * Carries the same data as MomentPageResult, a next page index and a list of moment record lists,
 * but builds on PositionedEntries.
 */
package com.dorratec.moment.results;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.data.holder.PositionedEntries;

import java.util.List;

/**
 * 同MomentPageResult
 *
 */
public class MomentPageResultAlt extends PositionedEntries<List<MomentRecord>> {

    public MomentPageResultAlt(int nextPageIndex, List<List<MomentRecord>> moments) {
        super(nextPageIndex, moments);
    }
}
