/*
 * Moment result that passes an unread count unchanged to CountHolder.
 */
package com.dorratec.moment.results;

import com.dorratec.main.data.holder.CountHolder;

public class MomentIntResult extends CountHolder {

    public MomentIntResult(int unreadCount) {
        super(unreadCount);
    }
}
