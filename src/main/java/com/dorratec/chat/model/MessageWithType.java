/*
 * PositionedEntries carrying a public int type, which the constructor sets from its argument.
 */
package com.dorratec.chat.model;

import com.dorratec.main.data.holder.PositionedEntries;

public class MessageWithType extends PositionedEntries {

    public int type = 2;

    public MessageWithType(int type) {
        super(0, null);
        this.type = type;
    }
}
