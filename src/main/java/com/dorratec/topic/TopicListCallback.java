/*
 * Handles the reply to TopicRepository.fetchMyTopics. A successful reply is parsed, saved through
 * TopicHelper, sorted with fetch flag 1 and posted, and then the unread menu count is set. A parse
 * failure is only logged, while a network failure posts a TopicSimpleAdapter(1) event. Both
 * outcomes first remove the request from PageRequestManager.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.helper.TopicHelper;
import com.dorratec.main.PageRequestManager;
import com.dorratec.topic.adapter.TopicSimpleAdapter;
import com.dorratec.user.UserSetting;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.RecordList;
import com.lorlerex.network.proto.BinaryPayload;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.common.Logger2;
import com.libs.proto.core.ProtoParseException;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

class TopicListCallback extends PacketHandler<BinaryPayload> {
    final TopicRepository owner;
    /**
     * Overwritten by the constructor; when true, the first successful reply after
     * TopicRepository.hasLoaded was reset seeds the unread count.
     */
    private boolean firstFetch = true;

    public TopicListCallback(TopicRepository owner,boolean firstFetch) {
        super(new BinaryPayload());
        this.owner = owner;
        this.firstFetch = firstFetch;
     }

    @Override
    public void onSuccess(Packet<?> request, ResponseInfo info, BinaryPayload data) {
        PageRequestManager.getInstance().removeRequest(request);
        try {
            RecordList topicListInfo = RecordList.parseFrom(data.getPayload().getBytes());
            List<ForumTopic> topics = TopicHelper.getInstance().saveLatestTopics(topicListInfo.getTopics());
            owner.publishTopics(topics, 1);
            // Only the first success since onUserDataReady cleared hasLoaded sets the count to the
            // stored topic total; any later success, or a fetch made with firstFetch false, sets
            // it to 0.
            if (firstFetch && !owner.hasLoaded) {
                int menuCount = TopicHelper.getInstance().countTopics();
                UserSetting.getInstance().setTopicUnreadMenuCount(menuCount);
            } else {
                UserSetting.getInstance().setTopicUnreadMenuCount(0);
            }
            owner.hasLoaded = true;
        } catch (ProtoParseException e) {
            Logger2.logException(e);
        }
    }

    @Override
    public void onFailed(Packet<?> request, SocketStatus status) {
        PageRequestManager.getInstance().removeRequest(request);
        EventBus.getDefault().post( new TopicSimpleAdapter(1));
    }
}
