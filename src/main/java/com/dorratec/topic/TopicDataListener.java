package com.dorratec.topic;

import com.dorratec.db.generated.TopicReply;
import com.lorlerex.network.proto.SyncSummary;

import java.util.List;

/**
 * Receives loaded replies with their sync summary, and each send result by id.
 */
public interface TopicDataListener {
    void onRepliesLoaded(List<TopicReply> replies, SyncSummary summary, boolean refresher);
    void onReplySent(String id, boolean success);
}
