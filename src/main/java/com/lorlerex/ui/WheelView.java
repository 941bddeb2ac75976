/*
 * Vertical scrolling wheel that shows 2·offset+1 rows and treats the middle row as the selection.
 * setItems pads the list with offset blank rows at each end so the first and last real items can
 * reach the middle, then builds one SpaTextView row per entry. selectedPosition indexes the padded
 * list, while getSeletedIndex and setCurrentIndex use the unpadded index. Each scroll recolors the
 * row nearest the middle. A touch release posts scrollChecker after scrollDelay ms, and selection
 * changes reach the listener through notifySelected.
 */
package com.lorlerex.ui;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.ValueUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class WheelView extends ScrollView {

	/**
	 * 选项的内容
	 */
	private List<String> items;

	/**
	 * 当前选中的位置
	 */
	int selectedPosition = 1;

	/**
	 * Starts equal to selectedPosition, so nothing is reported until the position first changes.
	 */
	private int lastSelectedPosition = 1;

	/**
	 * 上下偏移量
	 */
	int offset = 1;

	/**
	 * 滚动间隔
	 */
	int scrollDelay = 50;

	private LinearLayout itemContainer;

	int lastScrollY;

	/**
	 *  滚动检查
	 */
	Runnable scrollChecker;

	/**
	 * Pixel height of one row, taken from the first row built; updateItemColors divides by it, so
	 * items must be set before any scroll.
	 */
	int itemHeight = 0;

	private Context context;

	int[] selectionRange;

	/**
	 *	分割线的画笔
	 */
	Paint borderPaint;

	/**
	 * 上次滚动方向:0-向上,1-向下,-1未选择过
	 */
	private int scrollDirection = -1;

	private WheelSelectListener listener;

	int viewWidth;
	private int visibleCount;

	public WheelView(Context context) {
		super(context);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public void setItems(List<String> items) {
		if (null == this.items) {
			this.items = new ArrayList<String>();
		}
		this.items.clear();
		this.items.addAll(items);

		// 前面和后面补全
		for (int i = 0; i < offset; i++) {
			// e.g. offset 1 turns [a, b, c] into ["", a, b, c, ""].
			this.items.add(0, "");
			this.items.add("");
		}
		rebuildItems();
	}

	public int getOffset() {
		return offset;
	}

	public void setOffset(int offset) {
		this.offset = offset;
	}

	private void init(Context context) {
		this.context = context;
		this.setVerticalScrollBarEnabled(false);

		this.itemContainer = new LinearLayout(context);

		this.itemContainer.setGravity(Gravity.CENTER_HORIZONTAL);
		this.itemContainer.setOrientation(LinearLayout.VERTICAL);
		this.addView(this.itemContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		this.scrollChecker = new WheelSnapRunnable(this);
	}

	public void scheduleScrollCheck() {
		this.lastScrollY = this.getScrollY();
		this.postDelayed(scrollChecker, this.scrollDelay);
	}

	private void rebuildItems() {
		itemContainer.removeAllViews();
		// Computed before the rows are created because createItemView sizes the view from it.
		visibleCount = offset * 2 + 1;
		// 为每个选项创建Label
		for (int i = 0, length = items.size(); i < length; i++) {
			itemContainer.addView(createItemView(items.get(i)));
		}
		updateItemColors(getScrollY());
	}

	/**
	 * 创建Item
	 */
	private SpaTextView createItemView(String item) {
		SpaTextView itemView = new SpaTextView(this.context);
		itemView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		itemView.setSingleLine(true);
		itemView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(com.lorlerex.R.dimen.wheel_view_text_size));
		itemView.setText(item);
		itemView.setGravity(Gravity.CENTER);
		int padding = getResources().getDimensionPixelSize(com.lorlerex.R.dimen.wheel_view_row_height);
		itemView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, padding));

		// Only the first row fixes itemHeight and resizes the container and this view to
		// visibleCount rows; the cast needs this view's layout params to already be LinearLayout
		// params.
		if (this.itemHeight == 0) {
			this.itemHeight = padding;
			this.itemContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, this.itemHeight
					* this.visibleCount));
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) this.getLayoutParams();
			this.setLayoutParams(new LinearLayout.LayoutParams(lp.width, this.itemHeight * this.visibleCount));
		}

		return itemView;
	}

	//设置最近上下滚动方向
	@Override
	protected void onScrollChanged(int l, int t, int oldl, int oldt) {
		super.onScrollChanged(l, t, oldl, oldt);

		// 更新Item颜色
		updateItemColors(t);

		// 1 when the scroll offset grew, 0 otherwise, including no change.
		if (t > oldt) {
			scrollDirection = 1;// 向下
		} else {
			scrollDirection = 0;// 向上
		}
	}

	/**
	 * 更新Item颜色
	 */
	private void updateItemColors(int currentY) {
		// Rows scrolled past plus offset, plus one when the partial row is more than half
		// scrolled; e.g. row height 40, offset 1: y 70 highlights child 3, y 50 child 2.
		int index1 = currentY / this.itemHeight + this.offset;
		int index2 = (currentY % this.itemHeight);
		int index3 = currentY / this.itemHeight;

		int index4;
		if (index2 == 0) {
			index4 = index3 + this.offset;
		} else {
			if (index2 > this.itemHeight / 2) {
				index4 = index3 + this.offset + 1;
			} else {
				index4 = index1;
			}
		}

		int length = this.itemContainer.getChildCount();

		for (int i = 0; i < length; i++) {
			SpaTextView itemView = (SpaTextView) this.itemContainer.getChildAt(i);
			if (null == itemView) {
				return;// 获取不到就跳出检查，否则会出异常
			}
			if (index4 == i) {
				itemView.setTextColor(BaseEngine.getInstance().getConfig().getThemeColor());
			} else {
				itemView.setTextColor(getResources().getColor(com.lorlerex.ColorRes.wheel_view_dark_textcolor));
			}
		}
	}

	/**
	 * 获取选中区域的边界
	 */
	final int[] getSelectionRange() {
		// Top and bottom y of the middle row, e.g. {40, 80} for row height 40 and offset 1;
		// cached, so later changes to itemHeight or offset do not update it.
		if (null == selectionRange) {
			selectionRange = new int[] { this.itemHeight * this.offset,
					this.itemHeight * (this.offset + 1) };
		}
		return selectionRange;
	}

	@Override
	public void setBackgroundDrawable(Drawable background) {

		if (null == this.borderPaint) {
			this.borderPaint = new Paint();
			this.borderPaint.setColor(BaseEngine.getInstance().getConfig().getThemeColor());
			this.borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(com.lorlerex.R.dimen.wheel_view_border_height));
		}

		// The argument is ignored; the divider drawable is always installed.
		final Drawable bgRow = new WheelDividerDrawable(this);

		super.setBackgroundDrawable(bgRow);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		this.viewWidth = w;
		setBackgroundDrawable(null);
	}

	void notifySelected(boolean programmatic) {
		if (lastSelectedPosition != selectedPosition) {
			lastSelectedPosition = selectedPosition;
			if (listener != null) {
				// Passes the padded position, not the getSeletedIndex value.
				listener.onWheelSelected(selectedPosition, items.get(selectedPosition), this, programmatic);
			}
		}
	}

	public void setCurrentIndex(int index, boolean smooth) {
		if (ValueUtils.isNotEmpty((Collection) items)) {
			// Clamps into the unpadded range; e.g. 12 months with offset 1 give 14 entries, so 15
			// becomes 11.
			if (index < 0) {
				index = 0;
			} else if (index >= items.size() - offset * 2) {
				index = items.size() - offset * 2 - 1;
			}

			// Already there: only reports, and notifySelected stays silent unless the last
			// reported position differs.
			if (selectedPosition == index + offset) {
				notifySelected(true);
			} else {
				// Stored at once, so getters see the new index before the posted scroll moves the
				// view.
				selectedPosition = index + offset;
				post(new WheelScrollRunnable(this, smooth, index));
			}
		}
	}

	public String getSeletedItem() {
		return items.get(selectedPosition);
	}

	public int getSeletedIndex() {
		return selectedPosition - offset;
	}

	@Override
	public void fling(int velocityY) {
		// Flings travel a third as fast, e.g. velocity 3000 becomes 1000.
		super.fling(velocityY / 3);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {

		if (ev.getAction() == MotionEvent.ACTION_UP) {
			// On release a delayed check is posted; the event still goes to ScrollView.
			scheduleScrollCheck();
		}
		return super.onTouchEvent(ev);
	}

	public void setOnWheelViewSelectedListener(WheelSelectListener listener) {
		this.listener = listener;
	}

}
