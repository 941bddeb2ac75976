/*
 * Background refresh after login, submitted to RunnableExecutor by PresenterHandler on message
 * 202. In one pass it flushes the pending sync queue, asks MainPresenter to check for a notice or
 * update, then refreshes topics, moments, gift goods, coins and Me data.
 */
package com.dorratec.main;

import com.dorratec.coins.CoinsManager;
import com.dorratec.me.MeDataManager;
import com.dorratec.moment.MomentsDataManager;
import com.dorratec.topic.TopicRepository;
import com.dorratec.user.SyncQueueManager;

/**
 * 登录完成后的后台刷新任务
 */
class PostLoginTask implements Runnable {
    final PresenterHandler handler;

    PostLoginTask(final PresenterHandler mainHandler) {
        this.handler = mainHandler;
    }

    @Override
    public void run() {
        SyncQueueManager.flushPending();

        // 检查公告/更新
        handler.owner.requestRecommendation();

        TopicRepository.getInstance().fetchMyTopics(true);

        MomentsDataManager.getInstance().syncFromIndex();

        CoinsManager.getInstance().queryGiftGoods();

        CoinsManager.getInstance().queryCoins();
        MeDataManager.getInstance().loadFromNetwork();
    }
}
