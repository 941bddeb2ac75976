/*
 * A full-width, button-like row: a FrameLayout with a dark background holding one text view. The
 * text view is centered, has pressed and unpressed positive-button backgrounds and vertical
 * padding, and sits inside side and vertical margins, all taken from resources. The adapter
 * creates it for view type 1 and writes the label through getTextView on each bind.
 */
package com.dorratec.gift.ranklist;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class GetCoinsView extends FrameLayout {

    private SpaTextView textView = null;

    public GetCoinsView(Context context) {
        super(context);
        // The dark background shows in the margin area around the inset button.
        setBackgroundResource(R.color.gift_rank_list_item_dark_bkg);

        this.textView = new SpaTextView(context);
        // 17 is the value of Gravity.CENTER, so the label is centered both horizontally and
        // vertically.
        this.textView.setGravity(17);
        this.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_get_coins_text_size));
        this.textView.setTextColor(ResourceHelper.getColor(R.color.custom_dialog_btn_positive_text_color));
        // The state drawable switches between the unpressed and pressed backgrounds, which gives
        // the text its touch feedback.
        this.textView.setBackgroundDrawable(ResourceHelper.createIconStateDrawable(
                R.drawable.custom_positive_unpressed_bkg_mixy,
                R.drawable.custom_positive_pressed_bkg_mixy));

        int textViewYPadding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_y_padding);
        this.textView.setPadding(0,
                textViewYPadding,
                0,
                textViewYPadding);
        
        // The button fills the width, wraps its height and is centered in the frame; the margins
        // set below inset it from the frame's edges.
        FrameLayout.LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        params.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_get_coins_x_margin);
        params.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_get_coins_x_margin);
        params.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_get_coins_y_margin);
        params.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_get_coins_y_margin);
        addView(this.textView, params);
    }

    /**
     * Exposes the inner text view so that the adapter can replace the label each time it binds a
     * row.
     */
    public SpaTextView getTextView() {
        return this.textView;
    }
}
