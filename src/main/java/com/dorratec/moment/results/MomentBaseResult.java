/*
 * Base for moment results; its protected constructor always passes 0 to OffsetHolder.
 */
package com.dorratec.moment.results;

import com.dorratec.main.data.holder.OffsetHolder;

public class MomentBaseResult extends OffsetHolder {

    protected MomentBaseResult() {
        super(0);
    }
}
