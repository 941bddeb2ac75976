/*
 * Two optional ints at fields 1 and 2, each with a has-flag that its setter raises. writeTo and
 * getSerializedSize include a field only when its flag is set, in field order. mergeFrom sets
 * first from tag 8 and second from tag 16, stopping at tag 0 or at a field that can't be skipped.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;

public final class PairInt extends ProtoMessage {

	private boolean hasFirst;
	private int first = 0;
	/**
	 * Returns 0 when unset, so check hasFirst to tell that apart from a set 0.
	 */
	public int getFirst() { return first; }
	public boolean hasFirst() { return hasFirst; }
	public PairInt setFirst(int val) {
		hasFirst=true;
		first = val;
		return this;
	}

	private boolean hasSecond;
	private int second = 0;
	public int getSecond() { return second; }
	public boolean hasSecond() { return hasSecond; }
	public PairInt setSecond(int val) {
		hasSecond=true;
		second = val;
		return this;
	}
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if(hasFirst()){
			output.writeInt32(1, getFirst());
		}
		if(hasSecond()){
			output.writeInt32(2, getSecond());
		}
	}
	/**
	 * getCachedSize() computes the size once and reuses it. Setters do not reset it, and getSerializedSize() always recomputes
	 * and stores it.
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
		if(hasFirst()){
			size += CodedOutput.computeInt32Size(1, getFirst());
		}
		if(hasSecond()){
			size += CodedOutput.computeInt32Size(2, getSecond());
		}
		memoSize = size;
		return size;
	}
	
	public PairInt mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			// Tag 0 means the input has no more fields.
			case 0:
				return this;
			case 8:{
				setFirst(input.readInt32());
			}; continue;
			// 16 is field 2 times 8 plus wire type 0, and a later duplicate replaces the earlier
			// value.
			case 16:{
				setSecond(input.readInt32());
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
