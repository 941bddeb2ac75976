/*
 * Queue packet for command byte 1 that carries a MatchRecord and a position.
 * FriendManager.requestRecommendations builds it together with a ContactRefreshCallback.
 */
package com.dorratec.friend.sync;

import com.dorratec.db.generated.MatchRecord;
import com.lorlerex.network.queue.NetworkPacket;
import com.lorlerex.network.queue.ResponseCallback;

public class ContactQueryTask extends NetworkPacket {
    final FriendManager owner;

    public int position;
    public MatchRecord record = null;

    public ContactQueryTask(FriendManager from, int index, MatchRecord matchRecord, ResponseCallback cb) {
        // Command byte 1 is also what requestFriendList sends.
        super((byte) 1, cb);
        this.owner = from;
        this.position = index;
        this.record = matchRecord;
    }

}
