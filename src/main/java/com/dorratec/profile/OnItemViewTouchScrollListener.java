/*
 * Receives true while the moments strip is pressed or dragged, and false otherwise.
 */
package com.dorratec.profile;

public interface OnItemViewTouchScrollListener
{
	public abstract void onScrollTouched(boolean flag);
}
