/*
 * Follows one moment post through the network queue, keeping a MomentDraft's progress and status
 * current and posting the draft to the owner after each change. Upload progress maps into 80 to
 * 100. Success sets 100 and status 0 and stores the server's detail; failure sets status 2 in both
 * the draft and MomentsDaoHelper.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentDetailResponse;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import java.util.List;

public class SendProgressCallback extends ResponseCallback<MomentDetailResponse>{
    private MomentRecord item = null;

    MomentDraft draft;

    final MomentsDataManager owner;

    public SendProgressCallback(MomentsDataManager owner, MomentDraft draft, MomentRecord record) {
        super(new MomentDetailResponse());
        this.owner = owner;
        this.draft = draft;
        this.item = record;
    }

    @Override
    public void onFailed(Packet<?> requestPacket, SocketStatus status) {
        // The last percent from onProgress is kept on failure; it is 0 if no progress arrived.
        draft.progress = progress;
        draft.status = 2;
        //状态更新:失败

        MomentsDaoHelper.getInstance().updateStatus(draft.itemId, 2);
        owner.postDraftChanged(draft);
    }

    @Override
    public void onResponse(Packet<?> requestPacket, ResponseInfo header, CmdItem result, MomentDetailResponse responsePacket, boolean resent, int retryCount) {
        // 保存用户
        UserSetting.getInstance().putCachedUser(header.getToken(), result);
        MomentDetail detail = null;
        List<MomentDetail> list = responsePacket.getDetails();
        if (ValueUtils.isNotEmpty(list)) {
            for (MomentDetail momentDetail : list) {
                // The returned detail whose subject equals the local item id is used; with no
                // match, null goes to updateMomentDetail.
                if (momentDetail.getSubject().equals(item.getItemId())) {
                    detail = momentDetail;
                    break;
                }
            }
        }
        MomentRecord updated = MomentsDaoHelper.getInstance().updateMomentDetail(item, detail);
        draft.progress = 100;
        draft.status = 0;

        owner.postDraftChanged(draft);
        owner.postItemUpdated(updated);
    }

    int progress;
    @Override
    public void onProgress(Packet<?> requestPacket, int now, int total) {
        // Example: now 50 of total 200 gives 25, and 25 * 0.2 + 80 = 85. A total of 0 throws
        // ArithmeticException.
        progress = now * 100 / total;
        draft.progress = (int) (progress * 0.2 + 80.0);
        draft.status = 1;
        //刷新界面
        owner.postDraftChanged(draft);
    }
}
