/*
 * Cycle pager of VIP introduction pages whose content is built by selectPageForEvent. That method
 * inflates seven pages and opens on the one mapped to the caller's event id. Six pages use the
 * single-section layout from createIntroItem, and the last uses the two-part layout from
 * createTwoPartIntroItem. VipGoodsActivity calls it once with its entry event id.
 */
package com.dorratec.vip;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import com.dorratec.ui.widget.CycleViewPager;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;

public class VipIntroducePager extends CycleViewPager {
	
	public VipIntroducePager(Context context) {
		super(context, true);
	}
	
	/**
	 * The layout-inflated constructor also turns on automatic page changes.
	 */
	public VipIntroducePager(Context context, AttributeSet attrs) {
		super(context, attrs);
		setIsAutoChange(true);
	}
	
	public void selectPageForEvent(int eventId) {
		// List order is page order, and the positions in eventPageMap index into it. Positions 0
		// to 2 are intro pages 1 to 3, 3 is the visitor page, 4 and 5 use the 4 and 6 resources,
		// and 6 is the two-part page.
		ArrayList<View> introViews = new ArrayList<View>();
		introViews.add(createIntroItem(R.string.vip_goods_introduce_1_title, R.string.vip_goods_introduce_1_content, R.drawable.vip_goods_introduce_1));
		introViews.add(createIntroItem(R.string.vip_goods_introduce_2_title, R.string.vip_goods_introduce_2_content, R.drawable.vip_goods_introduce_2));
		introViews.add(createIntroItem(R.string.vip_goods_introduce_3_title, R.string.vip_goods_introduce_3_content, R.drawable.vip_goods_introduce_3));
		//访客介绍。
		introViews.add(createIntroItem(R.string.vip_goods_introduce_profile_visitor_title, R.string.vip_goods_introduce_profile_visitor_content, R.drawable.vip_goods_introduce_profile_visitor));
		introViews.add(createIntroItem(R.string.vip_goods_introduce_4_title, R.string.vip_goods_introduce_4_content, R.drawable.vip_goods_introduce_4));
		introViews.add(createIntroItem(R.string.vip_goods_introduce_6_title, R.string.vip_goods_introduce_6_content, R.drawable.vip_goods_introduce_6));
		introViews.add(createTwoPartIntroItem(R.string.vip_goods_introduce_7_title_1, R.string.vip_goods_introduce_7_content_1
				, R.string.vip_goods_introduce_7_title_2, R.string.vip_goods_introduce_7_content_2));

		// Maps the entry event id to the intro page shown first
		SparseIntArray eventPageMap = new SparseIntArray();
		eventPageMap.put(30100, 0);
		eventPageMap.put(30010, 0);
		eventPageMap.put(30001,0);
		eventPageMap.put(30013,0);
		eventPageMap.put(30011, 1);
		eventPageMap.put(30002, 1);
		eventPageMap.put(30004, 2);
		eventPageMap.put(36002, 3);
		eventPageMap.put(30012, 4);
		eventPageMap.put(30009, 4);
		eventPageMap.put(30003, 5);
		eventPageMap.put(30006, 6);
		eventPageMap.put(30005, 6);
		
		// Unmapped ids fall back to page 0; for example, 30003 opens position 5, built from the
		// introduce_6 resources, and 30005 opens the two-part page.
		int selectedPos = eventPageMap.get(eventId, 0);
		setViews(introViews, introViews.size(), selectedPos);
	}
	
	/**
	 * Inflates one single-section page and sets the content text in the typeface from
	 * UiUtils.getGloberRegularTypeface; the title keeps the face the layout gives it.
	 */
	private View createIntroItem(int title, int intro, int image) {
		View view = inflate(getContext(), R.layout.vip_goods_introduce_3_layer_item, null);
		
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_title)).setText(title);
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_content)).setText(intro);
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_content)).setTypeface(
				UiUtils.getGloberRegularTypeface());
		((ImageView)view.findViewById(R.id.vip_goods_introduce_image)).setImageResource(image);
		
		return view;
	}
	
	/**
	 * Same as createIntroItem but with two title and content pairs, and both content texts get the
	 * regular typeface.
	 */
	private View createTwoPartIntroItem(int title1, int intro1, int title2, int intro2) {
		View view = inflate(getContext(), R.layout.vip_goods_introduce_4_layer_item, null);
		
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_first_title)).setText(title1);
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_first_content)).setText(intro1);
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_first_content)).setTypeface(UiUtils.getGloberRegularTypeface());
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_second_title)).setText(title2);
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_second_content)).setText(intro2);
		((SpaTextView)view.findViewById(R.id.vip_goods_introduce_second_content)).setTypeface(UiUtils.getGloberRegularTypeface());
		
		return view;
	}
	
}
