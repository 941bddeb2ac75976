/*
 * Handles the reply to one paged moment-list request sent by PageLoadTask. Both outcomes remove
 * the request from PageRequestManager and close the 10504 timer started there: success ends it,
 * failure cancels it.
 */
package com.dorratec.moment;

import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.main.PageRequestManager;
import com.dorratec.moment.results.MomentCountResult;
import com.dorratec.moment.results.MomentIntResult;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.BatchRequest;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.report.ReportManager;

import org.greenrobot.eventbus.EventBus;

/**
 * 时光分页请求回调
 */
public class MomentPageCallback extends PacketHandler<BatchRequest> {
    final MomentsDataManager owner;
    /**
     * position is both the page index given to saveMoments and the status passed to the owner's
     * post methods, which picks the sort mode.
     */
    private int position;
    /**
     * True when PageLoadTask's page type was 0.
     */
    private boolean refresh = false;

    public MomentPageCallback(MomentsDataManager owner, int position, boolean refresh) {
        super(new BatchRequest());
        this.owner = owner;
        this.position = position;
        this.refresh = refresh;
    }

    @Override
    public void onSuccess(Packet<?> pkg, ResponseInfo head, BatchRequest packet) {
        //从请求管理器中移除

        PageRequestManager.getInstance().removeRequest(pkg);

        Logger2.info("MomentsDataManager", "onMsgRequestSuccess");
        // An empty item list posts MomentCountResult and stores nothing. Otherwise the items are
        // saved and posted as a local page when refreshing or as a remote page when not; the two
        // differ only in the event type.
        if (!ValueUtils.isNotEmpty(packet.getItems())) {
            EventBus.getDefault().post(new MomentCountResult(position));
        } else if (refresh) {
            //布局刷新
            owner.postLocalPage(MomentsDaoHelper.getInstance().saveMoments(packet.getItems(), position, refresh), position);
        } else {
            owner.postRemotePage(MomentsDaoHelper.getInstance().saveMoments(packet.getItems(), position, refresh), position);
        }
        //结束计时器
        ReportManager.getInstance().end(10504);
    }

    @Override
    public void onFailed(Packet<?> pkg, SocketStatus head) {
        PageRequestManager.getInstance().removeRequest(pkg);//移除请求列表
        Logger2.info("MomentsDataManager", "onMsgRequestFail:" + head);
        // Failure posts MomentIntResult for the position.
        EventBus.getDefault().post(new MomentIntResult(position));
        ReportManager.getInstance().cancel(Integer.valueOf(10504));
    }
}
