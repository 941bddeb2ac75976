/*
 * Holds a single optional byte blob at field 1. setType rejects null and sets hasType, and only
 * then do writeTo and getSerializedSize include the blob. mergeFrom fills it from each tag 10
 * until tag 0, keeping the last one if the tag repeats.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;

/**
 * Single optional MsgBodyBytes at field 1, read on tag 10 (1 times 8 plus wire type 2).
 */
public final class TypeHolder extends ProtoMessage {

	private boolean hasType;
	/**
	 * Default returned while unset, which writeTo skips because hasType stays false.
	 */
	private MsgBodyBytes type = MsgBodyBytes.EMPTY;
	public MsgBodyBytes getType() { return type; }
	public TypeHolder setType(MsgBodyBytes val) {
		if(val==null)
			throw new NullPointerException();
		if(val!=null){
			hasType=true;
			type = val;
		}
		return this;
	}
	public boolean hasType() { return hasType; }
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if(hasType()){
			output.writeBytes(1, getType());
		}
	}
	/**
	 * Filled by getCachedSize on its first call. setType doesn't clear it, so call
	 * getSerializedSize after a change.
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
		if(hasType()){
			size += CodedOutput.computeBytesSize(1, getType());
		}
		memoSize = size;
		return size;
	}
	
	public TypeHolder mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			case 10:{
				setType(input.readBytes());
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
