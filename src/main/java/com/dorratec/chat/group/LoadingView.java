/*
 * Compact loading indicator for the title bar centre: a centred horizontal row with a small
 * spinning progress bar followed by a loading label in the theme colour. ChatGroupFragment creates
 * a new one each time setRefreshing(true) runs and sets it as the centre item's view.
 */
package com.dorratec.chat.group;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

class LoadingView extends LinearLayout
{

    public LoadingView(ChatGroupFragment fragment, Context context)
    {
        super(context);
        this.fragment = fragment;
        this.setGravity(Gravity.CENTER);
        this.setOrientation(LinearLayout.HORIZONTAL);
        // ProgressBar
        ProgressBar progressBar = new ProgressBar(getContext());
        // The indeterminate drawable is replaced so the spinner uses the app's small blue rotating
        // image.
        progressBar.setIndeterminateDrawable(ResourceHelper.getDrawable(R.drawable.small_blue_rotate_loading));
        // Square size taken from one dimension, with a right margin that separates the spinner
        // from the text.
        LinearLayout.LayoutParams pbParams = new LinearLayout.LayoutParams(
                                                                           ResourceHelper.getDimensionPixelSize(R.dimen.facebook_login_btn_icon_size),
                                                                           ResourceHelper.getDimensionPixelSize(R.dimen.facebook_login_btn_icon_size));
        pbParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_middle_loading_right_margin);
        this.addView(progressBar, pbParams);
        // loading text
        TextView loadingText = new SpaTextView(getContext());
        loadingText.setText(R.string.loading);
        loadingText.setTextColor(ResourceHelper.getColor(R.color.theme_color));
        // COMPLEX_UNIT_PX is needed because getDimensionPixelSize already returns pixels; the
        // default unit would treat them as sp and scale them again.
        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                                ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_title_text_size));
        loadingText.setGravity(Gravity.CENTER);
        this.addView(loadingText, new LinearLayout.LayoutParams(
                                                                LinearLayout.LayoutParams.WRAP_CONTENT,
                                                                LinearLayout.LayoutParams.WRAP_CONTENT));

    }
    final ChatGroupFragment fragment;




}
