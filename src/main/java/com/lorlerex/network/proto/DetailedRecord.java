package com.lorlerex.network.proto;

import com.libs.b.a.a_2;
import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;

/**
 * Fields are kind 1, name 2, type 3, size 4 and offset 5, each written only when its has-flag is
 * set.
 */
public final class DetailedRecord extends f {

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
	private String name = "";
	public String getName() { return name; }
	public boolean hasName() { return hasName; }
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
	 * Default is a_2.a. It is not written until setType marks the field present.
	 */
	private a_2 type = a_2.a;
	public a_2 getType() { return type; }
	public boolean hasType() { return hasType; }
	public DetailedRecord setType(a_2 val) {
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
	public DetailedRecord setSize(int val) {
		hasSize=true;
		size = val;
		return this;
	}

	private boolean hasOffset;
	private int offset = 0;
	public int getOffset() { return offset; }
	public boolean hasOffset() { return hasOffset; }
	public DetailedRecord setOffset(int val) {
		hasOffset=true;
		offset = val;
		return this;
	}
	@Override
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		if(hasKind()){
			output.b(1, getKind());
		}
		if(hasName()){
			output.a(2, getName());
		}
		if(hasType()){
			output.a(3, getType());
		}
		// Here size shares kind's calls (output.b, c_2.e, input.g), while offset uses output.a,
		// c_2.d and input.d. Keep each field's write, size and read calls matched.
		if(hasSize()){
			output.b(4, getSize());
		}
		if(hasOffset()){
			output.a(5, getOffset());
		}
	}
	/**
	 * -1 marks the size as not computed; setters do not reset it.
	 */
	private int memoSize = -1;
	@Override
	public int g() {
		if(memoSize < 0){
			h();
		}
		return memoSize;
	}
	@Override
	public int h() {
		int size = 0;
		if(hasKind()){
			size += c_2.e(1, getKind());
		}
		if(hasName()){
			size += c_2.b(2, getName());
		}
		if(hasType()){
			size += c_2.b(3, getType());
		}
		if(hasSize()){
			size += c_2.e(4, getSize());
		}
		if(hasOffset()){
			size += c_2.d(5, getOffset());
		}
		memoSize = size;
		return size;
	}
	
	public DetailedRecord mergeFrom(b_2 input) {
		for(;;){
			int tag = input.a();
			switch(tag){
			case 0:
				return this;
			case 8:{
				setKind(input.g());
			}; continue;
			case 18:{
				setName(input.e());
			}; continue;
			// 26 is field 3 times 8 plus wire type 2; 40 is field 5 times 8 plus wire type 0.
			case 26:{
				setType(input.f());
			}; continue;
			case 32:{
				setSize(input.g());
			}; continue;
			case 40:{
				setOffset(input.d());
			}; continue;
			default:
				// unknown field: skip it, or stop if it can't be skipped
				if(!a(input, tag)) {
					return this;
				}
			}
		}
	}
}
