package com.lorlerex.network.proto;

import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;

/**
 * One optional int at field 1, matched by tag 8 (1 times 8, wire type 0).
 */
public final class ValueHolder extends f {

	/**
	 * Presence is tracked apart from the value: setValue(0) is written, and the untouched default
	 * is not.
	 */
	private boolean hasValue;
	private int value = 0;
	public int getValue() { return value; }
	public boolean hasValue() { return hasValue; }
	public ValueHolder setValue(int val) {
		hasValue=true;
		value = val;
		return this;
	}
	@Override
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		if(hasValue()){
			output.b(1, getValue());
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
		if(hasValue()){
			size += c_2.e(1, getValue());
		}
		memoSize = size;
		return size;
	}
	
	public ValueHolder mergeFrom(b_2 input) {
		for(;;){
			int tag = input.a();
			switch(tag){
			case 0:
				return this;
			case 8:{
				setValue(input.g());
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
