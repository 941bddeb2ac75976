/*
 * Moment result that passes an int value and a flag unchanged to FlaggedValue.
 */
package com.dorratec.moment.results;

import com.dorratec.main.data.holder.FlaggedValue;

public class MomentFlagResult extends FlaggedValue {

    public MomentFlagResult(int value, boolean flag) {
        super(value, flag);
    }
}
