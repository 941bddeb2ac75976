/*
 * Message with no fields: writeTo emits nothing, the size is always 0, and mergeFrom skips each
 * tag through parseUnknownField until tag 0 or a field that can't be skipped ends it.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;

public final class EmptyMessage2 extends ProtoMessage {

	@Override
	public void writeTo(CodedOutput output) {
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
		memoSize = size;
		return size;
	}
	
	public EmptyMessage2 mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			default:
				// unknown field: skip it, or stop if it can't be skipped
				if(!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}
}
