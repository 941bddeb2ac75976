/*
 * Builds the request packets this client sends over its socket, one static factory per request
 * kind. Each factory fills a proto message from its arguments, app settings or user state,
 * serializes it under a fixed command number and transport type, then sets the listener, priority
 * and sometimes a timeout on the MsgPacket. There are two routes: buildPacket and
 * buildPacketWithKey go through PacketUtil, while sendPacketWithItem and sendPacketWithItems go
 * through the push manager with CmdItem entries read from UserSetting.getCachedUser. Some requests
 * are also recorded in SyncQueueManager under the new packet id as a MatchRecord holding the
 * serialized body. Passing that record back to the same factory makes it resend the stored payload
 * instead of building a new one. Build failures mostly end with the callback's onFail receiving
 * SocketStatus.PACKET_ERROR and a null return; where an OutOfMemoryError is caught, it goes to
 * AppNavigator.onOutOfMemory.
 */
package com.dorratec.packet;

import android.text.TextUtils;

import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.MatchRecord;
import com.dorratec.main.AppNavigator;
import com.dorratec.user.SyncQueueManager;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ProtoFormatter;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.ImageUploader;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.proto.AccountInfo;
import com.lorlerex.network.proto.ChannelMessage;
import com.lorlerex.network.proto.SignUpReply;
import com.lorlerex.network.proto.ItemInfo;
import com.lorlerex.network.proto.ItemList;
import com.lorlerex.network.proto.SettingInfo;
import com.lorlerex.network.proto.ItemList3;
import com.lorlerex.network.proto.TypedValue;
import com.lorlerex.network.proto.GiftType;
import com.lorlerex.network.proto.EmptyMessage;
import com.lorlerex.network.proto.EnumPair;
import com.lorlerex.network.proto.EventRecord2;
import com.lorlerex.network.proto.UserInfo;
import com.lorlerex.network.proto.RoomInfo;
import com.lorlerex.network.proto.IntValue;
import com.lorlerex.network.proto.RecordInfo;
import com.lorlerex.network.proto.ReportBody;
import com.lorlerex.network.proto.TypeHolder;
import com.lorlerex.network.proto.ValueHolder;
import com.lorlerex.network.proto.EmptyMessage2;
import com.lorlerex.network.proto.PullRequest;
import com.lorlerex.network.proto.VisitorListRequest;
import com.lorlerex.network.proto.VisitorUpdateNumRequest;
import com.lorlerex.network.proto.MsgBody;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.PageQuery;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.EncryptedPacket;
import com.lorlerex.network.proto.MsgHeader;
import com.lorlerex.network.proto.LinkMsg;
import com.lorlerex.network.proto.ImageMsg;
import com.lorlerex.network.proto.MsgContent;
import com.lorlerex.network.proto.MomentListRequest;
import com.lorlerex.network.proto.Item;
import com.lorlerex.network.proto.ReportFilterRequest;
import com.lorlerex.network.proto.ReportRequest;
import com.lorlerex.network.proto.ItemListResponse;
import com.lorlerex.network.proto.SetPagesRequest;
import com.lorlerex.network.proto.SettingInfoRequest;
import com.lorlerex.network.proto.TokenRequest;
import com.lorlerex.network.proto.RequestWrapper;
import com.lorlerex.network.proto.SendGiftRequest;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.MomentDetailResponse;
import com.lorlerex.network.proto.Payload;
import com.lorlerex.network.proto.PayloadHolder;
import com.lorlerex.network.proto.GiftWrapper;
import com.lorlerex.network.proto.SyncSummary;
import com.lorlerex.network.proto.TopicTypeNames;
import com.lorlerex.network.proto.ReplyStatus;
import com.lorlerex.network.proto.ItemEntry;
import com.lorlerex.network.proto.CounterUpdate;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.GiftGoods;
import com.lorlerex.network.proto.MeFeature;
import com.lorlerex.network.proto.MomentList;
import com.lorlerex.network.proto.TimedHeader;
import com.lorlerex.network.proto.FriendActionNames;
import com.lorlerex.network.proto.RequestInfo;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.network.socket.PacketCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.network.socket.NetworkState;
import com.lorlerex.network.PacketUtil;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.settings.PublicSettings;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;
import com.libs.proto.core.ProtoParseException;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Has no fields, so the only state it depends on lives in the singletons it calls: UserSetting,
 * UserManager, SyncQueueManager and the push manager.
 */
public class PacketBuilder {
    /**
     * Thin delegate to PacketUtil.buildPacket; the public factories treat a null return from it as
     * a build failure.
     */
    private static MsgPacket buildPacket(ProtoMessage message, int cmd, int transType) {
        return PacketUtil.buildPacket(message, cmd, transType);
    }

    /**
     * Same as buildPacket, but passes a TokenInfo to PacketUtil.buildPacketWithKey.
     * makeDeleteAccountReqPacket uses the user's own TokenInfo; makeCheckCountPacket and
     * makeForgetPwdPacket each build one on the spot at version 4.
     */
    private static MsgPacket buildPacketWithKey(ProtoMessage message, int cmd, int transType, TokenInfo tokenInfo) {
        return PacketUtil.buildPacketWithKey(message, cmd, transType, tokenInfo);
    }

    /**
     * Parses a received packet into the caller-supplied message instance through
     * PacketUtil.parseResponse, with no key argument, unlike parseForgetPwdRsp and
     * parseCheckAccountRsp.
     */
    public static <T extends ProtoMessage> PacketResult<T> wrapRequest(Packet<?> packet, T repPack) {
        return PacketUtil.parseResponse(packet, repPack);
    }

    /**
     * Wraps one optional CmdItem in a fresh list; a null item gives an empty list rather than a
     * list holding null. A null msgBody is passed on as is, which is how the body-less sync
     * requests are sent.
     */
    private static MsgPacket sendPacketWithItem(int cmd, int transType, CmdItem item, MsgBodyBytes msgBody, PacketCallback packetCallback) {
        ArrayList<CmdItem> items = new ArrayList<>();
        if (item != null) {
            items.add(item);
        }
        return BaseEngine.getPushManager().sendWithItems(cmd, transType, items, msgBody, packetCallback);
    }

