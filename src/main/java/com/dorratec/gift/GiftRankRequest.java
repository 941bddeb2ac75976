/*
 * Handles the response to a keyed gift request. On success it removes the request from
 * PageRequestManager, parses the payload bytes as a FeedPage, saves its gifts, saves its filters
 * as received gifts under the key, and updates the contact flag for the record's name with the
 * page start. A record size of 1 makes the owner request details for that name and offset;
 * otherwise the owner is told login succeeded and the list for the key changed. A parse error is
 * only logged, and on failure the owner is told login failed.
 */
package com.dorratec.gift;

import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.helper.GiftCache;
import com.dorratec.db.helper.PromotionHelper;
import com.dorratec.main.PageRequestManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.DetailedRecord;
import com.lorlerex.network.proto.FeedPage;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.libs.proto.core.ProtoParseException;

class GiftRankRequest extends PacketHandler<DetailedRecord> {
    final GiftDataManager owner;
    private String key = null;

    public GiftRankRequest(GiftDataManager giftDataManager, String str) {
        super(new DetailedRecord());
        this.owner = giftDataManager;
        this.key = str;
    }

    @Override
    public void onSuccess(Packet<?> last, ResponseInfo user, DetailedRecord data) {
        PageRequestManager.getInstance().removeRequest(last);
        try {
            FeedPage page = FeedPage.parseFrom(data.getType().getBytes());
            GiftCache.getInstance().saveGifts(page.getItems(), false, false);
            PromotionHelper.getInstance().saveRecvGifts(page.getFilters(), this.key);
            ContactTable.getInstance().updateFlag(data.getName(), page.getStart());
            if (data.getSize() == 1) {
                // When size is 1, this response sends no notification; it returns right after
                // asking for the detail.
                this.owner.requestDetail(data.getName(), data.getOffset());
                return;
            }
            this.owner.notifyLoginChanged(true);
            this.owner.notifyListUpdated(this.key);
        } catch (ProtoParseException ex) {
            Logger2.log(ex);
        }
    }

    @Override
    public void onFailed(Packet<?> last, SocketStatus error) {
        PageRequestManager.getInstance().removeRequest(last);
        this.owner.notifyLoginChanged(false);
    }
}
