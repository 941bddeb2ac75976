/*
 * Optional int kind and string name at fields 1 and 2, then size and offset at fields 3 and 4 as
 * unsigned ints, each written, sized and read only when its has-flag is set. writeTo and
 * getSerializedSize walk the fields in the same order with the same encoder per field, and
 * getSerializedSize stores the total for getCachedSize. mergeFrom routes tags 8, 18, 24 and 32 to
 * the setters until tag 0.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;

public final class RecordInfo extends ProtoMessage {

	private boolean hasKind;
	private int kind = 0;
	public int getKind() { return kind; }
	public boolean hasKind() { return hasKind; }
	public RecordInfo setKind(int val) {
		hasKind=true;
		kind = val;
		return this;
	}

	private boolean hasName;
	private String name = "";
	public String getName() { return name; }
	public boolean hasName() { return hasName; }
	/**
	 * Throws NullPointerException on null, and any non-null string marks the name present.
	 */
	public RecordInfo setName(String val) {
		if(val==null){
			throw new NullPointerException();
		}
		if(val!=null){
			hasName=true;
			name = val;
		}
		return this;
	}

	private boolean hasSize;
	private int size = 0;
	public int getSize() { return size; }
	public boolean hasSize() { return hasSize; }
	/**
	 * Paired with UInt32 write, size and read calls, unlike kind, which uses Int32.
	 */
	public RecordInfo setSize(int val) {
		hasSize=true;
		size = val;
		return this;
	}

	private boolean hasOffset;
	private int offset = 0;
	public int getOffset() { return offset; }
	public boolean hasOffset() { return hasOffset; }
	public RecordInfo setOffset(int val) {
		hasOffset=true;
		offset = val;
		return this;
	}
	@Override
	public void writeTo(CodedOutput output) throws IOException {
		if(hasKind()){
			output.writeInt32(1, getKind());
		}
		if(hasName()){
			output.writeString(2, getName());
		}
		// Fields 3 and 4 go through output.a, CodedOutput.d and input.d, unlike kind's output.b, CodedOutput.e and
		// input.g. A field's write, size and read calls must change together.
		if(hasSize()){
			output.writeUInt32(3, getSize());
		}
		if(hasOffset()){
			output.writeUInt32(4, getOffset());
		}
	}
	/**
	 * -1 means not computed. Setters leave it unchanged, so refresh it with getSerializedSize
	 * after a change.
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
		if(hasKind()){
			size += CodedOutput.computeInt32Size(1, getKind());
		}
		if(hasName()){
			size += CodedOutput.computeStringSize(2, getName());
		}
		if(hasSize()){
			size += CodedOutput.computeUInt32Size(3, getSize());
		}
		if(hasOffset()){
			size += CodedOutput.computeUInt32Size(4, getOffset());
		}
		memoSize = size;
		return size;
	}
	
	public RecordInfo mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			case 8:{
				setKind(input.readInt32());
			}; continue;
			// Tag 18 is field 2 times 8 plus wire type 2, a length-delimited string.
			case 18:{
				setName(input.readString());
			}; continue;
			case 24:{
				setSize(input.readUInt32());
			}; continue;
			case 32:{
				setOffset(input.readUInt32());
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
