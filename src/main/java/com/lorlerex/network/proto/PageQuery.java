package com.lorlerex.network.proto;

import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;

/**
 * Two optional int fields, each with a presence flag so an explicit 0 can be told apart from
 * unset.
 */
public final class PageQuery extends f {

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
	 * -1 means the size is not yet computed. g() fills it through h() on first use.
	 */
	private int memoizedSize = -1;

	@Override
	public f b(b_2 input) {
		return mergeFrom(input);
	}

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
	public void a(c_2 output) throws IOException {
		// Only fields whose setter ran are written. A value set to 0 is still written.
		if (hasPageIndex()) {
			output.b(1, getPageIndex());
		}
		if (hasPageSize()) {
			output.b(2, getPageSize());
		}
	}

	@Override
	public int g() {
		if (memoizedSize < 0) {
			h();
		}
		return memoizedSize;
	}

	@Override
	public int h() {
		int size = 0;
		if (hasPageIndex()) {
			size += c_2.e(1, getPageIndex());
		}
		if (hasPageSize()) {
			size += c_2.e(2, getPageSize());
		}
		memoizedSize = size;
		return size;
	}

	/**
	 * Reads tags until tag 0, or until a(input, tag) returns false. Tags 8 and 16 are fields 1 and
	 * 2 with wire type 0 (field << 3 | type). A field seen twice keeps the last value, and fields
	 * absent from the input keep their current values.
	 */
	public PageQuery mergeFrom(b_2 input) {
		while (true) {
			int tag = input.a();
			switch (tag) {
			case 0:
			return this;
			default: {
				if (!a(input, tag)) {
					return this;
				}
				break;
			}
			case 8: {
				setPageIndex(input.g());
				break;
			}
			case 16: {
				setPageSize(input.g());
				break;
			}
			}
		}
	}
}
