/*
 * Receives the item of a tapped grid cell from FeatureItemClickListener.
 */
package com.dorratec.me;

public interface FeatureItemListener {

    public void onItemClick(FeatureItem fe);

}
