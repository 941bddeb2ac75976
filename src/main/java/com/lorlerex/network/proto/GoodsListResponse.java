/*
 * Wraps a list of GoodsItem entries as field 4, the only field handled here. writeTo emits each
 * item as a nested message, getSerializedSize sums their sizes, and mergeFrom rebuilds the list
 * from tag 34.
 */
package com.lorlerex.network.proto;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

/**
 * Message 商品列表
 */
public final class GoodsListResponse extends ProtoMessage {

	// 商品
	private List<GoodsItem> items = Collections.emptyList();

	public List<GoodsItem> getItems() {
		return items;
	}

	/**
	 * Null items are refused; the first add replaces the shared immutable empty list with an
	 * ArrayList.
	 */
	public GoodsListResponse addItem(GoodsItem item) {
		if (item == null) {
			throw new NullPointerException();
		}

		if (items.isEmpty()) {
			items = new ArrayList<GoodsItem>();
		}

		items.add(item);
		return this;
	}

	@Override
	public void writeTo(CodedOutput output) throws IOException {
		for (GoodsItem field : getItems()) {
			output.writeMessage(4, field);
		}
	}

	private int memoizedSize = -1;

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

		for (GoodsItem field : getItems()) {
			size += CodedOutput.computeMessageSize(4, field);
		}
		memoizedSize = size;
		return size;
	}


	public GoodsListResponse mergeFrom(CodedInput in) {
		for (;;) {
			int tag = in.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 34 is field 4 with the length-delimited wire type (4*8+2); each one becomes a
			// new GoodsItem appended in stream order.
			case 34: {
				GoodsItem object = new GoodsItem();
				in.readMessage(object);
				addItem(object);
				continue;
			}
			default: {
				if (!parseUnknownField(in, tag)) {
					return this;
				}
				break;
			}
			}
		}
	}

}
