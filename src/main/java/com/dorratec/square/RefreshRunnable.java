/*
 * Main-thread task posted by SquareTabPage.postRefresh. It reads the page's view when it runs, not
 * when posted. If the view exists, it refreshes the given tab in the given direction.
 */
package com.dorratec.square;

import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

class RefreshRunnable implements Runnable {
	
	final SquareTabPage page;
	final int position;
	final SwipyRefreshLayoutDirection direction;
	
	RefreshRunnable(SquareTabPage page, int position, SwipyRefreshLayoutDirection direction) {
		this.page = page;
		this.position = position;
		this.direction = direction;
	}

	@Override
	public void run() {
        RefreshTarget target = (RefreshTarget) page.getView();
        if (target != null) {
            target.refreshPage(position, direction);
        }
	}

}
