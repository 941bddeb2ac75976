/*
 * Radio group that lists goods as radio buttons separated by thin lines and reports the checked
 * product id. setGoods rebuilds the list, and the selection helpers rely on button ids that start
 * at 100 and follow list order.
 */
package com.dorratec.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lorlerex.billing.PurchaseItem;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VipGoodsRadioGroup extends RadioGroup {

	public VipGoodsRadioGroup(Context context) {
		super(context);
	}
	
	public VipGoodsRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public void setGoods(List<PurchaseItem> goods) {
		removeAllViews();

		// The caller's list is sorted in place with PriceComparator; a null or empty list is
		// replaced by a new list instead.
		if ((goods == null) || goods.isEmpty()) {
			goods = new ArrayList<PurchaseItem>();
		} else {
			sortGoods(goods);
		}
		
		// A single null entry shows the "loading failed" item
		if (goods.isEmpty()) {
			goods.add(null);
		}
		
		// Radio button ids start at 100
		int index = 100;
		for (PurchaseItem item : goods) {
			RadioButton radio = (RadioButton)LayoutInflater.from(getContext())
					.inflate(R.layout.vip_goods_list_item_view, this, false);
			
			radio.setId(index++);
			if (item == null) {
				radio.setText(getResources().getString(R.string.vip_goods_list_item_loading_failed));
				radio.setCompoundDrawables(null, null, null, null);
			} else {
				radio.setText(formatGoodsTitle(item));
			}
			// The item is stored as the tag so that getSelectedSku can read it back; the
			// loading-failed row's tag is null.
			radio.setTag(item);
			addView(radio);
			
			View line = new View(getContext());
			line.setBackgroundColor(getResources().getColor(R.color.vip_goods_list_seperator_line));
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT
					, getResources().getDimensionPixelSize(R.dimen.line_size_1dp));
			params.leftMargin = getResources().getDimensionPixelSize(R.dimen.setting_item_view_line_left_margin);
			addView(line, params);
		}
		// Drops the separator after the last button: three goods give six children, and removing
		// index 5 leaves five.
		removeViewAt(getChildCount() - 1);
		
		// Always checks the first row, so a selection exists after every setGoods.
		check(100);
	}
	
	/**
	 * Uses the purchaseData title with #MONEY replaced by the price text; otherwise it uses the
	 * store title cut before its first " (" and followed by the price, so "Monthly (Store)" priced
	 * $2 gives "Monthly: $2". Returns null when both sources are null.
	 */
	private String formatGoodsTitle(PurchaseItem data) {
		String title = null;
		if (data.purchaseData != null) {
			title = data.purchaseData.getTitle().replace("#MONEY", data.skuDetails.getPriceText());
		} else if (data.skuDetails != null) {
			title = data.skuDetails.getTitle();
			int endIndex = title.indexOf(" (");
			if (endIndex > 0) title = title.substring(0, endIndex);
			title += ": " + data.skuDetails.getPrice();
		}
		return title;
	}
	
	private void sortGoods(List<PurchaseItem> goods) {
		Collections.sort(goods, new PriceComparator(this));
	}

	/**
	 * Maps a button id back to its list position: id 102 gives 2.
	 */
	public int indexOfId(int index) {
		return index - 100;
	}

	public int getSelectedIndex() {
		return indexOfId(getCheckedRadioButtonId());
	}
	
	public String getSelectedSku() {
		View view = findViewById(getCheckedRadioButtonId());
		if (view == null) return null;
		
		Object tag = view.getTag();
		return ((tag instanceof PurchaseItem) ? ((PurchaseItem)tag).getProductId() : null);
	}
}
