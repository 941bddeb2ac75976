/*
 * Thin OffsetHolder subclass that passes one offset to its constructor.
 */
package com.dorratec.request.contact;

import com.dorratec.main.data.holder.OffsetHolder;

public class ContactSyncRequest extends OffsetHolder {
    public ContactSyncRequest(int offset) {
        super(offset);
    }

}
