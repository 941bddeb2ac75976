/*
 * Carries the clicked gift record from a list row to the subscriber.
 */
package com.dorratec.gift.myreceive;

import com.dorratec.db.generated.ContentRecord;

public class ReceiveGiftEvent {

	public ContentRecord gift = null;

	public ReceiveGiftEvent(ContentRecord item) {
		gift = item;
	}
}
