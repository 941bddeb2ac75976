/*
 * Thin PositionedEntries subclass over lists of SquareCard; the index and the list of lists are
 * passed unchanged to the superclass.
 */
package com.dorratec.request.contact;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.main.data.holder.PositionedEntries;

import java.util.List;

public class ContactListUpdateRequest extends PositionedEntries<List<SquareCard>> {
    public ContactListUpdateRequest(int index, List<List<SquareCard>> list) {
        super(index, list);
    }

}
