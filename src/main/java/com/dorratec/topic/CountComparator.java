/*
 * Orders reply options by descending count; TopicItemView sorts with it before assigning progress
 * colors.
 */
package com.dorratec.topic;

import com.lorlerex.network.proto.ReplyStatus;

import java.util.Comparator;

class CountComparator implements Comparator {
	final TopicItemView view;

	CountComparator(TopicItemView view){
		this.view = view;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareByCount((ReplyStatus)lhs, (ReplyStatus)rhs);
	}

	public int compareByCount(final ReplyStatus option1, final  ReplyStatus option2) {
		// Counts 3 and 7 give 7 - 3 = 4, putting the 7 first.
		return option2.getCount() - option1.getCount();
	}

}