    private static MsgPacket sendPacketWithItems(int cmd, int transType, ArrayList<CmdItem> items, MsgBodyBytes msgBody, PacketCallback packetCallback) {
        return BaseEngine.getPushManager().sendWithItems(cmd, transType, items, msgBody, packetCallback);
    }

    /**
     * Turns a stored ChatConversation into a ChannelMessage, choosing the body encoding by the
     * flag value. It returns null when the item is null, when the flag is 3 or any unlisted value,
     * or when serialization fails; makeSendMsgReqPacket treats that null as a build failure.
     */
    private static ChannelMessage buildMsgBody(ChatConversation item) {
        ChannelMessage normalMsg;
        if (item == null) {
            return null;
        }
        MsgBodyBytes msgBytes = null;
        switch (item.getFlag().intValue()) {
            case 1:
                ImageMsg imageMsg = new ImageMsg();
                // The decrypted payload is deserialized by DataCodec and must be a String; any
                // other type throws ClassCastException here.
                imageMsg.setUrl(MsgBodyBytes.wrap((String) DataCodec.deserialize(item.decryptPayload())));
                try {
                    msgBytes = MsgBodyBytes.wrap(imageMsg.toByteArray());
                    break;
                } catch (OutOfMemoryError e) {
                    AppNavigator.getInstance().onOutOfMemory(e);
                    break;
                }
            case 2:
                ItemInfo link = new ItemInfo();
                // Flag 2 carries the deserialized String as the title, plus the item's priority
                // and message type. getPriority and getMessageType are unboxed without a null
                // check, so both must be set.
                link.setTitle((String) DataCodec.deserialize(item.decryptPayload()));
                link.setPriority(item.getPriority().intValue());
                link.setCount(item.getMessageType().intValue());
                LinkMsg linkMsg = new LinkMsg();
                linkMsg.setItem(link);
                try {
                    msgBytes = MsgBodyBytes.wrap(linkMsg.toByteArray());
                    break;
                } catch (OutOfMemoryError e2) {
                    AppNavigator.getInstance().onOutOfMemory(e2);
                    break;
                }
            // Flag 3 has no body, so msgBytes stays null and the method returns null.
            case 3:
                break;
            case 6:
                byte[] ecryptByts = item.decryptPayload();
                if (ecryptByts != null) {
                    try {
                        // The decrypted bytes are parsed as EncryptedPacket and serialized again,
                        // so bytes that do not parse are logged and dropped rather than sent. A
                        // null payload also leaves msgBytes null.
                        msgBytes = MsgBodyBytes.wrap(EncryptedPacket.parseFrom(ecryptByts).toByteArray());
                    } catch (ProtoParseException e3) {
                        Logger2.log(e3);
                    } catch (OutOfMemoryError e4) {
                        AppNavigator.getInstance().onOutOfMemory(e4);
                    }
                }
                break;
            default:
                break;
        }
        if (msgBytes == null) {
            return null;
        }
        MsgHeader head = new MsgHeader();
        // getTimestamp, getFlag and getSessionId are unboxed, so the item must have all three set.
        head.setTimestamp(item.getTimestamp().longValue());
        head.setFlag(item.getFlag().intValue());
        // Name and alias must be decimal integer strings. Integer.valueOf throws
        // NumberFormatException otherwise, and that exception is not caught in this method.
        head.setSenderId(Integer.valueOf(item.getName()).intValue());
        head.setReceiverId(Integer.valueOf(item.getAlias()).intValue());
        long currentTime = System.currentTimeMillis();
        // Send time in whole seconds, truncated: 5,000,999 ms gives 5000. The same currentTime
        // feeds the date-hour field below, so both fields describe one instant.
        head.setTime((int) (currentTime / 1000));
        head.setExtra(item.getExtra());
        // Encoding and status are fixed at 1 for every message built here, whatever the flag.
        head.setEncoding(1);
        head.setStatus(1);
        head.setSessionId(item.getSessionId().longValue());
        // FormatUtils.formatCompactDateHour must return a digit string that fits an int, or
        // Integer.valueOf throws.
        head.setDateHour(Integer.valueOf(FormatUtils.formatCompactDateHour(currentTime)).intValue());
        MsgContent content = new MsgContent();
        content.setBody(msgBytes);
        normalMsg = new ChannelMessage();
        normalMsg.setHeader(head);
        normalMsg.setContent(content);
        return normalMsg;
    }

    /**
     * Builds the command 21 request for the given act, or resends a stored one. The packet comes
     * back from the push manager's sendWithItems, so it has already been handed over when this
     * returns.
     */
    public static MsgPacket makeOrResendPacket(TokenInfo tokenInfo, boolean isObfuscate, int act, int transType, PacketCallback packetCallback, MatchRecord rd) {
        MsgPacket packet = null;
        // Without a token nothing is built; the callback gets PACKET_ERROR and null is returned.
        if (tokenInfo == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            MsgBodyBytes msgBody;
            byte[] bytes;
            // The cached CmdItem for key 4 is read first and attached to the request, whether it
            // is new or a resend.
            CmdItem item = UserSetting.getInstance().getCachedUser(4);
            try {
                if (rd != null) {
                    Logger2.log("prepare resend " + FriendActionNames.nameOf(act) + " packet");
                    bytes = rd.getPayload();
                } else {
                    Logger2.log("prepare make" + FriendActionNames.nameOf(act) + " packet");
                    TokenRequest request = new TokenRequest();
                    // The boolean becomes the wire flag: true sends 1, false sends 0.
                    int i = 0;
                    if (isObfuscate) {
                        i = 1;
                    }
                    request.setFlag(i);
                    request.setToken(tokenInfo);
                    request.setType(act);
                    RequestWrapper requestWrapper = new RequestWrapper();
                    requestWrapper.setRequest(request);
                    bytes = requestWrapper.toByteArray();
                }
                msgBody = MsgBodyBytes.wrap(bytes);
            } catch (OutOfMemoryError e) {
                AppNavigator.getInstance().onOutOfMemory(e);
                if (packetCallback != null) {
                    packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
                }
                return packet;
            }
            // Sent under command 21 with the cached item; the caller's transType is passed through
            // unchanged.
            packet = sendPacketWithItem(21, transType, item, msgBody, packetCallback);
            // A null packet from the push manager is returned without this method calling the
            // callback.
            if (packet != null) {
                packet.priority = 1;
                // Only act 11 sent with transport type 1 is recorded for retry. A new request gets
                // a MatchRecord of kind 2 holding the exact bytes just sent; a resend re-caches
                // the record it was given, under the new packet id. Example: act 11 with transType
                // 2 is sent but never cached.
                if (act == 11 && transType == 1) {
                    if (rd == null) {
                        rd = new MatchRecord(2, false, bytes);
                    }
                    SyncQueueManager.getInstance().cacheItem(packet.getId(), rd);
                }
            }
        }
        return packet;
    }

