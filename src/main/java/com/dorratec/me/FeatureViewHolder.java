/*
 * Fills one grid cell from a FeatureItem: the icon image from its URL, the badge as a dot or a
 * number, the label text, and a click listener for that item.
 */
package com.dorratec.me;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

class FeatureViewHolder extends RecyclerView.ViewHolder {

    final FeatureListView owner;

    protected FeatureItemView cell = null;

    public FeatureViewHolder(FeatureListView owner, FeatureItemView item) {
        super(item);
        this.owner = owner;
        cell = item;
    }

    public void bind(FeatureItem item) {
        cell.icon.getImageView().setImageURI(ValueUtils.toUri(item.avatarUrl));

        // -1 means a dot without a number, placed half the icon size from the left.
        if(item.badgeCount == -1) {
            cell.icon.getBadgeView().setDotMode();
            cell.icon.setBadgeTextVisible(true);
            cell.icon.setBadgeTextLeftMargin(
                    owner.getResources().getDimensionPixelSize(
                            R.dimen.me_view_feature_list_icon_size) / 2);
        } else {
            cell.icon.getBadgeView().setNumberMode();
            cell.icon.setBadgeNumber(item.badgeCount);
            // Moves the number past the icon center; an icon of 48, a text width of 20 and a space
            // of 6 give 24 + 10 - 6 = 28.
            cell.icon.setBadgeTextLeftMargin(
                    owner.getResources().getDimensionPixelSize(
                            R.dimen.me_view_feature_list_icon_size) / 2 +
                    cell.icon.getBadgeView().getTextWidth() / 2 -
                    owner.getResources().getDimensionPixelSize(
                            R.dimen.me_view_feature_list_icon_space_width));
        }

        // An empty or null subtitle falls back to the default text that titleForType chose.
        if (!TextUtils.isEmpty(item.subtitle)) {
            cell.label.setText(item.subtitle);
        } else {
            cell.label.setText(item.defaultText);
        }

        // The listener is replaced on every bind, so a recycled cell reports the item now bound to
        // it.
        cell.setOnClickListener(new FeatureItemClickListener(this, item));
    }

}
