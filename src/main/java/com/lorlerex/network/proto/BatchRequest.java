/*
 * Holds a list of MomentDetail messages plus an optional UserProfile and two optional ints, and
 * converts them to and from the tagged wire form. writeTo emits fields in order 1 to 4, and
 * getSerializedSize sums the matching per-field sizes in the same order and stores the total in
 * memoSize. mergeFrom reads tags until 0 and routes each one to the adder or setter for its field.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Message with a repeated MomentDetail at field 1, a UserProfile at field 2 and ints at fields 3 and 4.
 * Each single field is written only when its has-flag is set.
 */
public final class BatchRequest extends ProtoMessage {

	/**
	 * Starts as the shared immutable empty list, and addItem swaps in an ArrayList on the first
	 * add, so add entries through addItem rather than through getItems().
	 */
	private List<MomentDetail> items = Collections.emptyList();
	public List<MomentDetail> getItems() { return items; }
	public BatchRequest addItem(MomentDetail item) { 
		if(item==null) {
			throw new NullPointerException();
		}
		// True only before the first add, since nothing in this class removes entries from items.
		if(items.isEmpty()){
			items = new ArrayList<MomentDetail>();
		}
		items.add(item); 
		return this; 
	}

	private boolean hasHeader;
	private UserProfile header = null;
	public boolean hasHeader() { return hasHeader; }
	public UserProfile getHeader() { return header; }
	public BatchRequest setHeader(UserProfile val) {
		if(val==null){
			throw new NullPointerException();
		}
		// The has-flag is what writeTo and getSerializedSize check, so a header set here is
		// written even when it carries no fields of its own.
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
	public void writeTo(CodedOutput output) throws IOException {
		for(MomentDetail item : getItems()){
			output.writeMessage(1, item);
		}
		if(hasHeader()){
			output.writeMessage(2, getHeader());
		}
		if(hasCount()){
			output.writeInt32(3, getCount());
		}
		if(hasOffset()){
			output.writeInt32(4, getOffset());
		}
	}
	/**
	 * -1 means not yet computed. Setters and addItem leave it unchanged, so after a change
	 * getCachedSize returns the old total until getSerializedSize runs again.
	 */
	private int memoSize = -1;
	@Override
	public int getCachedSize() {
		if(memoSize < 0){
			getSerializedSize();
		}
		return memoSize;
	}
	@Override
	public int getSerializedSize() {
		int size = 0;
		for(MomentDetail item : getItems()){
			size += CodedOutput.computeMessageSize(1, item);
		}
		if(hasHeader()){
			size += CodedOutput.computeMessageSize(2, getHeader());
		}
		if(hasCount()){
			size += CodedOutput.computeInt32Size(3, getCount());
		}
		if(hasOffset()){
			size += CodedOutput.computeInt32Size(4, getOffset());
		}
		memoSize = size;
		return size;
	}
	
	public BatchRequest mergeFrom(CodedInput input) {
		for(;;){
			// Tags are field number times 8 plus wire type: 10 and 18 are fields 1 and 2 as
			// length-delimited messages, and 24 and 32 are fields 3 and 4 as varints.
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			case 10:{
				MomentDetail item = new MomentDetail();
				input.readMessage(item);
				addItem(item);
			}; continue;
			// A second tag 18 replaces the header with a freshly parsed UserProfile rather than
			// merging into the old one.
			case 18:{
				UserProfile val = new UserProfile();
				input.readMessage(val);
				setHeader(val);
			}; continue;
			case 24:{
				setCount(input.readInt32());
			}; continue;
			case 32:{
				setOffset(input.readInt32());
			}; continue;
			default:
				// unknown field: skip it, or stop if it can't be skipped
				if(!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}
}
