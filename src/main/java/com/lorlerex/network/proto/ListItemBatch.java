/*
 * Wraps a repeated field 1 of ListItem messages. writeTo emits one entry per item in list order,
 * and mergeFrom reads them back by appending each nested message as it arrives. The list starts as
 * the shared immutable empty list, and the first add swaps in an ArrayList.
 */
package com.lorlerex.network.proto;

import java.util.ArrayList;
import java.util.List;

public final class ListItemBatch extends com.libs.proto.core.ProtoMessage {

	private List<ListItem> items = java.util.Collections.emptyList();
	/**
	 * -1 marks the size as not yet computed; getSerializedSize() fills it in.
	 */
	private int memoizedSize = -1;

	public List<ListItem> getItems() {
		return items;
	}

	public ListItemBatch addItems(ListItem value) {
		if (value == null)
			throw new NullPointerException();
		// The isEmpty test also catches the immutable default list, which would throw on add.
		if (items.isEmpty())
			items = new ArrayList<ListItem>();
		items.add(value);
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException {
		for (ListItem item : getItems()) {
			output.writeMessage(1, item);
		}
	}

	@Override
	public int getCachedSize() {
		int size = memoizedSize;
		if (size < 0)
			size = getSerializedSize();
		return size;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		for (ListItem item : getItems()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(1, item);
		}
		memoizedSize = size;
		return size;
	}

	public ListItemBatch mergeFrom(com.libs.proto.core.CodedInput input) {
		// Tag 0 ends the input; unknown tags go to the base class.
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 10 is field 1, length-delimited (1 * 8 + 2); each occurrence adds one item after
			// any already held.
			case 10:
				ListItem listItem = new ListItem();
				input.readMessage(listItem);
				addItems(listItem);
				break;
			default:
				if (!parseUnknownField(input, tag))
					return this;
				break;
			}
		}
	}


}
