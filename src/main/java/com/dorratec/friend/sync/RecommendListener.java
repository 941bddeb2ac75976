/*
 * Callback for syncRecommendFriends: added when a reply contains the contact, removed when the
 * request fails.
 */
package com.dorratec.friend.sync;

import com.dorratec.db.generated.MessageRecord;

public interface RecommendListener {

    void onRecommendAdded(MessageRecord recommendRecord, int relation);

    void onRecommendRemoved(MessageRecord recommendRecord, int position);
}
