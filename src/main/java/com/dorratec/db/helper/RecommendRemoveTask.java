/*
 * Runnable that passes a stored recommend record to RecommendManager.submitCard; RecommendHelper
 * posts it on the main handler for relation-1 duplicates.
 */
package com.dorratec.db.helper;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.recommend.cards.RecommendManager;

class RecommendRemoveTask implements Runnable {
    final RecommendHelper outer;
    final MessageRecord item;
    RecommendRemoveTask(RecommendHelper out,MessageRecord m){
        outer = out;
        item = m;
    }
    @Override
    public void run() {
        RecommendManager.getInstance().submitCard(item);
    }
}
