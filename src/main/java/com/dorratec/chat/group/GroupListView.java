/*
 * Page view contract that adds the refresh indicator toggle driven by RefreshRunnable.
 */
package com.dorratec.chat.group;

import com.dorratec.ui.tabs.PageView;

public interface GroupListView extends PageView {

	public abstract void setRefreshing(boolean enabled);
}
