/*
 * Callback that FriendManager invokes once for each new match found in a friend-list reply.
 */
package com.dorratec.friend.sync;

import com.lorlerex.network.proto.SessionRecord;

public interface FriendChangeListener {
    void onFriendChanged(int uin, SessionRecord userInfo);
}
