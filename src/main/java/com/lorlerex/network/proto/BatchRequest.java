package com.lorlerex.network.proto;

import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with a repeated Avatar at field 1, a Position at field 2 and ints at fields 3 and 4.
 * Each single field is written only when its has-flag is set.
 */
public final class BatchRequest extends f {

	/**
	 * Starts as the shared immutable empty list. Adding through getItems() before the first
	 * addItem throws UnsupportedOperationException.
	 */
	private List<Avatar> items = Collections.emptyList();
	public List<Avatar> getItems() { return items; }
	public BatchRequest addItem(Avatar item) { 
		// Null is rejected, so the write and size loops never meet a null element.
		if(item==null) {
			throw new NullPointerException();
		}
		if(items.isEmpty()){
			items = new ArrayList<Avatar>();
		}
		items.add(item); 
		return this; 
	}

	private boolean hasHeader;
	private Position header = null;
	public boolean hasHeader() { return hasHeader; }
	public Position getHeader() { return header; }
	public BatchRequest setHeader(Position val) {
		if(val==null){
			throw new NullPointerException();
		}
		// hasHeader true always comes with a non-null header to write.
		hasHeader=true;
		header = val;
		return this;
	}

	private boolean hasCount;
	private int count = 0;
	public int getCount() { return count; }
	public boolean hasCount() { return hasCount; }
	public BatchRequest setCount(int val) {
		hasCount=true;
		count = val;
		return this;
	}

	private boolean hasOffset;
	private int offset = 0;
	public int getOffset() { return offset; }
	public boolean hasOffset() { return hasOffset; }
	public BatchRequest setOffset(int val) {
		hasOffset=true;
		offset = val;
		return this;
	}
	@Override
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		for(Avatar item : getItems()){
			output.a(1, item);
		}
		if(hasHeader()){
			output.a(2, getHeader());
		}
		if(hasCount()){
			output.b(3, getCount());
		}
		if(hasOffset()){
			output.b(4, getOffset());
		}
	}
	/**
	 * -1 means the size is not yet computed; no setter resets it.
	 */
	private int memoSize = -1;
	@Override
	public int g() {
		if(memoSize < 0){
			h();
		}
		return memoSize;
	}
	@Override
	public int h() {
		int size = 0;
		for(Avatar item : getItems()){
			size += c_2.b(1, item);
		}
		if(hasHeader()){
			size += c_2.b(2, getHeader());
		}
		if(hasCount()){
			size += c_2.e(3, getCount());
		}
		if(hasOffset()){
			size += c_2.e(4, getOffset());
		}
		memoSize = size;
		return size;
	}
	
	public BatchRequest mergeFrom(b_2 input) {
		for(;;){
			int tag = input.a();
			switch(tag){
			// Tag 0 ends the loop and returns what was read so far.
			case 0:
				return this;
			// 10 is field 1 times 8 plus wire type 2; 24 is field 3 times 8 plus wire type 0.
			case 10:{
				Avatar item = new Avatar();
				input.a(item);
				addItem(item);
			}; continue;
			case 18:{
				Position val = new Position();
				input.a(val);
				setHeader(val);
			}; continue;
			case 24:{
				setCount(input.g());
			}; continue;
			case 32:{
				setOffset(input.g());
			}; continue;
			default:
				// unknown field: skip it, or stop if it can't be skipped
				if(!a(input, tag)) {
					return this;
				}
			}
		}
	}
}
