package com.lorlerex.network.proto;

import com.libs.b.a.b_2;
import com.libs.b.a.c_2;
import com.libs.b.a.f;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Only a repeated Position at field 1. An empty list writes nothing and sizes to 0.
 */
public final class ItemList2 extends f {

	/**
	 * Shared immutable empty list; while it is empty, add through addItem, not through getItems().
	 */
	private List<Position> items = Collections.emptyList();
	public List<Position> getItems() { return items; }
	public ItemList2 addItem(Position item) { 
		if(item==null) {
			throw new NullPointerException();
		}
		if(items.isEmpty()){
			items = new ArrayList<Position>();
		}
		items.add(item); 
		return this; 
	}
	@Override
	public f b(b_2 in) { return mergeFrom(in); }
	@Override
	public void a(c_2 output) throws IOException {
		for(Position item : getItems()){
			output.a(1, item);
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
		for(Position item : getItems()){
			size += c_2.b(1, item);
		}
		memoSize = size;
		return size;
	}
	
	public ItemList2 mergeFrom(b_2 input) {
		for(;;){
			int tag = input.a();
			switch(tag){
			case 0:
				return this;
			// Each tag 10 appends, so merging twice keeps both sets of entries.
			case 10:{
				Position item = new Position();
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
