package com.lorlerex.network.proto;

import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;

/**
 * Holds one Payload at field 1, matched by tag 10 (1 times 8, wire type 2).
 */
public final class PayloadHolder extends f {

	private boolean hasPayload;
	private Payload payload = null;
	public boolean hasPayload() { return hasPayload; }
	public Payload getPayload() { return payload; }
	public PayloadHolder setPayload(Payload val) {
		// Null is rejected, so hasPayload true implies a value to write.
		if(val==null){
			throw new NullPointerException();
		}
		hasPayload=true;
		payload = val;
		return this;
	}
	@Override
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		if(hasPayload()){
			output.a(1, getPayload());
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
		if(hasPayload()){
			size += c_2.b(1, getPayload());
		}
		memoSize = size;
		return size;
	}
	
	public PayloadHolder mergeFrom(b_2 input) {
		for(;;){
			int tag = input.a();
			switch(tag){
			case 0:
				return this;
			// A second tag 10 replaces the earlier Payload rather than merging into it.
			case 10:{
				Payload val = new Payload();
				input.a(val);
				setPayload(val);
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
