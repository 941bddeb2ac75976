/*
 * Page view that is told the previous tab plus the category and subcategory of a gift selection.
 */
package com.dorratec.gift;

import com.dorratec.ui.tabs.PageView;

/**
 * 查看数据排行礼物tab选中状态监听器.
 */
public interface GiftSelectionCallback extends PageView {
    void onGiftSelected(int preTab, int category, int subCategory);
}
