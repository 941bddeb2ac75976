/*
 * Holds what one cell of the feature grid shows and what a tap on it opens, as MePage.setFeatures
 * builds it from a stored feature.
 */
package com.dorratec.me;

import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.PushMessage;

public class FeatureItem {

    public String avatarUrl = null;
    public String subtitle = null;
    public PushMessage info = null;
    /**
     * MePage fills this with the drawable id returned by MeDataManager.iconForType.
     */
    public int type = 0;
    public String defaultText = null;
    /**
     * FeatureViewHolder draws -1 as a dot and any other value as a number.
     */
    public int badgeCount = 0;
    public String itemKey = null;

    public FeatureItem(
            String itemKey, String avatarUrl, String subtitle, int type,
            String defaultText, int badgeCount, PushMessage info) {
        this.itemKey = itemKey;
        this.avatarUrl = avatarUrl;
        this.subtitle = subtitle;
        this.info = info;
        this.type = type;
        this.defaultText = defaultText;
        this.badgeCount = badgeCount;
    }

    /**
     * Equality rests on itemKey alone, which lets MeActionListener find a tapped item with
     * indexOf.
     */
    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof FeatureItem)) {
            return false;
        }

        if (this == o) {
            return true;
        }

        FeatureItem fe = (FeatureItem) o;
        return ValueUtils.equalsNullSafe(itemKey, fe.itemKey);
    }

}
