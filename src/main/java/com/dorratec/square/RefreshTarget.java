/*
 * Page view that can set a tab's refresh direction; RefreshRunnable calls it.
 */
package com.dorratec.square;

import com.dorratec.ui.tabs.PageView;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public interface RefreshTarget extends PageView {
	
	public void refreshPage(int tabIndex, SwipyRefreshLayoutDirection dir);

}
