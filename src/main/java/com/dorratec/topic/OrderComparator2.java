/*
 * Orders reply options by ascending index, by the same subtraction rule as OrderComparator.
 */
package com.dorratec.topic;

import com.lorlerex.network.proto.ReplyStatus;

import java.util.Comparator;

class OrderComparator2 implements Comparator {
	final TopicItemView view;

	OrderComparator2(TopicItemView view){
		this.view = view;
	}

	@Override
	public int compare(Object lhs, Object rhs) {
		return this.compareByOrder((ReplyStatus)lhs, (ReplyStatus)rhs);
	}

	public int compareByOrder(final ReplyStatus option1, final  ReplyStatus option2) {
		// Example: indexes 5 and 1 give 4, placing index 1 first.
		return option1.getIndex() - option2.getIndex();
	}


}
