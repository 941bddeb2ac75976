/*
 * Keeps the signed-in user's friend list in step with the server through a lazily created
 * singleton. load registers it for user events and for push types 17, 68 and 70, which trigger a
 * full friend-list request, an upload of pending local recommendations, or removal of a cached
 * user entry. Friend-list replies arrive through FriendListCallback or RecommendSyncCallback, and
 * both feed handleFriendListSuccess. That method stores contacts, caches the reply token, may
 * chain another request, and tells registered FriendChangeListener objects about new matches. The
 * remaining public methods each build one packet through PacketBuilder and send it only if one was
 * built.
 */
package com.dorratec.friend.sync;

import com.dorratec.chat.model.MessageListener;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.db.generated.MatchRecord;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.main.AppNavigator;
import com.dorratec.notification.PushNotifier;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PushHandler;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.ListItemBatch;
import com.lorlerex.network.proto.ListItem;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.report.ReportManager;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FriendManager implements UserSwitchListener, LoadStep, CompletionListener, PushHandler {
    /**
     * Set once by getInstance and never reset here.
     */
    private static FriendManager instance = null;

    /**
     * Listeners told about new matches; addListener keeps duplicates out and onDone empties the
     * list.
     */
    private ArrayList<FriendChangeListener> listeners = new ArrayList<FriendChangeListener>();

    private FriendManager() {

    }

    public static FriendManager getInstance() {
        // Checked once without the lock and again inside it, so concurrent first callers create
        // only one instance.
        if (instance == null) {
            synchronized (FriendManager.class) {
                if (instance == null) {
                    instance = new FriendManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void load(LoadFinishHandler finshHandler) {
        // Push handlers are registered here, so pushes reach this class only after load has run;
        // finish is called at once, without waiting on the network.
        UserManager.getInstance().addListener(this);
        NetworkManager.getInstance().registerPushHandler(17, this);
        NetworkManager.getInstance().registerPushHandler(68, this);
        NetworkManager.getInstance().registerPushHandler(70, this);
        finshHandler.finish();
    }

    @Override
    public void onUserDataReady() {
    }

    @Override
    public void onDone() {
        // Drops every friend-change listener and stops user events.
        this.listeners.clear();
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void onPush(int priority, Packet<?> packet) {
        // The first argument is the push type registered in load; any other value is ignored.
        if (priority == 17) {
            requestFriendList();
        } else if (priority == 68) {
            // A null record selects the branch of syncContacts that uploads pending
            // recommendations.
            syncContacts(null);
        } else if (priority == 70) {
            UserSetting.getInstance().removeCachedUser(4);
        }
    }


    @Override
    public void onUserSwitched(int from, FetchResult fetchResult) {

    }

    @Override
    public void onUserLogout() {

    }

    public void addListener(FriendChangeListener listener) {
        // Duplicates are found with contains, so a listener added twice is still called once per
        // match.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(FriendChangeListener listener) {
        listeners.remove(listener);
    }

    public void requestFriendList() {
        // Report timer 10503 started here is ended or cancelled by FriendListCallback when the
        // reply or the failure arrives.
        ReportManager.getInstance().start(10503, false);
        NetworkManager.getInstance().sendSync((byte) 1, new FriendListCallback(this, new ListItemBatch()));
    }

    public void syncRecommendFriends(MessageRecord recommendRecord, int position, RecommendListener listener, boolean canReport) {
        // The callback keeps the record, listener and position so that RecommendSyncCallback can
        // report the contact as added, or remove it at that position.
        NetworkManager.getInstance().enqueueSync(new RecommendTask(this ,recommendRecord, position, new RecommendSyncCallback(this, new ListItemBatch(), recommendRecord, listener, canReport, position)));
    }

    public void requestRecommendations(int careernew, MatchRecord record) {
        // The reply only releases a SyncQueueManager item, so nothing from it is stored locally.
        NetworkManager.getInstance().enqueueSync(new ContactQueryTask(this, careernew, record, new ContactRefreshCallback(this, new ListItemBatch())));
    }

    public void cancelRequest(int action, MatchRecord record) {
        // PacketBuilder may return null; in that case nothing is sent and no callback runs.
        MsgPacket packet = PacketBuilder.makeAddToBlocklistPacket(action, new UserInfoCallback(this), record);
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }
    }

    /**
     * 请求好友列表相关回调
     */

    public void handleFriendListSuccess(Packet<?> packet, ResponseInfo info, CmdItem cmd, ListItemBatch items, boolean flag) {
        // needUpdate is true only for a non-null batch with at least one item.
        boolean needUpdate = false;
        if (items != null && !items.getItems().isEmpty()) {
            needUpdate = true;
        }

        // The reply token is cached when the batch is empty or when saving a non-empty batch
        // succeeds; if the save fails, the cached token is left unchanged.
        if (!needUpdate || ContactTable.getInstance().saveContacts(items.getItems())) {
            UserSetting.getInstance().putCachedUser(info.getToken(), cmd);
        }

        // The follow-up request goes out before this batch's groups are saved and its listeners
        // notified.
        if (flag) {
            Logger2.log("server tell me continue to request data");
            requestFriendList();
        }

        if (needUpdate) {
            ShareStatusHelper.markPendingItem(items.getItems());
            ChatDaoHelper.getInstance().saveSyncGroups(items.getItems());
            // The message list shows the chats of new matches (GroupListPage).
            EventBus.getDefault().post(new MessageListener());

            // The local match counter is raised only while the match rate is not shown.
            boolean flag2 = !UserSetting.getInstance().shouldShowMatchRate();

            for (ListItem item : items.getItems()) {
                int code = RelationCodes.toLocalRelation(item.getRelation());
                // Only items whose server relation maps to local 10, whose status is 1, and that
                // carry both a token and user info count as new matches; for example, a batch of
                // three with two such items raises the counter by 2, fires each listener twice and
                // shows two notifications.
                if (code != 10 || item.getStatus() != 1 || item.getToken() == null || item.getUserInfo() == null) {
                    continue;
                }

                Logger2.log("new match:" + item.getToken().getUin());
                if (flag2) {
                    UserSetting.getInstance().setMatchTimes(UserSetting.getInstance().getMatchTimes() + 1);
                }

                // Each listener gets the uin and user info of each new match, in the order the
                // listeners were registered.
                for (FriendChangeListener listener : this.listeners) {
                    listener.onFriendChanged(item.getToken().getUin(), item.getUserInfo());
                }

                PushNotifier.getInstance().showMatchNotification(AppNavigator.getInstance().getContext(), item.getToken().getUin(), item.getUserInfo());
            }
        }
    }

    public void handleFriendListFailure(Packet<?> packet, SocketStatus status) {
        // Failure is only logged; no listener is told.
        Logger2.log("get fri list fail:" + status);
    }

    public MsgPacket requestUserInfo(String uin, UserInfoListener listener) {
        // The uin string is parsed with Integer.valueOf, so a non-numeric uin throws
        // NumberFormatException before any packet is built.
        MsgPacket packet = PacketBuilder.makeGetProfileByUinReqPacket(new UserInfoRequest(this, uin, listener), Integer.valueOf(uin));
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }

        // Returns the sent packet, or null when none could be built.
        return packet;
    }



    public void syncContacts(MatchRecord record) {
        MsgPacket packet;
        List<MessageRecord> records;

        // A given record is uploaded on its own; a null record uploads every pending
        // recommendation as one batch.
        if (record != null) {
            packet = PacketBuilder.makeUploadLocalDataPacket(1, null, record, new UserListCallback(this));
            if (packet != null) {
                NetworkManager.getInstance().send(packet);
            }
        } else {
            // When no pending list is returned, nothing is built or sent.
            records = RecommendHelper.getInstance().loadPendingRecommends();
            packet = null;

            if (records != null || record != null) {
                ListItemBatch localList = new ListItemBatch();

                for (MessageRecord r : records) {
                    ListItem item = new ListItem();
                    TokenInfo info = new TokenInfo();
                    // The stored string uin is parsed to an int for the token.
                    info.setUin(Integer.valueOf(r.getUin()).intValue());
                    item.setToken(info);
                    // The local relation is converted back to the server's code; for example,
                    // local 5 becomes 11, and an unmapped local code becomes 1.
                    item.setRelation(RelationCodes.toRemoteRelation(r.getRelation()));
                    item.setFlag(0);
                    item.setUpdateTime(r.getUpdateTime());
                    localList.addItems(item);
                }

                // The whole batch is serialized into one upload, and an empty pending list still
                // sends an empty batch.
                packet = PacketBuilder.makeUploadLocalDataPacket(1, localList.toByteArray(), null, new UserListCallback(this));
            }

            if (packet != null) {
                NetworkManager.getInstance().send(packet);
            }
        }
    }

    public void requestUserSearch(int action, String title, String content, int category, int source, String extra, MatchRecord record) {
        // The reply is handled by UserInfoCallback, which only releases the SyncQueueManager item.
        MsgPacket packet = PacketBuilder.makeReportPacket(action, title, content, category, source, extra, record, new UserInfoCallback(this));
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }
    }
}
