/*
 * Queue packet for command byte 1 that carries one recommended contact and its list position;
 * syncRecommendFriends builds it.
 */
package com.dorratec.friend.sync;

import com.dorratec.db.generated.MessageRecord;
import com.lorlerex.network.queue.NetworkPacket;
import com.lorlerex.network.queue.ResponseCallback;

public class RecommendTask extends NetworkPacket {
    final FriendManager owner;

    public int position;
    public MessageRecord record;

    public RecommendTask(FriendManager from, MessageRecord record, int index, ResponseCallback cb) {
        super((byte)1, cb);
        this.owner = from;
        // Clears the inherited mergeable flag, whereas ContactQueryTask leaves the flag as the
        // base class sets it.
        super.mergeable = false;
        this.record = record;
        this.position = index;
    }
}
