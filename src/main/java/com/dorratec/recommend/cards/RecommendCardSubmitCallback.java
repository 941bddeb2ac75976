/*
 * Listener passed by RecommendManager.submitCard. On an added result it converts the server
 * relation code with RelationCodes and stores it on the local record; removal results are ignored,
 * the same handling as RecommendCardStatusCallback.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.friend.sync.RecommendListener;
import com.dorratec.friend.sync.RelationCodes;

class RecommendCardSubmitCallback implements RecommendListener {

    final RecommendManager manager;

    RecommendCardSubmitCallback(RecommendManager helper) {
        manager = helper;
    }

    @Override
    public void onRecommendAdded(MessageRecord target, int originRelation) {
        RecommendHelper.getInstance().updateRelation(target,
                RelationCodes.toLocalRelation(originRelation));
    }

    @Override
    public void onRecommendRemoved(MessageRecord target, int originRelation) {
    }
}
