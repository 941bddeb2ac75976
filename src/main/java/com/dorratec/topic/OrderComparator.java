/*
 * Orders reply options by ascending index; TopicItemView applies it after color assignment so rows
 * appear in index order.
 */
package com.dorratec.topic;

import com.lorlerex.network.proto.ReplyStatus;

import java.util.Comparator;

class OrderComparator implements Comparator {
	final TopicItemView view;

	OrderComparator(TopicItemView view){
		this.view = view;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareByOrder((ReplyStatus)lhs, (ReplyStatus)rhs);
	}

	public int compareByOrder(final ReplyStatus option1, final  ReplyStatus option2) {
		// Indexes 2 and 0 give 2, so index 0 sorts first.
		return option1.getIndex() - option2.getIndex();
	}


}
