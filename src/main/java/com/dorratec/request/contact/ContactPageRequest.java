/*
 * Thin ValueHolder subclass that passes a page number to its constructor.
 */
package com.dorratec.request.contact;

import com.dorratec.main.data.holder.ValueHolder;

public class ContactPageRequest extends ValueHolder {
    public ContactPageRequest(int page) {
        super(page);
    }

}
