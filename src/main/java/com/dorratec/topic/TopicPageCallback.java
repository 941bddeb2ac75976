/*
 * Handles replies to TopicRepository.fetchTopics for one data type. A reply is parsed and saved
 * with TopicHelper.saveTopicList; a refresh result goes out through publishTopics and a later page
 * through publishUpdates, each sorted by the type. A parse or network failure posts a
 * TopicSimpleAdapter event for the type instead, and every outcome first removes the request from
 * PageRequestManager.
 */
package com.dorratec.topic;

import com.dorratec.db.generated.ForumTopic;
import com.dorratec.db.helper.TopicHelper;
import com.dorratec.main.PageRequestManager;
import com.dorratec.topic.adapter.TopicSimpleAdapter;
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

class TopicPageCallback extends PacketHandler<BinaryPayload> {
    final TopicRepository owner;
    /**
     * True when fetchTopics was called with fetchTypeFlag 0; selects which event type the saved
     * topics are posted as.
     */
    private boolean refresh = false;
    /**
     * Data type passed to saveTopicList and used as the sort flag: 1, 2 and 3 each pick a
     * comparator, other values keep the saved order.
     */
    private int type=2;

    public TopicPageCallback(TopicRepository owner, boolean refresh, int dataType) {
        super(new BinaryPayload());
        this.owner = owner;
        this.refresh = refresh;
        this.type = dataType;
     }

    @Override
    public void onSuccess(Packet<?> request, ResponseInfo info, BinaryPayload data) {
        PageRequestManager.getInstance().removeRequest(request);
        RecordList topicListInfo = null;
        try {
            topicListInfo = RecordList.parseFrom(data.getPayload().getBytes());
        } catch (ProtoParseException e) {
            Logger2.logException(e);
            EventBus.getDefault().post(new TopicSimpleAdapter(type));
            // Returning here keeps the save step from running with a null list.
            return;
        }
        if (this.refresh) {
            List<ForumTopic> topics = TopicHelper.getInstance().saveTopicList(topicListInfo.getTopics(), type, this.refresh);
            owner.publishTopics(topics, type);
        } else {
            List<ForumTopic> topics = TopicHelper.getInstance().saveTopicList(topicListInfo.getTopics(), type, this.refresh);
            owner.publishUpdates(topics, type);
        }
     }

    @Override
    public void onFailed(Packet<?> request, SocketStatus status) {
        PageRequestManager.getInstance().removeRequest(request);
         EventBus.getDefault().post( new TopicSimpleAdapter(type));
    }

}
