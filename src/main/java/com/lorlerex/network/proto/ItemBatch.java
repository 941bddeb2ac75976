/*
 * A repeated PushMessage2 at field 1 followed by optional ints kind and flags at fields 2 and 3.
 * writeTo emits the list and then the two ints, and getSerializedSize adds the matching terms in
 * the same order and stores them in memoSize. mergeFrom dispatches tags 10, 16 and 24 to addItem,
 * setKind and setFlags until tag 0.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ItemBatch extends ProtoMessage {

	/**
	 * Shared immutable empty list, which addItem replaces with an ArrayList on the first add, so
	 * change the list only through addItem.
	 */
	private List<PushMessage2> items = Collections.emptyList();
	public List<PushMessage2> getItems() { return items; }
	public ItemBatch addItem(PushMessage2 item) { 
		if(item==null) {
			throw new NullPointerException();
		}
		if(items.isEmpty()){
			items = new ArrayList<PushMessage2>();
		}
		items.add(item); 
		return this; 
	}

	private boolean hasKind;
	private int kind = 0;
	public int getKind() { return kind; }
	public boolean hasKind() { return hasKind; }
	public ItemBatch setKind(int val) {
		hasKind=true;
		kind = val;
		return this;
	}

	private boolean hasFlags;
	private int flags = 0;
	public int getFlags() { return flags; }
	public boolean hasFlags() { return hasFlags; }
	public ItemBatch setFlags(int val) {
		hasFlags=true;
		flags = val;
		return this;
	}
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		for(PushMessage2 item : getItems()){
			output.writeMessage(1, item);
		}
		if(hasKind()){
			output.writeInt32(2, getKind());
		}
		if(hasFlags()){
			output.writeInt32(3, getFlags());
		}
	}
	/**
	 * Computed lazily by getCachedSize, and later changes leave it as is until getSerializedSize
	 * is called.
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
		for(PushMessage2 item : getItems()){
			size += CodedOutput.computeMessageSize(1, item);
		}
		if(hasKind()){
			size += CodedOutput.computeInt32Size(2, getKind());
		}
		if(hasFlags()){
			size += CodedOutput.computeInt32Size(3, getFlags());
		}
		memoSize = size;
		return size;
	}
	
	public ItemBatch mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			case 10:{
				PushMessage2 item = new PushMessage2();
				input.readMessage(item);
				addItem(item);
			}; continue;
			// 16 is field 2 times 8 with wire type 0, and 24 is field 3. A repeated tag overwrites
			// the stored int.
			case 16:{
				setKind(input.readInt32());
			}; continue;
			case 24:{
				setFlags(input.readInt32());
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
