/*
 * Callbacks from the playing view to its host. The two intercept methods return true to stop a
 * button like or pass; the others report actions taken on the top card or on a given card.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.generated.MessageRecord;

/**
 * 推荐页监听器
 */
public interface RecommendPlayingListener {

    public void onUndo();

    public void onRose(MessageRecord card);

    public void onProfileClick(MessageRecord recommendInfo, RecommendCardViewItem item);

    public void onSwipePass(MessageRecord recommendInfo);

    public boolean interceptLike(MessageRecord recommendInfo);

    public boolean interceptPass(MessageRecord recommendInfo);

    public void onLike(MessageRecord recommendInfo);

}
