/*
 * Wraps one optional Payload message at field 1. setPayload rejects null and marks the field
 * present, and writeTo and getSerializedSize include it only then, with getSerializedSize caching
 * the total. mergeFrom builds a new Payload for each tag 10, so a repeated tag replaces the
 * earlier one.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;

public final class PayloadHolder extends ProtoMessage {

	private boolean hasPayload;
	/**
	 * Stays null until set, so check hasPayload before using getPayload.
	 */
	private Payload payload = null;
	public boolean hasPayload() { return hasPayload; }
	public Payload getPayload() { return payload; }
	public PayloadHolder setPayload(Payload val) {
		if(val==null){
			throw new NullPointerException();
		}
		hasPayload=true;
		payload = val;
		return this;
	}
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if(hasPayload()){
			output.writeMessage(1, getPayload());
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
		if(hasPayload()){
			size += CodedOutput.computeMessageSize(1, getPayload());
		}
		memoSize = size;
		return size;
	}
	
	public PayloadHolder mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			case 10:{
				Payload val = new Payload();
				input.readMessage(val);
				setPayload(val);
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
