/*
 * Footer row item of type 2 with an empty record list; the adapter shows its text.
 */
package com.dorratec.moment;

import java.util.ArrayList;

public class NoMoreItemData extends MomentsItemData {
    public String text = null;

    public NoMoreItemData(String text) {
        super(2, new ArrayList());
        this.text = text;
    }
}