    /**
     * The body-less sync requests all use sendPacketWithItem with transport type 2 and differ only
     * in command and cached item key. This one uses command 21 with key 4, the same pairing
     * makeOrResendPacket sends with a body.
     */
    public static MsgPacket makeSyncFriListReqPacket(PacketCallback packetCallback) {
        Logger2.log("make SyncFriListReqPacket");
        return sendPacketWithItem(21, 2, UserSetting.getInstance().getCachedUser(4), null, packetCallback);
    }

    /**
     * Sends the four cached items for keys 3, 4, 6 and 8, in that order, in one command 12 request
     * with no body. The getCachedUser results are added exactly as returned.
     */
    public static MsgPacket makeSyncAllReqPacket(PacketCallback packetCallback) {
        Logger2.log("make SyncAllReqPacket");
        ArrayList<CmdItem> items = new ArrayList<>();
        items.add(UserSetting.getInstance().getCachedUser(3));
        items.add(UserSetting.getInstance().getCachedUser(4));
        items.add(UserSetting.getInstance().getCachedUser(6));
        items.add(UserSetting.getInstance().getCachedUser(8));
        return sendPacketWithItems(12, 2, items, null, packetCallback);
    }

    /**
     * Command 20 with cached key 3, no body.
     */
    public static MsgPacket makeSyncRecommendReqPacket(PacketCallback packetCallback) {
        Logger2.log(" make SyncRecommendReqPacket");
        return sendPacketWithItem(20, 2, UserSetting.getInstance().getCachedUser(3), null, packetCallback);
    }

    /**
     * Command 26 with cached key 6, no body.
     */
    public static MsgPacket makeSyncChannelMsgListReqPacket(PacketCallback packetCallback) {
        Logger2.log("make SyncChannelMsgListReqPacket");
        return sendPacketWithItem(26, 2, UserSetting.getInstance().getCachedUser(6), null, packetCallback);
    }

    /**
     * Command 22 with cached key 2, no body.
     */
    public static MsgPacket makeSyncProfileListReqPacket(PacketCallback packetCallback) {
        Logger2.log("make SyncProfileListReqPacket");
        return sendPacketWithItem(22, 2, UserSetting.getInstance().getCachedUser(2), null, packetCallback);
    }

    /**
     * Sends a SessionRecord, wrapped as Payload inside PayloadHolder, under command 22 with
     * transport type 1 and cached key 2. That is the same command and key as
     * makeSyncProfileListReqPacket, but with a body. An OutOfMemoryError returns null without
     * calling the callback.
     */
    public static MsgPacket makeSyncProfileDataPacket(PacketCallback packetCallback, SessionRecord record) {
        Logger2.log("make SyncProfileListReqPacket");
        CmdItem item = UserSetting.getInstance().getCachedUser(2);
        Payload payload = new Payload();
        payload.setProfile(record);
        PayloadHolder request = new PayloadHolder();
        request.setPayload(payload);
        MsgBodyBytes msgBytes = null;
        try {
            msgBytes = MsgBodyBytes.wrap(request.toByteArray());
        } catch (OutOfMemoryError e) {
            AppNavigator.getInstance().onOutOfMemory(e);
            return null;
        }
        MsgPacket packet = sendPacketWithItem(22, 1, item, msgBytes, packetCallback);
        if (packet != null) {
            // Priority 2 is set only on a non-null packet; a null return leaves failure reporting
            // to the push manager, which already holds the callback.
            packet.priority = 2;
        }
        return packet;
    }

    /**
     * Sends one chat record as a single-entry ItemListResponse under command 11. Any null from
     * buildMsgBody, for example a record with flag 3, is reported as PACKET_ERROR before anything
     * is built.
     */
    public static MsgPacket makeSendMsgReqPacket(ChatConversation record, PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make SendMsgReqPacket");
        ChannelMessage channelMessage = buildMsgBody(record);
        if (channelMessage == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
            return null;
        }
        ItemListResponse itemListResponse = new ItemListResponse();
        itemListResponse.addItem(channelMessage);
        // Built with buildPacket rather than sendPacketWithItem, so no CmdItem is passed for this
        // request.
        packet = buildPacket(itemListResponse, 11, 2);
        if (packet == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            // The callback becomes the packet listener, with priority 1 and timeout 20000 set
            // alongside.
            packet.listener = packetCallback;
            packet.priority = 1;
            packet.timeout = 20000;
        }
        return packet;
    }

    /**
     * Hands the file, callback and link id straight to ImageUploader.sendPicture; no MsgPacket is
     * built or returned.
     */
    public static void downloadFile(File saveFile, PacketHandler<AccountInfo> packetCallback, int linkid) {
        ImageUploader.sendPicture(saveFile, packetCallback, linkid);
    }

    /**
     * Looks up a profile by numeric id under command 40; the id travels in a ValueHolder.
     */
    public static MsgPacket makeGetProfileByUinReqPacket(PacketCallback packetCallback, int id) {
        MsgPacket packet = null;
        Logger2.log("make GetProfileByUinReqPacket");
        ValueHolder uin = new ValueHolder();
        uin.setValue(id);
        packet = buildPacket(uin, 40, 2);
        if (packet == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = packetCallback;
            packet.priority = 2;
        }
        return packet;
    }

