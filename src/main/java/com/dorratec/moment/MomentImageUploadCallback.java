/*
 * Handles the reply to a moment draft's image upload and chains the actual post. Progress
 * callbacks map upload progress onto the first 80% of the draft's progress and set status 1.
 * Success stores the returned detail in the database record and enqueues a MomentPostRequest,
 * whose SendProgressCallback takes over the same draft. Failure sets status 2 both in memory and
 * in the database. Every change is pushed through the owner's postDraftChanged.
 */
package com.dorratec.moment;

import android.text.TextUtils;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.helper.MomentsDaoHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.proto.AccountInfo;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

/**
 * 图片上传成功，发包到服务器
 */
class MomentImageUploadCallback extends PacketHandler<AccountInfo> {

    private String content = null;
    MomentDraft state;
    int progress;
    final MomentsDataManager owner;

    public MomentImageUploadCallback(
        MomentsDataManager owner, MomentDraft state, AccountInfo entity, String content) {
        super(entity);
        this.owner = owner;
        this.state = state;
        this.content = content;
    }

    @Override
    public boolean isValid(PacketResult<AccountInfo> result) {
        // A reply counts as valid only if its summary is non-empty.
        return !TextUtils.isEmpty(result.body.getSummary());
    }

    @Override
    public void onSuccess(Packet<?> packet, ResponseInfo response, AccountInfo entity) {
        Logger2.log("solo", " PostMomentImage   Success");

        MomentRecord item = MomentsDaoHelper.getInstance().updateContent(this.state.itemId, entity.getDetail());
        // If no record is returned for the draft's id, nothing is posted and the draft is not
        // updated here.
        if (item != null) {
            NetworkManager.getInstance().enqueueSync(new MomentPostRequest(owner, owner.buildPacketFromItem(item),
                new SendProgressCallback(owner, this.state, item)));
        }
    }

    @Override
    public void onProgress(Packet<?> packet, int currentLength, int totalLength) {
        // Integer percentage of bytes sent, e.g. 300 of 1200 gives 25; a zero totalLength throws
        // ArithmeticException.
        progress = currentLength * 100 / totalLength;
        Logger2.log("solo", "  currentLength  " + currentLength);
        Logger2.log("solo", "  totalLength  " + totalLength);
        Logger2.log("solo", "  onRequestProgress  " + progress);
        // Upload fills only 80% of the bar, so 25 becomes 20.
        this.state.progress = (int) (progress * 0.8);
        this.state.status = 1;
        owner.postDraftChanged(state);
    }

    @Override
    public void onFailed(Packet<?> packet, SocketStatus status) {
        state.progress = progress;
        state.status = 2;
        MomentsDaoHelper.getInstance().updateStatus(state.itemId, 2);
        owner.postDraftChanged(state);
    }
}
