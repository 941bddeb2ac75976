/*
 * Response handler for the notice/update check sent by MainPresenter.requestRecommendation. On
 * success it shows the notice dialog only when both the type and the flag of the NoticeInfo are 1,
 * posting a NoticeDialogTask through MainHandler.post; a failure shows nothing.
 */
package com.dorratec.main;

import com.lorlerex.common.MainHandler;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.NoticeInfo;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

/**
 * 公告/更新检查回调 <br>
 *
 */
class ReportCallback extends PacketHandler<NoticeInfo> {
    final MainPresenter owner;

    ReportCallback(final MainPresenter mainPresenter,
                          final NoticeInfo report) {
        super(report);
        this.owner = mainPresenter;
    }

    @Override
    public void onSuccess(final Packet<?> packet,
                          final ResponseInfo response, final NoticeInfo report) {
        if (report.getType() == 1 && report.getFlag() == 1) {
            MainHandler.post(new NoticeDialogTask(this, report));
        }
    }

    @Override
    public void onFailed(final Packet<?> packet,
                         final SocketStatus socketStatus) {
    }
}
