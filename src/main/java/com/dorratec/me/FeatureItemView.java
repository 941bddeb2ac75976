/*
 * Builds one grid cell as a vertical, centered stack of a badge icon over a text label, with a
 * background that changes while pressed. FeatureListAdapter creates and sizes each cell, and
 * FeatureViewHolder fills its icon, badge and label for each item.
 */
package com.dorratec.me;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeImageView;
import com.spa.dorratec.R;

class FeatureItemView extends LinearLayout{

    final FeatureListView owner;

    BadgeImageView icon = null;
    SpaTextView label = null;

    public FeatureItemView(FeatureListView owner, Context context) {
        super(context);
        this.owner = owner;
        setBackgroundDrawable(ResourceHelper.createIconStateDrawable(
                R.color.me_view_feature_list_item_bkg,
                R.color.me_view_feature_list_item_pressed_bkg));
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);


        icon = new BadgeImageView(context);
        icon.setImageGravity(Gravity.CENTER);
        // The badge sits at the top center of the icon area, and FeatureViewHolder later shifts it
        // sideways with a left margin.
        icon.setBadgeTextGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        icon.setImageWidth(getResources()
                .getDimensionPixelSize(R.dimen.me_view_feature_list_icon_size));
        icon.setImageHeight(getResources()
                .getDimensionPixelSize(R.dimen.me_view_feature_list_icon_size));

        // The icon row takes the taller with-badge height, not the icon size, which leaves room
        // for the badge above the image; FeatureListAdapter later sets its width to the cell size.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                getResources().getDimensionPixelSize(
                        R.dimen.me_view_feature_list_icon_with_badge_height));
        lp.bottomMargin = getResources().getDimensionPixelSize(
                R.dimen.me_view_feature_list_icon_bottom_margin);
        addView(icon, lp);

        label = new SpaTextView(context);
        // The unit is pixels because getDimensionPixelSize has already converted the dimension.
        label.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                getResources().getDimensionPixelSize(R.dimen.me_view_feature_list_textsize));
        label.setTextColor(getResources().getColor(R.color.me_view_feature_list_textcolor));
        addView(label, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

    }
}
