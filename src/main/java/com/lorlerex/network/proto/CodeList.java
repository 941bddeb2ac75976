package com.lorlerex.network.proto;

import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Field 1 is an int code and field 2 a repeated Avatar. h() must add exactly the terms a() writes,
 * field by field.
 */
public final class CodeList extends f {

	private boolean hasCode;
	private int code = 0;
	public int getCode() { return code; }
	public boolean hasCode() { return hasCode; }
	public CodeList setCode(int val) {
		hasCode=true;
		code = val;
		return this;
	}
	/**
	 * Shared immutable empty list until the first addItem swaps in an ArrayList.
	 */
	private List<Avatar> items = Collections.emptyList();
	public List<Avatar> getItems() { return items; }
	public CodeList addItem(Avatar item) { 
		if(item==null) {
			throw new NullPointerException();
		}
		if(items.isEmpty()){
			items = new ArrayList<Avatar>();
		}
		items.add(item); 
		return this; 
	}
	@Override
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		if(hasCode()){
			output.b(1, getCode());
		}
		for(Avatar item : getItems()){
			output.a(2, item);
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
		if(hasCode()){
			size += c_2.e(1, getCode());
		}
		for(Avatar item : getItems()){
			size += c_2.b(2, item);
		}
		memoSize = size;
		return size;
	}
	
	public CodeList mergeFrom(b_2 input) {
		for(;;){
			int tag = input.a();
			switch(tag){
			case 0:
				return this;
			// A repeated code tag overwrites the earlier value, while each tag 18 appends another
			// Avatar.
			case 8:{
				setCode(input.g());
			}; continue;
			case 18:{
				Avatar item = new Avatar();
				input.a(item);
				addItem(item);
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
