/*
 * Network packet sent with command byte 6, carrying start, size, page number and a query string.
 * The callback passed to NetworkPacket receives the response.
 */
package com.dorratec.gift;

import com.lorlerex.network.queue.NetworkPacket;
import com.lorlerex.network.queue.ResponseCallback;

public class GiftRequestPacket extends NetworkPacket {
    final GiftDataManager owner;
    public int page = 1;
    public String query = null;
    public int start;
    public int size;

	public GiftRequestPacket(GiftDataManager giftDataManager, int start, int size, int page, String str, ResponseCallback<?> callback) {
        super((byte) 6, callback);
        this.owner = giftDataManager;
        this.start = start;
        this.size = size;
        this.page = page;
        this.query = str;
    }
}
