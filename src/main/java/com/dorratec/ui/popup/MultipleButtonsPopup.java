/*
 * Builds a horizontal row of text buttons divided by thin white lines and shows it in a
 * PopupWindow dropped below an anchor view. buildButtons creates or clears one container, adds a
 * button per string, and adds up contentWidth as an estimate of the row's pixel width;
 * contentHeight comes from a dimension. A click on any button is reported to the
 * OnButtonClickListener as that button's index. setButtons rebuilds the same container, so the
 * shown popup reflects the new buttons.
 */
package com.dorratec.ui.popup;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 多个按钮的PopupWindow组件
 */
public class MultipleButtonsPopup implements View.OnClickListener {
	private Context context;
	private PopupWindow popupWindow;
	private LinearLayout container;
	private OnButtonClickListener buttonListener = null;
	/**
	 * Rebuilt on each build in the same order as btnStrs, so a button's index here equals its
	 * string's index.
	 */
	private List<View> buttonViews = null;
	
	/**
	 * Computed from text and padding sizes rather than from a layout pass.
	 */
	private int contentWidth = 0;
	private int contentHeight = 0;
	
	/**
	 * 构造器
	 * 
	 * @param btnStrs 按钮的文字
	 */
	public MultipleButtonsPopup(String[] btnStrs, Context context) {
		this.context = context;
		buildButtons(btnStrs);
		contentHeight = context.getResources().getDimensionPixelSize(R.dimen.multiple_btns_layout_heihgt);
		// The popup wraps its width and uses the fixed dimension height.
		popupWindow = new PopupWindow(container, LinearLayout.LayoutParams.WRAP_CONTENT, contentHeight);
		popupWindow.setOutsideTouchable(true);
		// PopupWindow dismisses on outside touches only when it has a background drawable on older
		// platform versions, so an empty BitmapDrawable is set.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
	}

	/**
	 * 以下拉方式显示popup
	 */
	public void show(View anchor, int offX, int offY) {
		popupWindow.showAsDropDown(anchor, offX, offY);
	}
	
	/**
	 * 返回Popup宽度
	 * 
	 * @return Popup宽度
	 */
	public int getContentWidth() {
		return contentWidth;
	}
	
	/**
	 * 返回Popup高度
	 * 
	 * @return Popup高度
	 */
	public int getContentHeight() {
		return contentHeight;
	}


	/**
	 * 隐藏Popup
	 */
	public void dismiss() {
		popupWindow.dismiss();
	}
	
	public boolean isPopupShowing() {
		return popupWindow.isShowing();
	}
	
	/**
	 * 设置按钮点击监听器
	 * 
	 * @param listener
	 *            监听器
	 */
	public void setOnButtonClickListener(OnButtonClickListener listener) {
		// A null listener is ignored, so once set, a listener cannot be cleared through this
		// method.
		if (listener != null) {
			this.buttonListener = listener;
		}
	}
	
	/**
	 * 设置下拉框文字
	 * @param btnStrs 文字
	 */
	public void setButtons(String[] btnStrs) {
		buildButtons(btnStrs);
	}

	/**
	 * 创建按钮。
	 * 
	 * @param btnStrs 按钮的文字
	 */
	private void buildButtons(String[] btnStrs) {
		// An empty array is rejected the same way as null, with a NullPointerException.
		if (btnStrs == null || btnStrs.length == 0) {
			throw new NullPointerException("btnStrs can not null or empty");
		}
		
		int paddingH = 0;

		// The container is created on the first build and reused afterwards, so the PopupWindow
		// keeps the same content view.
		if (container == null) {
			container = new LinearLayout(context);
			FrameLayout.LayoutParams linearParams = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
			container.setLayoutParams(linearParams);
			container.setOrientation(LinearLayout.HORIZONTAL);
			container.setBackgroundResource(R.drawable.black_popup_window_down);
		} else {
			container.removeAllViews();
		}
		
		buttonViews = new ArrayList<View>();
		contentWidth = 0;
		
		Resources resources = context.getResources();
		
		for (String str : btnStrs) {
			SpaTextView btn = new SpaTextView(context);
			btn.setText(str);
			btn.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.multiple_btn_text_size));
			btn.setTextColor(Color.WHITE);
			btn.setOnClickListener(this);
			btn.setGravity(Gravity.CENTER);
			LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
			paddingH = resources.getDimensionPixelSize(R.dimen.multiple_btn_padding);
			btn.setPadding(paddingH, 0, paddingH, 0);
			container.addView(btn, btnLayout);
			
			buttonViews.add(btn);
			
			// Each button adds its padding on both sides plus its text width; for example, padding
			// 20 and text 60 add 100.
			contentWidth += 2 * paddingH + UiUtils.measureTextWidth(str, btn.getPaint(), (int) btn.getTextSize());
			
			View line = new View(context);
			line.setBackgroundColor(Color.WHITE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				resources.getDimensionPixelSize(R.dimen.line_size_1px), // if (f < 1), size 0 will be reckoned as 1
				resources.getDimensionPixelSize(R.dimen.multiple_btn_line_height));
			container.addView(line, params);
			
			// Each separator adds the multiple_btn_line_height dimension to contentWidth.
			contentWidth += resources.getDimensionPixelSize(R.dimen.multiple_btn_line_height);
		}
		
		// Dropping the trailing separator leaves lines only between buttons; three strings end up
		// as three buttons and two lines. The width is reduced by the same amount that was added.
		container.removeViewAt(container.getChildCount() - 1); // remove last line
		contentWidth -= resources.getDimensionPixelSize(R.dimen.multiple_btn_line_height);
	}

	public void setBackgroundRes(int resId) {
		container.setBackgroundResource(resId);
	}

	@Override
	public void onClick(View v) {
		if (buttonListener != null) {
			// Every button is in buttonViews, so the reported index runs from 0 to n-1 in string
			// order.
			buttonListener.onButtonClicked(buttonViews.indexOf(v));
		}
	}
}
