/*
 * Abstract BaseAdapter base for CardStackView. It keeps the item list, uses each position as its
 * id, and provides two no-op hooks. The stack calls onCardAttached as cards reach the front three
 * positions and onCardShown when a front card is dismissed.
 */
package com.dorratec.ui.card;

import android.view.View;
import android.widget.BaseAdapter;

import com.lorlerex.common.ValueUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 卡片视图适配器
 */
public abstract class CardAdapter<T> extends BaseAdapter {

    protected List<T> items;

	/**
	 * A null list is replaced with an empty one. When refresh is false, observers are not
	 * notified, so the stack keeps its old cards until a later notifyDataSetChanged.
	 */
	public void setItems(List<T> items, boolean refresh) {
		this.items = items;
		if (this.items == null) {
			this.items = new ArrayList<T>();
		}
		if (refresh) {
			notifyDataSetChanged();
		}
    }
    
    public List<T> getItems() {
        return items;
	}

	@Override
	public int getCount() {
		return ValueUtils.sizeOf(items);
    }

	@Override
	public T getItem(int position) {
		return items.get(position);
    }

	@Override
	public long getItemId(int position) {
		// The id is the position itself, so ids shift whenever items are inserted or removed.
		return position;
    }

	/**
	 * 卡片进入前三张时调用
	 * 
	 * @param card
	 *            卡片
	 */
	public void onCardAttached(int cardIndex, View card) {
		// do nothing
    }

	/**
	 * 顶端卡片移出后调用
	 * 
	 * @param card
	 *            卡片
	 */
	public void onCardShown(View card) {
		// do nothing

	}
}