    /**
     * Sends or resends a report under command 41. The parameter mapping matters: cmd becomes the
     * item's target id, errno its report type and type its category. So cmd here is not the packet
     * command, which is always 41.
     */
    public static MsgPacket makeReportPacket(int cmd, String body, String sessionKey, int errno, int type, String remark, MatchRecord rd, PacketCallback packetCallback) {
        MsgPacket packet = null;
        MsgPacket packet2;
        if (rd != null) {
            Logger2.log("prepare resend Report Packet");
            try {
                // Resend path: the stored payload is parsed back into ItemList3 and rebuilt. Any
                // exception, including a parse failure, leaves packet2 null and leads to
                // PACKET_ERROR below.
                ItemList3 items = ItemList3.parseFrom(rd.getPayload());
                packet2 = buildPacket(items, 41, 2);
            } catch (Exception e) {
                Logger2.log(e);
                packet2 = null;
            }
        } else {
            Logger2.log("prepare send Report Packet");
            Item item = new Item();
            item.setCategory(type);
            item.setReportType(errno);
            item.setTargetId(cmd);
            ReportBody report = new ReportBody();
            // The body goes to a different field depending on the report type: errno 5 sets text,
            // errno 6 or 7 sets attachment, and any other errno drops it. Example: errno 6 with
            // body "x" yields a ReportBody with attachment "x" and no text.
            if (!TextUtils.isEmpty(body)) {
                switch (errno) {
                    case 5:
                        report.setText(body);
                        break;
                    case 6:
                    case 7:
                        report.setAttachment(body);
                        break;
                }
            }
            // A non-empty session key is carried as the title of a nested ItemInfo inside the
            // report body.
            if (!TextUtils.isEmpty(sessionKey)) {
                ItemInfo activityInfo = new ItemInfo();
                activityInfo.setTitle(sessionKey);
                report.setItemInfo(activityInfo);
            }
            item.setDetail(MsgBodyBytes.wrap(report.toByteArray()));
            item.setRemark(remark);
            ItemList3 itemList = new ItemList3();
            itemList.addItem(item);
            packet2 = buildPacket(itemList, 41, 2);
            // A MatchRecord of kind 0 is created only when the packet was built, so the record and
            // the packet id cached below always pair up.
            if (packet2 != null) {
                rd = MatchRecord.create(0, false, itemList);
            }
        }
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            // Both new and resent reports are cached under the new packet id; on resend the same
            // record is stored again under that id.
            SyncQueueManager.getInstance().cacheItem(packet2.getId(), rd);
            packet2.listener = packetCallback;
            packet2.priority = 2;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Delegates to the push manager's buildFromService with the callback; nothing is added here.
     */
    public static MsgPacket buildServicePacket(PacketCallback packetCallback) {
        return BaseEngine.getPushManager().buildFromService(packetCallback);
    }

    /**
     * Describes the device and app build under command 8, logging each field as it is set.
     */
    public static MsgPacket makeReportReqPacket(PacketCallback packetCallback, UserProfile position) {
        MsgPacket packet = null;
        Logger2.log("make ReportReqPacket");
        ReportRequest request = new ReportRequest();
        // The unique id is sent only when ScreenUtils returns a non-empty value; the log line
        // prints it either way.
        String iccid = ScreenUtils.getUniqueId();
        if (!TextUtils.isEmpty(iccid)) {
            request.setUniqueId(iccid);
        }
        Logger2.log("unique identification " + iccid);
        request.setModel(ScreenUtils.getModelName());
        Logger2.log("MODEL " + request.getModel());
        request.setChannelId(PublicSettings.channelId);
        Logger2.log("Channelname " + request.getChannelName());
        request.setBuildNo(PublicSettings.appBuild);
        Logger2.log("Cliver " + request.getBuildNo());
        // Joins version name and build with a dot: name "3.2" and build 140 give "3.2.140".
        // makeCheckUpdatePacket builds the same string.
        request.setVersionName(PublicSettings.appVersionName + "." + PublicSettings.appBuild);
        Logger2.log("Vername " + request.getVersionName());
        // Platform is always 2, and the system version is the API level as a string; for example,
        // 33 becomes "33".
        request.setPlatform(2);
        Logger2.log("Platform " + request.getPlatform());
        request.setSystemVersion(String.valueOf(ScreenUtils.getApiLevel()));
        Logger2.log("Systemver " + request.getSystemVersion());
        // Position is optional; ProtoFormatter.formatAddress is called, for the log only, when a
        // position is set.
        if (position != null) {
            request.setPosition(position);
            Logger2.log("pos " + ProtoFormatter.formatAddress(request.getPosition()));
        }
        request.setNetworkType(NetworkState.getNetworkType());
        Logger2.log("Networktype " + request.getNetworkType());
        packet = buildPacket(request, 8, 2);
        if (packet == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = packetCallback;
            packet.priority = 2;
        }
        return packet;
    }

    /**
     * itemList must be non-null because it is dereferenced at once. Its extras become page queries
     * and its items become field infos, in list order; either list may be null and is then
     * skipped. Sent under command 28.
     */
    public static MsgPacket makeReportFilterReqPacket(PacketCallback packetCallback, ItemList itemList) {
        Logger2.log("make ReportFilterReqPacket");
        ReportFilterRequest request = new ReportFilterRequest();
        if (itemList.getExtras() != null) {
            for (PageQuery query : itemList.getExtras()) {
                request.addPageQuery(query);
            }
        }
        if (itemList.getItems() != null) {
            for (FieldInfo field : itemList.getItems()) {
                request.addFieldInfo(field);
            }
        }
        MsgPacket packet = buildPacket(request, 28, 2);
        if (packet == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet.listener = packetCallback;
            packet.timeout = 20000;
            packet.priority = 2;
        }
        return packet;
    }

    /**
     * Command 30 with a single string key, priority 1 and no timeout of its own.
     */
    public static MsgPacket makeMomentListPacket(String moment, PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make MomentListPacket");
        MomentListRequest request = new MomentListRequest();
        request.setKey(moment);
        MsgPacket packet2 = buildPacket(request, 30, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.priority = 1;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Builds command 45 keyed with the current user's TokenInfo. UserManager must have both a user
     * id and a session key value. If either is missing, or wrapping the key runs out of memory,
     * the callback gets PACKET_ERROR and null is returned.
     */
    public static MsgPacket makeDeleteAccountReqPacket(List<String> skeyList, boolean isMainKey, PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make DeleteAccountReqPacket");
        TokenInfo info = UserManager.getInstance().getUsrId();
        if (info == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            MsgBodyBytes byts;
            byte[] passwordBytes = UserManager.getInstance().getSessionKeyValue();
            if (passwordBytes != null) {
                try {
                    byts = MsgBodyBytes.wrap(passwordBytes);
                } catch (OutOfMemoryError e) {
                    byts = null;
                    AppNavigator.getInstance().onOutOfMemory(e);
                }
            } else {
                byts = null;
            }
            if (byts == null) {
                if (packetCallback != null) {
                    packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
                }
            } else {
                EventRecord2 config = new EventRecord2();
                config.setEvent(info);
                // The session key bytes go into the source field; the timestamp is the current
                // wall-clock time in milliseconds.
                config.setSource(byts);
                config.setTimestamp(System.currentTimeMillis());
                // The record's priority is set to 1 only for the main key; otherwise that field is
                // left unset.
                if (isMainKey) {
                    config.setPriority(1);
                }
                // Each non-empty string in skeyList becomes one tag, in list order, and null or
                // empty entries are skipped. ValueUtils.isNotEmpty guards the whole loop.
                if (ValueUtils.isNotEmpty(skeyList)) {
                    for (String skey : skeyList) {
                        if (!TextUtils.isEmpty(skey)) {
                            config.addTags(MsgBodyBytes.wrap(skey));
                        }
                    }
                }
                packet = buildPacketWithKey(config, 45, 2, info);
                if (packet == null) {
                    if (packetCallback != null) {
                        packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
                    }
                } else {
                    packet.listener = packetCallback;
                    packet.priority = 0;
                }
            }
        }
        return packet;
    }

    /**
     * Shares command 41 and ItemList3 with makeReportPacket. A block is an item with report type
     * 4, the target id and the remark "Block". New requests are cached as MatchRecord kind 3;
     * resends cache the given record again under the new packet id.
     */
    public static MsgPacket makeAddToBlocklistPacket(int id, PacketCallback packetCallback, MatchRecord rd) {
        MsgPacket packet = null;
        MsgPacket packet2;
        if (rd != null) {
            Logger2.log(" prepare resend add to blocklist packet");
            try {
                ItemList3 itemList = ItemList3.parseFrom(rd.getPayload());
                packet2 = buildPacket(itemList, 41, 2);
            } catch (Exception e) {
                Logger2.log(e);
                packet2 = null;
            }
        } else {
            Logger2.log("prepare make add to blocklist packet");
            ItemList3 itemList2 = new ItemList3();
            Item item = new Item();
            item.setReportType(4);
            item.setTargetId(id);
            item.setRemark("Block");
            itemList2.addItem(item);
            packet2 = buildPacket(itemList2, 41, 2);
            if (packet2 != null) {
                rd = MatchRecord.create(3, false, itemList2);
            }
        }
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            SyncQueueManager.getInstance().cacheItem(packet2.getId(), rd);
            packet2.listener = packetCallback;
            packet2.priority = 2;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Command 42 wraps one SettingInfo. The new record is created with kind 1 and true as its
     * second argument, unlike the report and block records. On resend the stored bytes are parsed
     * back into SettingInfoRequest, and settingInfo is ignored.
     */
    public static MsgPacket makeSettingInfoReqPacket(PacketCallback packetCallback, SettingInfo settingInfo, MatchRecord rd) {
        MsgPacket packet = null;
        MsgPacket packet2;
        if (rd != null) {
            Logger2.log("prepare resend SettingInfoReqPacket");
            try {
                SettingInfoRequest request = SettingInfoRequest.parseFrom(rd.getPayload());
                packet2 = buildPacket(request, 42, 2);
            } catch (Exception e) {
                Logger2.log(e);
                packet2 = null;
            }
        } else {
            Logger2.log("prepare make SettingInfoReqPacket");
            SettingInfoRequest request2 = new SettingInfoRequest();
            request2.setSetting(settingInfo);
            packet2 = buildPacket(request2, 42, 2);
            if (packet2 != null) {
                rd = MatchRecord.create(1, true, request2);
            }
        }
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            SyncQueueManager.getInstance().cacheItem(packet2.getId(), rd);
            packet2.listener = packetCallback;
            packet2.priority = 2;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Asks about updates under command 39, sending the same build, dotted version string, platform
     * 2 and API level as makeReportReqPacket.
     */
    public static MsgPacket makeCheckUpdatePacket(PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make CheckUpdateReqPacket");
        MeFeature meFeature = new MeFeature();
        meFeature.setBuildVer(PublicSettings.appBuild);
        Logger2.log("Buildver " + meFeature.getBuildVer());
        meFeature.setClientVer(PublicSettings.appVersionName + "." + PublicSettings.appBuild);
        Logger2.log("Cliver " + meFeature.getClientVer());
        meFeature.setPlatform(2);
        Logger2.log("Plat " + meFeature.getPlatform());
        meFeature.setSystemVer(String.valueOf(ScreenUtils.getApiLevel()));
        Logger2.log("Systemver " + meFeature.getSystemVer());
        MsgPacket packet2 = buildPacket(meFeature, 39, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.priority = 2;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Builds a TimedHeader from parts and sends it under command 36. The name and header are set
     * only when given, and contentId is stored in the timestamp field. makeCommentPacket sends a
     * caller-built TimedHeader with the same command, priority and timeout.
     */
    public static MsgPacket makeCommentMomentsPacket(MomentComment header, String nonProfile, long contentId, PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make CommentMomentsPacket");
        TimedHeader request = new TimedHeader();
        if (!TextUtils.isEmpty(nonProfile)) {
            request.setName(nonProfile);
        }
        request.setTimestamp(contentId);
        if (header != null) {
            request.setHeader(header);
        }
        MsgPacket packet2 = buildPacket(request, 36, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.priority = 0;
            packet2.timeout = 12000;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Sends the caller's TimedHeader unchanged under command 36, with priority 0 and timeout
     * 12000.
     */
    public static MsgPacket makeCommentPacket(TimedHeader request, PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make CommentMomentsPacket");
        MsgPacket packet2 = buildPacket(request, 36, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.priority = 0;
            packet2.timeout = 12000;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Sends the caller's RequestInfo unchanged under command 35, with timeout 20000.
     */
    public static MsgPacket makeLikeMomentPacket(PacketCallback packetCallback, RequestInfo request) {
        MsgPacket packet = null;
        Logger2.log("make LikeMomentPacket");
        MsgPacket packet2 = buildPacket(request, 35, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.priority = 0;
            packet2.timeout = 20000;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Sends an IntValue under command 34, with priority 1 and timeout 30000.
     */
    public static MsgPacket makeMomentOpPacket(PacketCallback packetCallback, IntValue payload) {
        MsgPacket packet = null;
        MsgPacket packet2 = buildPacket(payload, 34, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.priority = 1;
            packet2.timeout = 30000;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Sends a RoomInfo under command 58: position, room id and max players come from the
     * arguments, and level is fixed at 1. Its timeout of 60000 is the largest any method here
     * sets.
     */
    public static MsgPacket makeMomentListPagePacket(PacketCallback packetCallback, UserProfile position, int roomId, int maxPlayers) {
        MsgPacket packet = null;
        Logger2.log("make MomentListPacket");
        RoomInfo request = new RoomInfo();
        request.setPosition(position);
        request.setRoomId(roomId);
        request.setMaxPlayers(maxPlayers);
        request.setLevel(1);
        MsgPacket packet2 = buildPacket(request, 58, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.priority = 0;
            packet2.timeout = 60000;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Sends a MomentList carrying UserManager's random key under command 71 with transport type 1.
     * The key comes from a new TokenInfo whose name is the session key and whose version is 4.
     * parseCheckAccountRsp and parseForgetPwdRsp decode replies using the same getRandomKey(false)
     * call.
     */
    public static MsgPacket makeCheckCountPacket(PacketCallback packetCallback, String sessionKey) {
        MsgPacket packet = null;
        Logger2.log("check count has");
        MomentList request = new MomentList();
        request.setRandomKey(MsgBodyBytes.wrap(UserManager.getInstance().getRandomKey(false)));
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setName(sessionKey);
        tokenInfo.setVersion(4);
        MsgPacket packet2 = buildPacketWithKey(request, 71, 1, tokenInfo);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.timeout = 30000;
            packet2.priority = 0;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Same shape as makeCheckCountPacket but under command 79. The encoded password goes both into
     * the body's first field and into the TokenInfo name, and the random key fills the second
     * field.
     */
    public static MsgPacket makeForgetPwdPacket(PacketCallback packetCallback, String encodePwd) {
        MsgPacket packet = null;
        Logger2.log("makeForgetPwdPacket");
        EnumPair account = new EnumPair();
        account.setFirst(MsgBodyBytes.wrap(encodePwd));
        account.setSecond(MsgBodyBytes.wrap(UserManager.getInstance().getRandomKey(false)));
        TokenInfo tokenInfo = new TokenInfo();
        tokenInfo.setName(encodePwd);
        tokenInfo.setVersion(4);
        MsgPacket packet2 = buildPacketWithKey(account, 79, 1, tokenInfo);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet2.timeout = 30000;
            packet2.priority = 0;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Decodes through PacketUtil.parseWithKey with the key that getRandomKey(false) returns at
     * parse time, filling a new TypedValue.
     */
    public static PacketResult<TypedValue> parseForgetPwdRsp(Packet<?> packet) {
        Logger2.log("parse ForgetPwdRsp: " + packet);
        return PacketUtil.parseWithKey(UserManager.getInstance().getRandomKey(false), true, false, packet, new TypedValue());
    }

    /**
     * Same decoding as parseForgetPwdRsp, but filling a new SignUpReply.
     */
    public static PacketResult<SignUpReply> parseCheckAccountRsp(Packet<?> packet) {
        Logger2.log("parese CheckAccountPacket");
        return PacketUtil.parseWithKey(UserManager.getInstance().getRandomKey(false), true, false, packet, new SignUpReply());
    }

    /**
     * Command 37. key goes to the name field only when non-empty, uin to the timestamp field and
     * limit to the age field.
     */
    public static MsgPacket makeGetMomentNewestPacket(PacketCallback packetCallback, String key, int limit, long uin) {
        MsgPacket packet = null;
        Logger2.log("get momentId:" + key + " newest data");
        UserInfo data = new UserInfo();
        if (!TextUtils.isEmpty(key)) {
            data.setName(key);
        }
        data.setTimestamp(uin);
        data.setAge(limit);
        MsgPacket packet2 = buildPacket(data, 37, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Sends a moment's serialized bytes under command 19, transport type 1, with cached key 5.
     * item must be non-null; an OutOfMemoryError returns null without calling the callback.
     */
    public static MsgPacket makeSyncPostMomentPacket(MomentDetailResponse item, PacketCallback packetCallback) {
        Logger2.log("make SyncPostMomentReqPacket");
        CmdItem items = UserSetting.getInstance().getCachedUser(5);
        MsgBodyBytes msgBytes = null;
        try {
            msgBytes = MsgBodyBytes.wrap(item.toByteArray());
        } catch (OutOfMemoryError e) {
            AppNavigator.getInstance().onOutOfMemory(e);
            return null;
        }
        return sendPacketWithItem(19, 1, items, msgBytes, packetCallback);
    }

    /**
     * Nests MsgBody inside SendGiftRequest inside GiftWrapper and sends it under command 60,
     * transport type 1, cached key 9. kind sets the gift type and names it in the log, payload is
     * optional, and mode is always 1.
     */
    public static MsgPacket makeSendGiftPacket(int to, int total, int kind, byte[] payload, String remark, PacketCallback packetCallback) {
        CmdItem item = UserSetting.getInstance().getCachedUser(9);
        Logger2.log("make send gift " + GiftType.nameOf(kind) + " packet");
        SendGiftRequest request = new SendGiftRequest();
        request.setTargetId(to);
        request.setAmount(total);
        MsgBody gift = new MsgBody();
        gift.setGiftType(kind);
        if (payload != null) {
            gift.setPayload(MsgBodyBytes.wrap(payload));
        }
        gift.setNote(remark);
        request.setGift(gift);
        request.setMode(1);
        GiftWrapper giftRequest = new GiftWrapper();
        giftRequest.setRequest(request);
        MsgBodyBytes msgBytes = MsgBodyBytes.wrap(giftRequest.toByteArray());
        return sendPacketWithItem(60, 1, item, msgBytes, packetCallback);
    }

    /**
     * Command 59 with cached key 8, no body.
     */
    public static MsgPacket makeSyncReceiveGiftListPacket(PacketCallback packetCallback) {
        Logger2.log("make SyncReceiveGiftListReqPacket");
        return sendPacketWithItem(59, 2, UserSetting.getInstance().getCachedUser(8), null, packetCallback);
    }

    /**
     * TopicTypeNames.getTypeName only labels the log; type and version are sent as given.
     */
    public static MsgPacket makePullPacket(int type, int version, PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make pull" + TopicTypeNames.getTypeName(type) + " packet");
        PullRequest request = new PullRequest();
        request.setVersion(version);
        request.setType(type);
        // No priority or timeout is set, so the packet keeps whatever buildPacket gave it. The
        // same holds for every later method that sets only the listener.
        MsgPacket packet2 = buildPacket(request, 65, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Command 64. session becomes the record kind, cat its size, and text its name only when
     * non-empty.
     */
    public static MsgPacket makeGetPagesPacket(int session, String text, int cat, PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make GetPagesReqPacket");
        RecordInfo request = new RecordInfo();
        request.setKind(session);
        if (!TextUtils.isEmpty(text)) {
            request.setName(text);
        }
        request.setSize(cat);
        MsgPacket packet2 = buildPacket(request, 64, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Shared builder for command 63. When need is true, the serialized request is cached under the
     * packet id as a MatchRecord of the given flag; makeTopicPacket can later parse that record
     * back as a SetPagesRequest. When need is false, flag is never read.
     */
    private static MsgPacket makeSetPagesPacket(int kind, String name, byte[] realname, boolean need, int flag, PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log(" make SetPagesReqPacket");
        SetPagesRequest request = new SetPagesRequest();
        request.setKind(kind);
        request.setName(name);
        request.setData(MsgBodyBytes.wrap(realname));
        MsgPacket packet2 = buildPacket(request, 63, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            if (need) {
                SyncQueueManager.getInstance().cacheItem(packet2.getId(), new MatchRecord(flag, false, request.toByteArray()));
            }
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }

    /**
     * New topic: operation 1, no record.
     */
    public static MsgPacket makePostTopicPacket(ForumTopic item, PacketCallback packetCallback) {
        return makeTopicPacket(item, 1, null, packetCallback);
    }

    /**
     * Passes operation 3 along with the record. When mr is non-null, the stored bytes are resent
     * and item is not read. When mr is null, a new operation-3 request is built from item.
     */
    public static MsgPacket makeResendTopicPacket(ForumTopic item, MatchRecord mr, PacketCallback packetCallback) {
        return makeTopicPacket(item, 3, mr, packetCallback);
    }

    private static MsgPacket makeTopicPacket(ForumTopic forumTopic, int actionType, MatchRecord rd, PacketCallback packetCallback) {
        MsgPacket packet;
        if (rd != null) {
            try {
                // The record kind only chooses the log line: 6 and 7 each log a label, other kinds
                // log nothing, and the payload is resent the same way in every case.
                if (6 == rd.getKind().intValue()) {
                    Logger2.log("resend DeleteTopic Packet");
                } else if (7 == rd.getKind().intValue()) {
                    Logger2.log("resend PostTopic Packet");
                }
                // A payload that fails to parse is logged and null is returned without calling the
                // callback, unlike a null from buildPacket just below.
                SetPagesRequest request = SetPagesRequest.parseFrom(rd.getPayload());
                packet = buildPacket(request, 63, 2);
                if (packet == null) {
                    if (packetCallback != null) {
                        packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
                    }
                } else {
                    packet.listener = packetCallback;
                }
            } catch (ProtoParseException e) {
                Logger2.log(e);
                packet = null;
            }
        } else {
            SyncSummary topic = new SyncSummary();
            topic.setKey(forumTopic.getKey());
            // The author uin is copied only when it is non-empty and all digits, so a value such
            // as "12a" is left out instead of throwing.
            if (!TextUtils.isEmpty(forumTopic.getAuthorUin()) && TextUtils.isDigitsOnly(forumTopic.getAuthorUin())) {
                topic.setTitleNumber(Integer.valueOf(forumTopic.getAuthorUin()).intValue());
            }
            // getType and getViewCount are unboxed without a null check, so both must be set; the
            // optional fields below are copied only when non-null.
            topic.setType(forumTopic.getType().intValue());
            topic.setThumbData(MsgBodyBytes.wrap(forumTopic.getTitle()));
            topic.setViewCount(forumTopic.getViewCount().intValue());
            if (forumTopic.getDescription() != null) {
                topic.setLocation(MsgBodyBytes.wrap(forumTopic.getDescription()));
            }
            if (forumTopic.getUserId() != null) {
                topic.setUserId(forumTopic.getUserId().intValue());
            }
            if (forumTopic.getFlags() != null) {
                topic.setFlags(forumTopic.getFlags().intValue());
            }
            if (forumTopic.getCreateTime() != null) {
                topic.setCreateTime(forumTopic.getCreateTime().intValue());
            }
            if (forumTopic.getStatus() != null) {
                topic.setStatus(forumTopic.getStatus().intValue());
            }
            List<ReplyStatus> options = forumTopic.getOptionList();
            if (options != null) {
                for (ReplyStatus item : options) {
                    topic.addOption(item);
                }
            }
            topic.setAuthor(MsgBodyBytes.wrap(forumTopic.getAuthor()));
            if (forumTopic.getState() != null) {
                topic.setState(forumTopic.getState().intValue());
            }
            topic.setOperation(actionType);
            if (actionType == 1) {
                Logger2.log("make PostTopic packet");
            } else if (actionType == 3) {
                Logger2.log("make DeleteTopic packet");
            }
            // Both operation 1 and operation 3 are cached with flag 6 under the packet id, through
            // the need flag set to true.
            packet = makeSetPagesPacket(1, topic.getKey(), topic.toByteArray(), true, 6, packetCallback);
        }
        return packet;
    }

    /**
     * Command 63 with kind 2. need is false, so nothing is cached and the -1 flag is never read.
     */
    public static MsgPacket makeSetReplayPacket(ItemEntry item, String name, PacketCallback packetCallback) {
        Logger2.log("make SetReplayPacket");
        return makeSetPagesPacket(2, name, item.toByteArray(), false, -1, packetCallback);
    }

    /**
     * An empty geoRes builds nothing, skips the callback and returns null; otherwise command 55
     * carries it as bytes in the type field.
     */
    public static MsgPacket makeGetPlacePacket(String geoRes, PacketCallback packetCallback) {
        MsgPacket packet;
        MsgPacket packet2 = null;
        if (!TextUtils.isEmpty(geoRes)) {
            Logger2.log("make GetPlaceReqPacket");
            TypeHolder info = new TypeHolder();
            info.setType(MsgBodyBytes.wrap(geoRes));
            packet = buildPacket(info, 55, 2);
            if (packet == null) {
                if (packetCallback != null) {
                    packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
                }
            } else {
                packet.listener = packetCallback;
            }
            packet2 = packet;
        }
        return packet2;
    }

    /**
     * Sends a CounterUpdate under command 67, either from a stored record or built from uin and
     * priList.
     */
    public static MsgPacket makeUploadLocalDataPacket(int uin, byte[] priList, MatchRecord rd, PacketCallback packetCallback) {
        CounterUpdate request;
        Logger2.log("make UploadLocalDataReqPacket");
        if (rd != null) {
            Logger2.log("prepare resend UploadLocalDataReqPacket");
            try {
                // A stored payload that fails to parse returns null without calling the callback.
                request = CounterUpdate.parseFrom(rd.getPayload());
            } catch (ProtoParseException e) {
                Logger2.log(e);
                return null;
            }
        } else {
            Logger2.log("preapare make UploadLocalDataReqPacket");
            request = new CounterUpdate();
            request.setValue(uin);
            request.setKind(MsgBodyBytes.wrap(priList));
        }
        MsgPacket packet = buildPacket(request, 67, 2);
        if (packet == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
            packet = null;
        } else {
            packet.listener = packetCallback;
            packet.priority = 2;
            // Only new requests are cached, and the record kind depends on uin: 2 gives kind 9,
            // any other value kind 8. Resends are not cached again, unlike in makeReportPacket.
            if (rd == null) {
                SyncQueueManager.getInstance().cacheItem(packet.getId(), new MatchRecord(uin == 2 ? 9 : 8, false, request.toByteArray()));
            }
        }
        return packet;
    }

    /**
     * Needs both json and orderId non-empty; otherwise it returns null without calling the
     * callback. quantity is optional and left unset when null. Sent under command 82.
     */
    public static MsgPacket makeBuyGoodsWithCoinsPacket(String json, String orderId, Integer quantity, PacketCallback packetCallback) {
        MsgPacket packet = null;
        if (!TextUtils.isEmpty(json) && !TextUtils.isEmpty(orderId)) {
            Logger2.log(" make BuyGoodsWithCoinsReqPacket");
            GiftGoods giftGoods = new GiftGoods();
            giftGoods.setOrderId(orderId);
            giftGoods.setJson(json);
            if (quantity != null) {
                giftGoods.setQuantity(quantity.intValue());
            }
            MsgPacket packet2 = buildPacket(giftGoods, 82, 2);
            if (packet2 == null) {
                if (packetCallback != null) {
                    packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
                }
            } else {
                packet2.listener = packetCallback;
                packet = packet2;
            }
        }
        return packet;
    }

    /**
     * Command 91 with an EmptyMessage2 body; commands 92 and 95 below send an EmptyMessage
     * instead.
     */
    public static MsgPacket makeGetPromotionInfoPacket(PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make GetPromotionInfoReqPacket");
        MsgPacket packet2 = buildPacket(new EmptyMessage2(), 91, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }

    public static MsgPacket makeBuyVipCancelPacket(PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log("make BuyVIPCancelReqPacket");
        MsgPacket packet2 = buildPacket(new EmptyMessage(), 92, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }

    public static MsgPacket makeGetMeCellPacket(PacketCallback packetCallback) {
        MsgPacket packet = null;
        Logger2.log(" make GetMeCellReqPacket");
        MsgPacket packet2 = buildPacket(new EmptyMessage(), 95, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Command 98: amt fills the count field and uin the timestamp field.
     */
    public static MsgPacket makeGetVisitorListPacket(PacketCallback packetCallback, long uin, int amt) {
        MsgPacket packet = null;
        Logger2.log("make GetVisitorListReqPacket");
        VisitorListRequest request = new VisitorListRequest();
        request.setCount(amt);
        request.setTimestamp(uin);
        MsgPacket packet2 = buildPacket(request, 98, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }

    /**
     * Command 101 carries only the timestamp.
     */
    public static MsgPacket makeGetVisitorUpdateNumPacket(PacketCallback packetCallback, long upadate) {
        MsgPacket packet = null;
        Logger2.log("make GetVisitorUpdateNumReqPacket");
        VisitorUpdateNumRequest request = new VisitorUpdateNumRequest();
        request.setTimestamp(upadate);
        MsgPacket packet2 = buildPacket(request, 101, 2);
        if (packet2 == null) {
            if (packetCallback != null) {
                packetCallback.onFail(null, SocketStatus.PACKET_ERROR);
            }
        } else {
            packet2.listener = packetCallback;
            packet = packet2;
        }
        return packet;
    }
}
