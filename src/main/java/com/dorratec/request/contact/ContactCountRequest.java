/*
 * Thin CountHolder subclass that passes one count to its constructor.
 */
package com.dorratec.request.contact;

import com.dorratec.main.data.holder.CountHolder;

public class ContactCountRequest extends CountHolder {
    public ContactCountRequest(int count) {
        super(count);
    }

}
