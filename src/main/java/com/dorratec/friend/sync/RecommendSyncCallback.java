/*
 * Handles the reply to a RecommendTask for a single recommended contact. The reply is first
 * processed as an ordinary friend-list batch by FriendManager, then scanned for the contact's own
 * entry so the RecommendListener can be told. A failure tells the listener to remove the contact
 * at its position. When verbose is set, both outcomes are reported under id 19910.
 */
package com.dorratec.friend.sync;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.ListItemBatch;
import com.lorlerex.network.proto.ListItem;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.report.ReportSender;

class RecommendSyncCallback extends ResponseCallback<ListItemBatch> {

    final FriendManager owner;
    final MessageRecord contact;
    final RecommendListener listener;
    /**
     * Comes from the canReport argument of syncRecommendFriends and gates the 19910 reports.
     */
    final boolean verbose;
    final int position;

    RecommendSyncCallback(FriendManager from, ListItemBatch payload, MessageRecord record, RecommendListener listener, boolean verbose, int index) {
        super(payload);
        owner = from;
        contact = record;
        this.listener = listener;
        this.verbose = verbose;
        position = index;
    }

    @Override
    public void onResponse(Packet<?> packet, ResponseInfo responseInfo, CmdItem cmdItem, ListItemBatch payload, boolean o, int flag) {
        // Share status is set from the contact before the batch is saved and processed.
        ShareStatusHelper.setFromRecord(contact);
        owner.handleFriendListSuccess(packet, responseInfo, cmdItem, payload, o);
        for (ListItem item : payload.getItems()) {
            // The item's int uin is compared as a string, so uin 123 matches a contact uin of
            // "123"; the relation passed on is the server's raw code, not one converted by
            // RelationCodes.
            if (item.getToken() != null && contact.getUin().equals(String.valueOf(item.getToken().getUin()))) {
                listener.onRecommendAdded(contact, item.getRelation());
            }
        }

        if (verbose) {
            ReportSender.reportValue(19910, "ContactManager.syncFriListForRecommend like succeed. uin:" + contact.getUin() + " myuin:" + UserManager.getInstance().getUin());
        }

    }


    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        // The listener may be null here; when present it receives the position given to
        // syncRecommendFriends.
        if (listener != null) {
            listener.onRecommendRemoved(contact, position);
        }
        owner.handleFriendListFailure(packet, status);
        if (verbose) {
            ReportSender.reportValue(19910, "ContactManager.syncFriListForRecommend like failed. uin:" + contact.getUin() + " myuin:" + UserManager.getInstance().getUin() + " errorCode:" + status);
        }
    }
}
