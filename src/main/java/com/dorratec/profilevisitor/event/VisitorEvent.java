/*
 * An indexed-list event for visitor records, built with 0 and a null list; the protected
 * constructor limits creation to subclasses and this package.
 */
package com.dorratec.profilevisitor.event;

import com.dorratec.db.generated.ProfileVisitor;
import com.dorratec.main.data.holder.IndexedList;

public class VisitorEvent extends IndexedList<ProfileVisitor> {

	protected VisitorEvent() {
		super(0, null);
	}
}
