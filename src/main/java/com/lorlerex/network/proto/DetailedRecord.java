/*
 * Carries an optional int kind, string name, byte blob, signed size and unsigned offset at fields
 * 1 to 5, each written, sized and read only when its has-flag is set. writeTo and
 * getSerializedSize visit the fields in the same order with matching encoders, and
 * getSerializedSize caches the total in memoSize for getCachedSize. mergeFrom reads tags until 0
 * and dispatches each known tag to its setter, so a repeated tag keeps the last value.
 */
package com.lorlerex.network.proto;

import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.CodedInput;
import com.libs.proto.core.CodedOutput;
import com.libs.proto.core.ProtoMessage;
import java.io.IOException;

public final class DetailedRecord extends ProtoMessage {

	private boolean hasKind;
	private int kind = 0;
	public int getKind() { return kind; }
	public boolean hasKind() { return hasKind; }
	public DetailedRecord setKind(int val) {
		hasKind=true;
		kind = val;
		return this;
	}

	private boolean hasName;
	/**
	 * Default returned by getName while hasName is false, and it is not written until setName is
	 * called.
	 */
	private String name = "";
	public String getName() { return name; }
	public boolean hasName() { return hasName; }
	/**
	 * Rejects null with NullPointerException, and any non-null string, even an empty one, marks
	 * the name present so it is written.
	 */
	public DetailedRecord setName(String val) {
		if(val==null){
			throw new NullPointerException();
		}
		if(val!=null){
			hasName=true;
			name = val;
		}
		return this;
	}

	private boolean hasType;
	/**
	 * Default is MsgBodyBytes.EMPTY. It is not written until setType marks the field present.
	 */
	private MsgBodyBytes type = MsgBodyBytes.EMPTY;
	public MsgBodyBytes getType() { return type; }
	public boolean hasType() { return hasType; }
	public DetailedRecord setType(MsgBodyBytes val) {
		if(val==null)
			throw new NullPointerException();
		if(val!=null){
			hasType=true;
			type = val;
		}
		return this;
	}

	private boolean hasSize;
	private int size = 0;
	public int getSize() { return size; }
	public boolean hasSize() { return hasSize; }
	/**
	 * The Int32 write and size calls pair with readInt32 at tag 32, which is field 4 times 8 with
	 * wire type 0.
	 */
	public DetailedRecord setSize(int val) {
		hasSize=true;
		size = val;
		return this;
	}

	private boolean hasOffset;
	private int offset = 0;
	public int getOffset() { return offset; }
	public boolean hasOffset() { return hasOffset; }
	/**
	 * Offset goes through the UInt32 write, size and read calls, matching tag 40 (5 times 8 plus
	 * wire type 0).
	 */
	public DetailedRecord setOffset(int val) {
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
		if(hasType()){
			output.writeBytes(3, getType());
		}
		// Here size shares kind's calls (output.b, CodedOutput.e, input.g), while offset uses output.a,
		// CodedOutput.d and input.d. Keep each field's write, size and read calls matched.
		if(hasSize()){
			output.writeInt32(4, getSize());
		}
		if(hasOffset()){
			output.writeUInt32(5, getOffset());
		}
	}
	/**
	 * -1 marks the size as not yet computed. Setters do not reset it, so getCachedSize can return
	 * an old total after a change until getSerializedSize runs again.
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
		if(hasType()){
			size += CodedOutput.computeBytesSize(3, getType());
		}
		if(hasSize()){
			size += CodedOutput.computeInt32Size(4, getSize());
		}
		if(hasOffset()){
			size += CodedOutput.computeUInt32Size(5, getOffset());
		}
		memoSize = size;
		return size;
	}
	
	public DetailedRecord mergeFrom(CodedInput input) {
		for(;;){
			int tag = input.readTag();
			switch(tag){
			case 0:
				return this;
			case 8:{
				setKind(input.readInt32());
			}; continue;
			case 18:{
				setName(input.readString());
			}; continue;
			// Tag 26 is field 3 with wire type 2 (3 times 8 plus 2), read as raw bytes.
			case 26:{
				setType(input.readBytes());
			}; continue;
			case 32:{
				setSize(input.readInt32());
			}; continue;
			case 40:{
				setOffset(input.readUInt32());
			}; continue;
			// Any other tag, such as 48 for a field 6 varint, goes to parseUnknownField.
			default:
				// unknown field: skip it, or stop if it can't be skipped
				if(!parseUnknownField(input, tag)) {
					return this;
				}
			}
		}
	}
}
