/*
 * Holds a message with string title at field 1, ints count, priority and extra at fields 2, 3 and
 * 5, and a repeated ListEntry list at field 4. Scalars carry has-flags raised by their setters,
 * and only flagged ones are written; the list writes one record per element. readFrom, writeTo and
 * getSerializedSize must use the same field numbers and encoders, and getCachedSize reuses the
 * last computed size.
 */
package com.lorlerex.network.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemInfo extends com.libs.proto.core.ProtoMessage {
	private boolean hasTitle;
	private String title = "";
	private boolean hasCount;
	private int count = 0;
	private boolean hasPriority;
	private int priority = 0;
	/**
	 * Starts as the immutable empty list and becomes an ArrayList on the first addItem; getItems
	 * returns the live list.
	 */
	private List<ListEntry> items = Collections.emptyList();
	private boolean hasExtra;
	private int extra = 0;
	private int memoizedSize = -1;

	@Override
	public com.libs.proto.core.ProtoMessage mergeFrom(
			com.libs.proto.core.CodedInput input) {
		return readFrom(input);
	}

	public String getTitle() {
		return title;
	}

	public boolean hasTitle() {
		return hasTitle;
	}

	/**
	 * A null title throws before any state changes, so hasTitle stays as it was.
	 */
	public ItemInfo setTitle(String v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (v != null) {
			hasTitle = true;
			title = v;
		}
		return this;
	}

	public int getCount() {
		return count;
	}

	public boolean hasCount() {
		return hasCount;
	}

	public ItemInfo setCount(int v) {
		hasCount = true;
		count = v;
		return this;
	}

	public int getPriority() {
		return priority;
	}

	public boolean hasPriority() {
		return hasPriority;
	}

	public ItemInfo setPriority(int v) {
		hasPriority = true;
		priority = v;
		return this;
	}

	public List<ListEntry> getItems() {
		return items;
	}

	public ItemInfo addItem(ListEntry v) {
		if (v == null) {
			throw new NullPointerException();
		}
		if (items.isEmpty()) {
			items = new ArrayList<ListEntry>();
		}
		items.add(v);
		return this;
	}

	public int getExtra() {
		return extra;
	}

	public boolean hasExtra() {
		return hasExtra;
	}

	public ItemInfo setExtra(int v) {
		hasExtra = true;
		extra = v;
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output)
			throws IOException {
		// Fields go out in ascending field number, the same order in which getSerializedSize adds
		// them up.
		if (hasTitle()) {
			output.writeString(1, getTitle());
		}
		if (hasCount()) {
			output.writeInt32(2, getCount());
		}
		if (hasPriority()) {
			output.writeInt32(3, getPriority());
		}
		for (ListEntry v : getItems()) {
			output.writeMessage(4, v);
		}
		if (hasExtra()) {
			output.writeInt32(5, getExtra());
		}
	}

	@Override
	public int getCachedSize() {
		if (memoizedSize < 0) {
			getSerializedSize();
		}
		return memoizedSize;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		if (hasTitle()) {
			size += com.libs.proto.core.CodedOutput.computeStringSize(
					1, getTitle());
		}
		if (hasCount()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(
					2, getCount());
		}
		if (hasPriority()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(
					3, getPriority());
		}
		for (ListEntry v : getItems()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(4, v);
		}
		if (hasExtra()) {
			size += com.libs.proto.core.CodedOutput.computeInt32Size(
					5, getExtra());
		}
		// This stored total is what getCachedSize later returns; a message with nothing set yields
		// 0.
		memoizedSize = size;
		return size;
	}

	// Reads fields until tag 0; each tag is (field number << 3) | wire type
	public ItemInfo readFrom(
			com.libs.proto.core.CodedInput input) {
		while (true) {
			int tag = input.readTag();
			// Tag 10 is field 1 as a length-delimited string (1<<3|2); 16, 24 and 40 are varint
			// fields 2, 3 and 5; 34 is field 4 and adds one ListEntry per occurrence.
			switch (tag) {
			case 0:
				return this;
			default: {
				if (!parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 10: {
				setTitle(input.readString());
				break;
			}
			case 16: {
				setCount(input.readInt32());
				break;
			}
			case 24: {
				setPriority(input.readInt32());
				break;
			}
			case 34: {
				ListEntry v = new ListEntry();
				input.readMessage(v);
				addItem(v);
				break;
			}
			case 40: {
				setExtra(input.readInt32());
				break;
			}
			}
		}
	}

}
