/*
 * Default listener for card status pushes, used by RecommendManager.pushCardStatus whenever the
 * caller passes none. An added result stores the server relation code on the local record after
 * converting it with RelationCodes. Removal results are ignored.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.friend.sync.RecommendListener;
import com.dorratec.friend.sync.RelationCodes;

class RecommendCardStatusCallback implements RecommendListener {

    final RecommendManager manager;

    RecommendCardStatusCallback(RecommendManager helper) {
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
