/*
 * Handles the response for one rank type's list. On success it removes the request, parses the
 * payload bytes as a GiftRecordPage, saves its items to the rank list cache under the type and
 * flag, and posts a GiftItemList event. On failure it posts GiftItemById for the type.
 * GiftRankPage forwards these to onEntriesPositioned and onCountChanged. A parse error is only
 * logged, and no event is posted.
 */
package com.dorratec.gift;

import com.dorratec.db.helper.GiftRankListCache;
import com.dorratec.gift.rankitems.GiftItemById;
import com.dorratec.gift.rankitems.GiftItemList;
import com.dorratec.main.PageRequestManager;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.DetailedRecord;
import com.lorlerex.network.proto.GiftRecordPage;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.libs.proto.core.ProtoParseException;

import org.greenrobot.eventbus.EventBus;

class GiftRecordRequest extends PacketHandler<DetailedRecord> {
    final GiftDataManager owner;
    private boolean flag = false;
    private int type = 11;

    public GiftRecordRequest(GiftDataManager manager, boolean flag, int rankType) {
        super(new DetailedRecord());
        this.owner = manager;
        this.flag = flag;
        this.type = rankType;
    }

    @Override
    public void onSuccess(Packet<?> last, ResponseInfo user, DetailedRecord data) {
        PageRequestManager.getInstance().removeRequest(last);
        try {
            GiftRecordPage page = GiftRecordPage.parseFrom(data.getType().getBytes());
            GiftRankListCache.getInstance().saveRankList(page.getItems(), this.type, this.flag);
            // The posted rows are read back from the cache through queryItems, not taken from the
            // parsed page, so they show the cache's contents after the save.
            EventBus.getDefault().post(new GiftItemList(this.type, this.owner.queryItems(this.type)));
        } catch (ProtoParseException ex) {
            Logger2.log(ex);
        }
    }

    @Override
    public void onFailed(Packet<?> last, SocketStatus error) {
        PageRequestManager.getInstance().removeRequest(last);
        EventBus.getDefault().post(new GiftItemById(this.type));
    }
}
