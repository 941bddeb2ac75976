/*
 * Holds a list of UserProfile messages and moves it to and from the wire. writeTo writes each
 * entry as field 1 in list order, and getSerializedSize sums the same entries and caches the
 * total. mergeFrom appends one parsed UserProfile per tag 10 until tag 0, so merging into an
 * instance that already holds entries adds to them rather than replacing them.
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
 * Only a repeated UserProfile at field 1. An empty list writes nothing and sizes to 0.
 */
public final class ItemList2 extends ProtoMessage {

	/**
	 * Immutable empty default, which addItem switches to an ArrayList on the first add.
	 */
	private List<UserProfile> items = Collections.emptyList();
	public List<UserProfile> getItems() { return items; }
	public ItemList2 addItem(UserProfile item) { 
		if(item==null) {
			throw new NullPointerException();
		}
		if(items.isEmpty()){
			items = new ArrayList<UserProfile>();
		}
		items.add(item); 
		return this; 
	}
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		for(UserProfile item : getItems()){
			output.writeMessage(1, item);
		}
	}
	/**
	 * -1 until computed, and addItem does not reset it.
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
		for(UserProfile item : getItems()){
			size += CodedOutput.computeMessageSize(1, item);
		}
		memoSize = size;
		return size;
	}
	
	public ItemList2 mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			case 10:{
				UserProfile item = new UserProfile();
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
