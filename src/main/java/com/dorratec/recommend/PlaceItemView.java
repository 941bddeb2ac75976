/*
 * Builds one row of the places list in code. A single-line text view fills the row and truncates
 * long names with an ellipsis at the end. A thin divider line is pinned to the row's bottom edge.
 * The adapter shows or hides the divider per position and writes text and icons through
 * getTextView.
 */
package com.dorratec.recommend;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

class PlaceItemView extends FrameLayout {
    final RomaingView parentView;
    private SpaTextView textView = null;
    private View lineView = null;

    /**
     * The text and the divider both start at the same left-margin dimension, so the divider lines
     * up with the text and not with the row edge.
     */
    public PlaceItemView(RomaingView parentView, Context context) {
        super(context);
        this.parentView = parentView;
        textView = new SpaTextView(context);
        textView.setSingleLine();
        textView.setEllipsize(TextUtils.TruncateAt.END);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.leftMargin =  getResources().getDimensionPixelSize(R.dimen.romaing_view_places_item_line_left_margin);
        textView.setGravity(Gravity.CENTER_VERTICAL);
        // The text size is read as a dimension in pixels and set with COMPLEX_UNIT_PX, so it is
        // not scaled a second time.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.romaing_view_places_item_text_size));
        textView.setTextColor(context.getResources().getColor(R.color.romaing_view_places_list_item_text_color));
        addView(textView, layoutParams);

        lineView = new View(context);
        lineView.setBackgroundResource(R.color.romaing_view_places_list_item_line_bkg);
        // The divider is one line_size_1dp tall and gravity BOTTOM pins it under the text inside
        // this FrameLayout.
        layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.line_size_1dp));
        layoutParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.romaing_view_places_item_line_left_margin);
        layoutParams.gravity = Gravity.BOTTOM;
        addView(lineView, layoutParams);
    }

    public void setLineVisibility(int visibility) {
        lineView.setVisibility(visibility);
    }

    public SpaTextView getTextView() {
        return textView;
    }
}
