/*
 * Holds a repeated list of integer goods ids. writeTo writes each id as its own field-1 varint
 * entry, getSerializedSize sums their encoded sizes, and mergeFrom reads them back in stream
 * order.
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
 * Message
 * 商品id列表
 */
public final class GoodsIdList extends ProtoMessage {

	// 商品id
	private List<Integer> ids = Collections.emptyList();
	
	public List<Integer> getIds() {
		return ids;
	}
	
	/**
	 * The first add replaces the shared immutable empty list with an ArrayList, since
	 * Collections.emptyList() rejects add.
	 */
	public GoodsIdList addId(int id) {
		if (ids.isEmpty()) {
			ids = new ArrayList<Integer>();
		}

		ids.add(id);
		return this;
	}

	@Override
	public void writeTo(CodedOutput output) throws IOException {
		for (Integer field : getIds()) {
			output.writeInt32(1, field.intValue());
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

		for (Integer field : getIds()) {
			// Only the varint bodies are summed here; each field-1 tag takes one byte, so ids 5
			// and 300 give 1 + 2 body bytes plus 2 tag bytes, 5 in all.
			size += CodedOutput.computeInt32SizeNoTag(field.intValue());
		}
		// one tag byte per element
		size += 1 * getIds().size();

		memoizedSize = size;
		return size;
	}


	public GoodsIdList mergeFrom(CodedInput in) {
		for (;;) {
			int tag = in.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tag 8 is field 1 with the varint wire type (1*8+0); each occurrence appends one more
			// id.
			case 8: {
				addId(in.readInt32());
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
