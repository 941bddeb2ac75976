package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;

/**
 * Two optional int fields, each with a presence flag so an explicit 0 can be told apart from
 * unset.
 */
public final class PageQuery extends ProtoMessage {

	/**
	 * Field number 1.
	 */
	private boolean hasPageIndex;
	private int pageIndex = 0;

	/**
	 * Field number 2.
	 */
	private boolean hasPageSize;
	private int pageSize = 0;

	/**
	 * -1 means the size is not yet computed. getCachedSize() fills it through getSerializedSize() on first use.
	 */
	private int memoizedSize = -1;


	/**
	 * Field number 1.
	 */
	public int getPageIndex() {
		return pageIndex;
	}

	public boolean hasPageIndex() {
		return hasPageIndex;
	}

	public PageQuery setPageIndex(int value) {
		hasPageIndex = true;
		pageIndex = value;
		return this;
	}

	/**
	 * Field number 2.
	 */
	public int getPageSize() {
		return pageSize;
	}

	public boolean hasPageSize() {
		return hasPageSize;
	}

	public PageQuery setPageSize(int value) {
		hasPageSize = true;
		pageSize = value;
		return this;
	}

	@Override
	public void writeTo(CodedOutput output) throws IOException {
		// Only fields whose setter ran are written. A value set to 0 is still written.
		if (hasPageIndex()) {
			output.writeInt32(1, getPageIndex());
		}
		if (hasPageSize()) {
			output.writeInt32(2, getPageSize());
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
		if (hasPageIndex()) {
			size += CodedOutput.computeInt32Size(1, getPageIndex());
		}
		if (hasPageSize()) {
			size += CodedOutput.computeInt32Size(2, getPageSize());
		}
		memoizedSize = size;
		return size;
	}

	/**
	 * Reads tags until tag 0, or until parseUnknownField(input, tag) returns false. Tags 8 and 16 are fields 1 and
	 * 2 with wire type 0 (field << 3 | type). A field seen twice keeps the last value, and fields
	 * absent from the input keep their current values.
	 */
	public PageQuery mergeFrom(CodedInput input) {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
			return this;
			default: {
				if (!parseUnknownField(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				setPageIndex(input.readInt32());
				break;
			}
			case 16: {
				setPageSize(input.readInt32());
				break;
			}
			}
		}
	}
}
