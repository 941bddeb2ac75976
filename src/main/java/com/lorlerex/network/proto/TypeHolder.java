package com.lorlerex.network.proto;

import com.libs.b.a.a_2;
import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;

/**
 * Single optional a_2 at field 1, read on tag 10 (1 times 8 plus wire type 2).
 */
public final class TypeHolder extends f {

	private boolean hasType;
	private a_2 type = a_2.a;
	public a_2 getType() { return type; }
	public TypeHolder setType(a_2 val) {
		// Null is rejected, so hasType true always comes with a non-null value to write.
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
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		if(hasType()){
			output.a(1, getType());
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
		if(hasType()){
			size += c_2.b(1, getType());
		}
		memoSize = size;
		return size;
	}
	
	public TypeHolder mergeFrom(b_2 input) {
		for(;;){
			int tag = input.a();
			switch(tag){
			case 0:
				return this;
			case 10:{
				setType(input.f());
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
