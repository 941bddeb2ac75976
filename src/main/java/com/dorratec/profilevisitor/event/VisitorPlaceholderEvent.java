/*
 * A count-holder event created with 0, which ProfileVisitorPage routes to onCountChanged.
 */
package com.dorratec.profilevisitor.event;

import com.dorratec.main.data.holder.CountHolder;

public class VisitorPlaceholderEvent extends CountHolder {

	public VisitorPlaceholderEvent() {
		super(0);
	}
}
