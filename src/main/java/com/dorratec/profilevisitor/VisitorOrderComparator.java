/*
 * Orders visitor records ascending by their event-record level; ProfileVisitorPage uses it to sort
 * before building items.
 */
package com.dorratec.profilevisitor;

import com.dorratec.db.generated.ProfileVisitor;

import java.util.Comparator;

class VisitorOrderComparator implements Comparator {

	final ProfileVisitorPage page;
	
	VisitorOrderComparator(ProfileVisitorPage page1) {
		page = page1;
	}
	
    @Override
    public int compare(Object o1, Object o2) {
        // This is a raw Comparator, so both arguments must be ProfileVisitor or the cast throws.
        return compareRecords((ProfileVisitor) o1, (ProfileVisitor) o2);
    }
    
    public int compareRecords(ProfileVisitor r1, ProfileVisitor r2) {
        // Levels 2 and 5 give -3, which puts the level-2 record first; both records need a
        // non-null event record.
        int levelDiff = r1.getEventRecord().getLevel() - r2.getEventRecord().getLevel();
        return levelDiff;
    }
}
