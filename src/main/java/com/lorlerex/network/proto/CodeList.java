package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field 1 is an int code and field 2 a repeated MomentDetail. getSerializedSize() must add exactly the terms a() writes,
 * field by field.
 */
public final class CodeList extends ProtoMessage {

	private boolean hasCode;
	private int code = 0;
	public int getCode() { return code; }
	public boolean hasCode() { return hasCode; }
	public CodeList setCode(int val) {
		hasCode=true;
		code = val;
		return this;
	}
	/**
	 * Shared immutable empty list until the first addItem swaps in an ArrayList.
	 */
	private List<MomentDetail> items = Collections.emptyList();
	public List<MomentDetail> getItems() { return items; }
	public CodeList addItem(MomentDetail item) { 
		if(item==null) {
			throw new NullPointerException();
		}
		if(items.isEmpty()){
			items = new ArrayList<MomentDetail>();
		}
		items.add(item); 
		return this; 
	}
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if(hasCode()){
			output.writeInt32(1, getCode());
		}
		for(MomentDetail item : getItems()){
			output.writeMessage(2, item);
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
		if(hasCode()){
			size += CodedOutput.computeInt32Size(1, getCode());
		}
		for(MomentDetail item : getItems()){
			size += CodedOutput.computeMessageSize(2, item);
		}
		memoSize = size;
		return size;
	}
	
	public CodeList mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			// A repeated code tag overwrites the earlier value, while each tag 18 appends another
			// MomentDetail.
			case 8:{
				setCode(input.readInt32());
			}; continue;
			case 18:{
				MomentDetail item = new MomentDetail();
				input.readMessage(item);
				addItem(item);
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
