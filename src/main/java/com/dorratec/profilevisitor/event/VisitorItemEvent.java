/*
 * Carries one visitor item to ProfileVisitorPage's item subscriber, which acts on the item's view
 * type.
 */
package com.dorratec.profilevisitor.event;

import com.dorratec.profilevisitor.VisitorItemBase;

public class VisitorItemEvent {

	private VisitorItemBase item = null;

	public VisitorItemEvent(VisitorItemBase item1) {
		item = item1;
	}

	public VisitorItemBase getItem() {
		return item;
	}
}
