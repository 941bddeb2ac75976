package com.lorlerex.network.proto;

import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;

/**
 * Two optional ints; tags 8 and 16 are fields 1 and 2 times 8 with wire type 0.
 */
public final class PairInt extends f {

	private boolean hasFirst;
	private int first = 0;
	public int getFirst() { return first; }
	public boolean hasFirst() { return hasFirst; }
	public PairInt setFirst(int val) {
		hasFirst=true;
		first = val;
		return this;
	}

	/**
	 * A set 0 is written and an unset 0 is not, since only the has-flag is checked.
	 */
	private boolean hasSecond;
	private int second = 0;
	public int getSecond() { return second; }
	public boolean hasSecond() { return hasSecond; }
	public PairInt setSecond(int val) {
		hasSecond=true;
		second = val;
		return this;
	}
	@Override
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		if(hasFirst()){
			output.b(1, getFirst());
		}
		if(hasSecond()){
			output.b(2, getSecond());
		}
	}
	/**
	 * g() computes the size once and reuses it. Setters do not reset it, and h() always recomputes
	 * and stores it.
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
		if(hasFirst()){
			size += c_2.e(1, getFirst());
		}
		if(hasSecond()){
			size += c_2.e(2, getSecond());
		}
		memoSize = size;
		return size;
	}
	
	public PairInt mergeFrom(b_2 input) {
		for(;;){
			int tag = input.a();
			switch(tag){
			case 0:
				return this;
			case 8:{
				setFirst(input.g());
			}; continue;
			case 16:{
				setSecond(input.g());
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
