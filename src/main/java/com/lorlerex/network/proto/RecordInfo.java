package com.lorlerex.network.proto;

import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;

/**
 * Fields are kind 1, name 2, size 3 and offset 4, each written only when its has-flag is set.
 */
public final class RecordInfo extends f {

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
	/**
	 * Defaults to an empty string, but hasName stays false until setName runs, so the default is
	 * never written.
	 */
	private String name = "";
	public String getName() { return name; }
	public boolean hasName() { return hasName; }
	public RecordInfo setName(String val) {
		// Null is rejected, so hasName true implies a non-null name.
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
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		if(hasKind()){
			output.b(1, getKind());
		}
		if(hasName()){
			output.a(2, getName());
		}
		// Fields 3 and 4 go through output.a, c_2.d and input.d, unlike kind's output.b, c_2.e and
		// input.g. A field's write, size and read calls must change together.
		if(hasSize()){
			output.a(3, getSize());
		}
		if(hasOffset()){
			output.a(4, getOffset());
		}
	}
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
		if(hasSize()){
			size += c_2.d(3, getSize());
		}
		if(hasOffset()){
			size += c_2.d(4, getOffset());
		}
		memoSize = size;
		return size;
	}
	
	public RecordInfo mergeFrom(b_2 input) {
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
			// 24 and 32 are fields 3 and 4 with wire type 0; 18 is field 2 with wire type 2.
			case 24:{
				setSize(input.d());
			}; continue;
			case 32:{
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
