/*
 * Moment result that passes its count unchanged to ValueHolder.
 */
package com.dorratec.moment.results;

import com.dorratec.main.data.holder.ValueHolder;

public class MomentCountResult extends ValueHolder {

    public MomentCountResult(int count) {
        super(count);
    }
}
