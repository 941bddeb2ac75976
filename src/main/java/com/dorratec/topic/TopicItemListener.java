/*
 * Extends PageView with an item-changed callback taking two ints.
 */
package com.dorratec.topic;

import com.dorratec.ui.tabs.PageView;

public interface TopicItemListener extends PageView {
    void onItemChanged(int arg1, int arg2);
}
