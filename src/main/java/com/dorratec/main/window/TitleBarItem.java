/*
 * Holds one title-bar element's display data in public fields and orders elements by their order
 * number. compareOrder puts positive orders first in ascending order, then zero, then negative
 * orders in ascending order. For example, orders [0, -1, 5, 2, -3] sort to 2, 5, 0, -3, -1. The
 * static helpers treat order as a key within a list: findByOrder returns the first match, and
 * addOrReplace swaps that entry in place or appends the new one.
 */
package com.dorratec.main.window;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import java.util.List;

/**
 * 标题栏元素
 */

public class TitleBarItem implements Comparable {
    /**
     * Resolved once from the dimension resources when the class loads.
     */
    public static final int ICON_GAP = ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_button_icon_gap);
    public int type = 0;
    // 排序标识，可用于快速查找
    public int order = -1;
    // 标题/文本
    public CharSequence title = null;
    // 文字颜色
    public int textColor = Integer.MAX_VALUE;
    // 权重
    public float weight = -1;
    // 是否可用
    public boolean enabled = false;
    // 图标
    public Drawable icon = null;
    // 视图
    public View view = null;
    // 可见性
    public boolean visible = true;
    //是否置顶
    public boolean pinned = false;

    @Override
    public int compareTo(Object another) {
        // The raw Comparable means comparing with anything other than a TitleBarItem throws
        // ClassCastException.
        return compareOrder((TitleBarItem) another);
    }

    public TitleBarItem(int order, int type) {
        this.order = order;
        this.type = type;
    }

    @Override
    public String toString() {
        // Only type 1 with a title prints text; every other item prints its type number.
        if (type == 1 && title != null) {
            return title.toString();
        }
        return String.valueOf(type);
    }

    //-----------------------------
    // 以下为方法
    //------------------------------

    public boolean isPositive() {
        return order > 0;
    }

    public boolean isZero() {
        return order == 0;
    }

    public boolean isNegative() {
        return order < 0;
    }

    public int compareOrder(TitleBarItem item) {
        // A null item sorts after this one.
        if (item == null) {
            return -1;
        }

        int res = 0;
        int order2 = item.order;
        if (this.order == order2) {
            res = 0;
        } else if (this.order > 0) {
            res = (order2 > 0 && order2 <= this.order) ? 1 : -1;
        } else if (this.order == 0) {
            res = (order2 < 0) ? -1 : 1;
        } else {
            res = (order2 < 0 && order2 > this.order) ? -1 : 1;
        }
        return res;
    }

    // 寻找指定 order 的元素
    public static TitleBarItem findByOrder(List<TitleBarItem> list, int order) {
        TitleBarItem item = null;
        // Linear scan that returns null when the list is empty or no element has this order.
        for (TitleBarItem i : list) {
            if (i.order == order) {
                item = i;
                break;
            }
        }
        return item;
    }

    // 添加或者替换指定 order 的元素
    public static void addOrReplace(List<TitleBarItem> list, TitleBarItem newItem) {
        // A replacement keeps the old element's position, so the list order is unchanged; an order
        // that is not present is appended at the end.
        TitleBarItem oldItem = TitleBarItem.findByOrder(list, newItem.order);
        if (oldItem != null) {
            int oldIndex = list.indexOf(oldItem);
            if (oldIndex >= 0) {
                list.set(oldIndex, newItem);
            } else {
                list.add(newItem);
            }
        } else {
            list.add(newItem);
        }
    }
}
