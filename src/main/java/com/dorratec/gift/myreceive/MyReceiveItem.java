/*
 * Wraps a ContentRecord with a view type for the received-gift adapter.
 */
package com.dorratec.gift.myreceive;

import com.dorratec.db.generated.ContentRecord;
import com.dorratec.ui.refreshableview.Item;

public class MyReceiveItem extends Item<ContentRecord> {
	
	public MyReceiveItem(int type, ContentRecord item) {
		super(type, item);
	}
}
