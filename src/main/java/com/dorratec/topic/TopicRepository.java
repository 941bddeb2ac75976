/*
 * Singleton that reads topics from TopicHelper, sends fetch, reply, create and delete packets
 * through NetworkManager, and posts results on EventBus. Fetch callbacks hand topics back to
 * publishTopics or publishUpdates, which sort them by fetch flag before posting. Replies are
 * stored through TopicReplyManager before any packet is sent, and the resend methods rebuild
 * packets from those stored rows. hasLoaded is shared with TopicListCallback to decide the unread
 * count.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.generated.MatchRecord;
import com.dorratec.db.generated.TopicReply;
import com.dorratec.db.helper.TopicHelper;
import com.dorratec.notification.PushNotifier;
import com.dorratec.profile.ProfileManager;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.topic.adapter.TopicDataListAdapter;
import com.dorratec.topic.adapter.TopicListAdapter;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.PushHandler;
import com.lorlerex.network.ResultCode;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.ItemEntry;
import com.lorlerex.network.proto.ReplyStatus;
import com.lorlerex.network.proto.ServerNotifyRsp;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.libs.proto.core.MsgBodyBytes;

import org.greenrobot.eventbus.EventBus;

import java.util.Collections;
import java.util.List;

public class TopicRepository implements UserSwitchListener, LoadStep, CompletionListener,
        PushHandler {

    private static final String logTag = TopicRepository.class.getSimpleName();
    private static TopicRepository instance = null;
    /**
     * False until a fetchMyTopics reply succeeds; onUserDataReady resets it to false.
     */
    boolean hasLoaded = false;

    private TopicRepository() {
    }

    public static TopicRepository getInstance() {
        if (instance == null) {
            synchronized (TopicRepository.class) {
                if (instance == null) {
                    instance = new TopicRepository();
                }
            }
        }

        return instance;
    }

    public void clearCache() {
        TopicHelper.getInstance().resetAllTopicFlags();
    }

    /**
     * Resets the topic's flag in TopicHelper, then posts a TopicUpdateEvent with the topic
     * reloaded by key.
     */
    public void removeTopic(String key) {
        TopicHelper.getInstance().resetTopicFlag(key);
        EventBus.getDefault().post(new TopicUpdateEvent(TopicHelper.getInstance().findTopicByKey(key)));
    }

    public List<ForumTopic> getTopics(int type,int flag) {
        return TopicHelper.getInstance().queryTopics(type,flag);
    }

    public List<ForumTopic> getTopicsByType(int type) {
        return TopicHelper.getInstance().getTopTopics(type);
    }

    public ForumTopic getTopicById(String key) {
        return TopicHelper.getInstance().findTopicByKey(key);
    }

    /**
     * A fetchTypeFlag of 0 marks a refresh, posted through publishTopics; other values go through
     * publishUpdates. The packet is sent only when PacketBuilder returns one but is returned
     * either way, so callers may receive null.
     */
    public MsgPacket fetchTopics(int type, int fetchTypeFlag) {
        TopicPageCallback callback = new TopicPageCallback(this, fetchTypeFlag == 0,type);
        MsgPacket packet = PacketBuilder.makePullPacket(type, fetchTypeFlag, callback);
        if (null != packet) {
            NetworkManager.getInstance().send(packet);
        }
        return packet;
    }

    /**
     * Pulls data type 1 with flag -1; the callback sorts the result by rank and uses reset to
     * decide whether to seed the unread count.
     */
    public MsgPacket fetchMyTopics(boolean reset) {
        TopicListCallback callback = new TopicListCallback(this, reset);
        MsgPacket packet = PacketBuilder.makePullPacket(1, -1, callback);
        if (null != packet) {
            NetworkManager.getInstance().send(packet);
        }
        return packet;
    }

    /**
     * Requests pages of replies for one topic; fetchTypeFlag 0 is passed to the callback as a
     * refresh, together with the listener and topic key.
     */
    public MsgPacket fetchReplies(String topicKey, int fetchTypeFlag,
            TopicDataListener listener) {
        TopicListCallback2 callback = new TopicListCallback2(this, listener, fetchTypeFlag == 0,
                topicKey);
        MsgPacket packet = PacketBuilder.makeGetPagesPacket(2, topicKey, fetchTypeFlag, callback);
        if (null != packet) {
            NetworkManager.getInstance().send(packet);
        }
        return packet;
    }

    /**
     * Stores the reply locally before sending; if the insert returns null, nothing is posted or
     * sent and null is returned, otherwise a TopicUpdateEvent is posted and the packet sent.
     */
    public TopicReply sendReply(ForumTopic topic, String text) {
        TopicReply reply = null;
        TopicHelper.getInstance().incrementViewCount(topic);
        ItemEntry itemEntry = new ItemEntry();
        itemEntry.setType(1);
        // Seconds since the epoch, truncated to int; for example 12,345 ms becomes 12.
        itemEntry.setTime((int) (System.currentTimeMillis() / 1000L));
        itemEntry.setContent(MsgBodyBytes.wrap(text));
        itemEntry.setProfile(ProfileManager.getInstance().getProfileBundle());
        String nonce = generateNonce();
        itemEntry.setNonce(nonce);
        // Under ReplyOrderComparator an unsent reply with this seq sorts ahead of the others:
        // against seq 5 it gives 5 - MAX_VALUE, a negative result.
        itemEntry.setSeq(Integer.MAX_VALUE);
        String topicNonce = topic.getKey();
        reply = com.dorratec.db.helper.TopicReplyManager.getInstance().insertTopicReply(itemEntry,
                topicNonce);
        if (reply == null) {
            Logger2.log(logTag, "replayTopic保存数据库失败,不发包");
        } else {
            EventBus.getDefault().post(new TopicUpdateEvent(topic));
            sendPacket(reply, itemEntry, topicNonce);

        }
        return reply;
    }

    /**
     * Like sendReply, but records a vote through TopicHelper.voteOnTopic and sends a type 2 entry
     * carrying the status instead of text; no seq is set.
     */
    public TopicReply sendReplyWithMedia(ForumTopic topic, ReplyStatus status) {
        TopicReply reply = null;
        TopicHelper.getInstance().voteOnTopic(topic, status);
        ItemEntry itemEntry = new ItemEntry();
        itemEntry.setType(2);
        itemEntry.setTime((int) (System.currentTimeMillis() / 1000L));
        itemEntry.setStatus(status);
        itemEntry.setNonce(generateNonce());
        itemEntry.setProfile(ProfileManager.getInstance().getProfileBundle());
        reply = com.dorratec.db.helper.TopicReplyManager.getInstance().insertTopicReply(itemEntry,
                topic.getKey());
        if (reply == null) {
            Logger2.log(logTag, "replayTopic保存数据库失败,不发包");
        } else {
            EventBus.getDefault().post(new TopicUpdateEvent(topic));
            sendPacket(reply, itemEntry, topic.getKey());
        }
        return reply;
    }

    /**
     * Each reply packet gets a TopicUpdateCallback bound to the stored reply; when PacketBuilder
     * returns null nothing is sent.
     */
    private void sendPacket(final TopicReply reply, ItemEntry itemEntry, String topicKey) {
        TopicUpdateCallback callback = new TopicUpdateCallback(this, reply);
        MsgPacket packet = PacketBuilder.makeSetReplayPacket(itemEntry, topicKey, callback);
        if (null != packet) {
            // Only reply packets set retryLimit; the other requests here leave it unchanged.
            packet.retryLimit = 3;
            NetworkManager.getInstance().send(packet);
        }
    }

    /**
     * Resends every stored reply of the topic as a type 1 text entry, after setting their state to
     * 0 in one call. Time, profile and nonce come from the stored row instead of being generated
     * anew, and no seq is set.
     */
    public void resendReplies(ForumTopic topic) {
        List<TopicReply> records = com.dorratec.db.helper.TopicReplyManager.getInstance()
                .findByTopicKey(topic.getKey());
        if (records != null) {
            com.dorratec.db.helper.TopicReplyManager.getInstance().updateState(records,
                    0);
            for (TopicReply record : records) {
                ItemEntry itemEntry = new ItemEntry();
                itemEntry.setType(1);
                itemEntry.setTime(record.getTime());
                itemEntry.setContent(MsgBodyBytes.wrap(record.getText()));
                itemEntry.setProfile(record.getProfile());
                itemEntry.setNonce(record.getNonce());
                sendPacket(record, itemEntry, topic.getKey());
            }
        }
    }

    /**
     * Resends every row from queryPending as a type 2 status entry, each to its own topic key,
     * after setting their state to 0; a null result sends nothing.
     */
    public void resendPendingReplies() {
        List<TopicReply> records = com.dorratec.db.helper.TopicReplyManager.getInstance()
                .queryPending();
        if (records != null) {
            com.dorratec.db.helper.TopicReplyManager.getInstance().updateState(records,
                    0);
            for (TopicReply record : records) {
                ItemEntry itemEntry = new ItemEntry();
                itemEntry.setType(2);
                itemEntry.setTime(record.getTime());
                itemEntry.setStatus(record.getStatus());
                itemEntry.setNonce(record.getNonce());
                itemEntry.setProfile(record.getProfile());
                sendPacket(record, itemEntry, record.getTopicKey());
            }
        }
    }

    /**
     * The local delete and the TopicRemoveEvent happen before the request, so they take effect
     * even if no packet is built or the request later fails.
     */
    public void deleteTopic(ForumTopic topic, MatchRecord record) {
        TopicHelper.getInstance().deleteTopic(topic);
        EventBus.getDefault().post(new TopicRemoveEvent(topic));
        MsgPacket packet = PacketBuilder.makeResendTopicPacket(topic, record,
                new TopicSubmitCallback(this));
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }
    }

    /**
     * Builds the topic locally and returns it at once, whether or not a packet was built; the
     * outcome of the post is left to TopicSaveCallback and the listener.
     */
    public ForumTopic createTopic(String title, String detail, List<ReplyStatus> replies,
            final TopicSubmitCallback2 listener) {
        ForumTopic topic = ForumTopic.create(title, detail, replies);
        TopicSaveCallback callback = new TopicSaveCallback(this, listener, topic);
        MsgPacket packet = PacketBuilder.makePostTopicPacket(topic, callback);
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }
        return topic;
    }

     /**
      * Both publish methods sort the list in place, then post it wrapped in a TopicDataListAdapter
      * here or a TopicListAdapter in publishUpdates.
      */
     void publishTopics(List<ForumTopic> topics, int fetchTypeFlag) {
        sortTopics(topics,fetchTypeFlag);
        EventBus.getDefault().post(new TopicDataListAdapter(fetchTypeFlag, topics));
    }

    void publishUpdates(List<ForumTopic> topics, int fetchTypeFlag) {
        sortTopics(topics, fetchTypeFlag);
        EventBus.getDefault().post( new TopicListAdapter(fetchTypeFlag, topics));
     }

     /**
      * Flag 1 sorts by userId descending, 2 by optionCount ascending, 3 by sortOrder ascending;
      * any other flag, or an empty list, leaves the order unchanged.
      */
     private void sortTopics(List<ForumTopic> topics, int fetchTypeFlag) {
         if(ValueUtils.isNotEmpty(topics)) {
             if(fetchTypeFlag == 1) {
                 Collections.sort(topics, new TopicRankComparator(this));
             } else if(fetchTypeFlag == 2) {
                 Collections.sort(topics, new TopicTimeComparator(this));
             } else if(fetchTypeFlag == 3) {
                 Collections.sort(topics, new TopicActivityComparator(this));
             }
         }
    }

    void sortReplies(List<TopicReply> replies) {
        if (ValueUtils.isNotEmpty(replies)) {
            Collections.sort(replies, new ReplyOrderComparator(this));
        }
    }

    @Override
    public void onDone() {
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void load(LoadFinishHandler handler) {
        UserManager.getInstance().addListener(this);
        NetworkManager.getInstance().registerPushHandler(72, this);
        handler.finish();
    }

    @Override
    public void onUserSwitched(int userId, FetchResult result) {
    }
    @Override
    public void onUserLogout() {
    }

    /**
     * Clearing hasLoaded lets the next fetchMyTopics with reset true seed the unread count again.
     */
    @Override
    public void onUserDataReady() {
        hasLoaded = false;
    }

    /**
     * Only push type 72 with a notify type of 10 acts: it increments the stored unread count and
     * shows a reply notification; a parse failure only logs the result code.
     */
    @Override
    public void onPush(int msgType, Packet<?> packet) {
        PacketResult parsed = PacketBuilder.wrapRequest(packet, new ServerNotifyRsp());
        if (parsed.resultCode != ResultCode.SUCCESS) {
            Logger2.logError("parsed.errorCode:" + parsed.resultCode);
        } else {
            if (msgType == 72) {
                ServerNotifyRsp msg = (ServerNotifyRsp) parsed.body;
                if (msg.getType() == 10) {
                    UserSetting.getInstance().incrementTopicUnreadMenuCount();
                    PushNotifier.getInstance().showReplyNotification(12);
                }
            }
        }
    }

    /**
     * Joins the user's uin and the current millisecond time as decimal text, so uin 42 at 1000 ms
     * gives "421000"; two calls in the same millisecond return the same nonce.
     */
    public static String generateNonce() {
        return "" + UserManager.getInstance().getUin() + System.currentTimeMillis();
    }

    /**
     * Returns the count that TopicListCallback sets and onPush increments.
     */
    public int getUnreadCount() {
        return UserSetting.getInstance().getTopicUnreadMenuCount();
     }
}
