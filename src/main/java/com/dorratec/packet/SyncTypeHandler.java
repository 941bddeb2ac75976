package com.dorratec.packet;

import com.dorratec.friend.sync.ContactQueryTask;
import com.dorratec.friend.sync.RecommendTask;
import com.dorratec.gift.GiftRequestPacket;
import com.dorratec.moment.MomentPostRequest;
import com.dorratec.profile.ProfileSubmitRequest;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.network.queue.NetworkPacket;
import com.lorlerex.network.queue.PacketGenerator;
import com.lorlerex.report.ReportSender;

/**
 * Maps queued packet type codes to names, send checks and built requests. Code 5 has no case in
 * any method, so it is named "5", is refused by canSend and builds nothing.
 */
public class SyncTypeHandler extends PacketGenerator {
    @Override
    public int getTypeCount() {
        return 8;
    }

    @Override
    public String getTypeName(int type) {
        switch (type) {
            case 0:
                return "RECOMMEND";
            case 1:
                return "FRILIST";
            case 2:
                return "OFFLINE_MSG";
            case 3:
                return "PROFILE";
            case 4:
                return "POST_MOMENT";
            case 6:
                return "SNED_GIFT";
            case 7:
                return "RECEIVE_GIFT";
            // -1 has its own name. Any other unlisted code falls back to its number as text.
            case -1:
                return "UNKNOWN";
            default:
                return String.valueOf(type);
        }
    }

    @Override
    public boolean canSend(NetworkPacket packet) {
        boolean canSend = true;
        switch (packet.type) {
            case 0:
                break;
            case 1:
                // createRequest dereferences task.record without a check, so it depends on this
                // guard. Type-1 packets of other classes always pass.
                if (packet instanceof RecommendTask) {
                    RecommendTask req = ((RecommendTask) packet);
                    if (req.record == null) {
                        canSend = false;
                        ReportSender.reportValue(19904,
                                "SyncHelper.send  syncFirListData.recommend == null");
                    } else {
                        canSend = true;
                    }
                }
                break;
            case 2:
                break;
            case 3:
                if (packet instanceof ProfileSubmitRequest) {
                    ProfileSubmitRequest req = (ProfileSubmitRequest) packet;
                    // createRequest passes req.profile on as is, so a null profile is stopped
                    // here. Other type-3 packets pass.
                    if (req.profile == null) {
                        canSend = false;
                        ReportSender.reportValue(19904,
                                "SyncHelper.send  editProfileData.usrInfo == null");
                    } else {
                        canSend = true;
                    }
                } else {
                    canSend = true;
                }
                break;
            case 4:
                break;
            case 6:
                break;
            case 7:
                break;
            default:
                canSend = false;
                break;
        }
        return canSend;
    }

    @Override
    public MsgPacket createRequest(NetworkPacket packet) {
        // Returns null when nothing is built. This covers an unknown type, a ContactQueryTask with
        // position 0 and no extra, a type-6 packet that is not a GiftRequestPacket or has start or
        // size 0, and a builder that returns null.
        MsgPacket p = null;
        switch (packet.type) {
            case 0:
                p = PacketBuilder.makeSyncRecommendReqPacket(packet.callback);
                break;
            case 1:
                if (packet instanceof RecommendTask) {
                    final RecommendTask task = (RecommendTask) packet;
                    p = PacketBuilder.makeOrResendPacket(
                            task.record.getTokenInfo(),
                            task.record.getStatus() == 5,
                            task.position, 1, packet.callback, null);
                } else if (packet instanceof ContactQueryTask){
                    ContactQueryTask task = (ContactQueryTask)packet;
                    // With neither a position nor extra data, there is nothing to query, so no
                    // packet is built.
                    if(task.position == 0 && task.record == null)
                        break;
                    TokenInfo info = new TokenInfo();
                    // The query position travels in the size field of a fresh TokenInfo.
                    info.setUin(task.position);
                    p = PacketBuilder.makeOrResendPacket(
                            info,
                            false,
                            11, 1, packet.callback, task.record);
                }else {
                    p = PacketBuilder.makeSyncFriListReqPacket(packet.callback);
                }
                break;
            case 2:
                p = PacketBuilder.makeSyncChannelMsgListReqPacket(packet.callback);
                break;
            case 3:
                if (packet instanceof ProfileSubmitRequest) {
                    ProfileSubmitRequest req = (ProfileSubmitRequest) packet;
                    p = PacketBuilder.makeSyncProfileDataPacket(packet.callback, req.profile);
                } else {
                    p = PacketBuilder.makeSyncProfileListReqPacket(packet.callback);
                }
                break;
            case 4:
                // The cast is unchecked. Any type-4 packet that is not a MomentPostRequest throws
                // ClassCastException.
                p = PacketBuilder.makeSyncPostMomentPacket(((MomentPostRequest) packet).momentData, packet.callback);
                break;
            case 6:
                if(packet instanceof GiftRequestPacket){
                    GiftRequestPacket req = (GiftRequestPacket) packet;
                    // A zero start or size builds nothing.
                    if(req.start == 0 || req.size == 0) {
                        break;
                    }else {
                        p = PacketBuilder.makeSendGiftPacket(req.start, req.size,    req.page, null, req.query, req.callback);
                    }
                }
                break;
            case 7:
                p = PacketBuilder.makeSyncReceiveGiftListPacket(packet.callback);
                break;
            default:
                break;
        }
        return p;
    }
}
