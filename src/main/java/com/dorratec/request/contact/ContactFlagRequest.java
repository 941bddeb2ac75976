/*
 * Thin FlaggedValue subclass that passes an int value and a boolean flag unchanged.
 */
package com.dorratec.request.contact;

import com.dorratec.main.data.holder.FlaggedValue;

public class ContactFlagRequest extends FlaggedValue {
    public ContactFlagRequest(int value, boolean flag) {
        super(value, flag);
    }

}
