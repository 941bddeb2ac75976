/*
 * Thin IndexedList subclass whose entries are lists of SquareCard; the index and the outer list go
 * straight to the superclass.
 */
package com.dorratec.request.contact;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.main.data.holder.IndexedList;

import java.util.List;

public class ContactListRequest extends IndexedList<List<SquareCard>> {
    public ContactListRequest(int index, List<List<SquareCard>> list) {
        super(index, list);
    }

}
