/*
 * Carries the sorted feature list that FetchFeaturesCallback just stored to MePage.
 */
package com.dorratec.me;

import com.dorratec.db.generated.MeFeature;

import java.util.ArrayList;

public class ListUpdateEvent {

    public ArrayList<MeFeature> items = null;

    public ListUpdateEvent(ArrayList<MeFeature> items) {
        this.items = items;
    }
}
