package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;
import com.lorlerex.network.proto.SyncSummary;

import java.util.List;

/**
 * Receives loaded replies with their sync summary, and a failed load of a topic's replies.
 */
public interface TopicDataListener {
    void onRepliesLoaded(List<TopicReply> replies, SyncSummary summary, boolean refresher);
    void onRepliesLoadFailed(String topicKey, boolean refresh);
}
