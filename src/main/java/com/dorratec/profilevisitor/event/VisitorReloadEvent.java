/*
 * A value-holder event created with 0, which ProfileVisitorPage routes to onValueChanged.
 */
package com.dorratec.profilevisitor.event;

import com.dorratec.main.data.holder.ValueHolder;

public class VisitorReloadEvent extends ValueHolder {

	public VisitorReloadEvent() {
		super(0);
	}
}
