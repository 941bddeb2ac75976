/*
 * Wraps one optional int at field 1: setValue marks it present, and writeTo and getSerializedSize
 * include it only then. mergeFrom sets it from tag 8 (field 1 times 8, varint), keeping the last
 * value when the tag repeats.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;

public final class IntValue extends ProtoMessage {

	private boolean hasValue;
	/**
	 * The getter returns 0 while unset, so hasValue is what tells an unset value from an explicit
	 * 0.
	 */
	private int value = 0;
	public int getValue() { return value; }
	public boolean hasValue() { return hasValue; }
	public IntValue setValue(int val) {
		hasValue=true;
		value = val;
		return this;
	}
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if(hasValue()){
			output.writeInt32(1, getValue());
		}
	}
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
		if(hasValue()){
			size += CodedOutput.computeInt32Size(1, getValue());
		}
		memoSize = size;
		return size;
	}
	
	public IntValue mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			case 8:{
				setValue(input.readInt32());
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
