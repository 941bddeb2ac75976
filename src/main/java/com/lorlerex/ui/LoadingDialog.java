/*
 * Turns CustomDialog into a fixed-size loading box. The constructor places a spinner above a text
 * label in the content slot and sizes the root to the progress dialog dimensions. setContent is
 * disabled afterwards, so this layout cannot be replaced through it. The label text is set with
 * setLoadingText or setLoadingTextRes.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lorlerex.R;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.ResourceHelper;

/**
 * common LoadingDialog
 * 
 */

public class LoadingDialog extends CustomDialog {
	private ProgressBar progressBar = null;
	private SpaTextView loadingText = null;

	public LoadingDialog(Context context) {
		// super runs initViews first, so the content slot already exists before this layout is
		// built.
		super(context);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setGravity(Gravity.CENTER);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(new FrameLayout.LayoutParams(ResourceHelper.getDimensionPixelSize(R.dimen.custom_progress_dialog_width), ResourceHelper
				.getDimensionPixelSize(R.dimen.custom_progress_dialog_height)));

		progressBar = new ProgressBar(getContext());
		// The theme color is applied only to the label text; the spinner's drawable comes from
		// ResourceHelper separately.
		int color = BaseEngine.getInstance().getConfig().getThemeColor();
		progressBar.setIndeterminateDrawable(ResourceHelper.getTintedDrawableById(R.drawable.normal_loading_anim));
		layout.addView(progressBar);

		loadingText = new SpaTextView(getContext());
		loadingText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_title_text_size));
		loadingText.setTextColor(color);
		loadingText.setGravity(Gravity.CENTER_HORIZONTAL);
		layout.addView(loadingText);

		// Calls the parent's setContent directly, because this class overrides setContent to do
		// nothing.
		super.setContent(layout);
		setWidth(ResourceHelper.getDimensionPixelSize(R.dimen.custom_progress_dialog_width));
		setHeight(ResourceHelper.getDimensionPixelSize(R.dimen.custom_progress_dialog_height));
	}

	@Override
	public void setContent(View view) {
	}

	/**
	 * set loading text.
	 */
	public void setLoadingTextRes(int resId) {
		setLoadingText(ResourceHelper.getString(resId));
	}

	/**
	 * set loading text.
	 */
	public void setLoadingText(String loadingText) {
		// The label is created in the constructor, so this can be called at any time after
		// construction.
		this.loadingText.setText(loadingText);
	}

}
