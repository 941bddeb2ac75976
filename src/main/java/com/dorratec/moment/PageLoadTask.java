/*
 * Runs on RunnableExecutor for MomentsDataManager.loadPage: it builds a paged moment-list request
 * carrying the user's location, sends it, and registers it under the page id with
 * PageRequestManager, where MomentPageCallback removes it once answered. It also starts the 10504
 * timer, which that callback ends or cancels.
 */
package com.dorratec.moment;

import com.dorratec.main.PageRequestManager;
import com.dorratec.main.window.PageId;
import com.dorratec.packet.PacketBuilder;
import com.lorlerex.boot.LocationHelper;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.report.ReportManager;

class PageLoadTask implements Runnable {
    final MomentsDataManager owner;
    final int pageIndex;
    final int pageType;
    final PageId pageId;

    PageLoadTask(MomentsDataManager owner , int pageIndex, int pageType, PageId pageId) {
        this.owner = owner;
        this.pageIndex = pageIndex;
        this.pageType = pageType;
        this.pageId = pageId;
    }

    @Override
    public void run() {
        //获取用户当前的位置信息
        UserProfile location = LocationHelper.getInstance().getCurrentLocation();
        // Without a known location, an empty profile with posflag 2 is sent instead, so the
        // request is still built.
        if (location == null) {
            location = new UserProfile();
            location.setPosflag(2);
        }

        //开启计时
        ReportManager.getInstance().start(10504);

        //请求时光列表
        MsgPacket request = PacketBuilder.makeMomentListPagePacket(new MomentPageCallback(this.owner, pageIndex, pageType == 0), location, pageIndex,
                pageType);
        if (request != null) {
            NetworkManager.getInstance().send(request);
        }
        //发送到请求管理器
        PageRequestManager.getInstance().addRequest(this.pageId, request);
    }
}
