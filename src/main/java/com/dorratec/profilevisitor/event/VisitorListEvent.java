/*
 * Wraps a list of visitor records as positioned entries, with 0 as the first argument;
 * ProfileVisitorPage hands it to onEntriesPositioned.
 */
package com.dorratec.profilevisitor.event;

import com.dorratec.db.generated.ProfileVisitor;
import com.dorratec.main.data.holder.PositionedEntries;

import java.util.List;

public class VisitorListEvent extends PositionedEntries<ProfileVisitor> {

	public VisitorListEvent(List<ProfileVisitor> records) {
		super(0, records);
	}
}
