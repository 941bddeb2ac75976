/*
 * Callback contract through which card data arrives and list, loading, action and message state is
 * reported to the recommendation view; implementations decide each reaction.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.generated.MessageRecord;

import java.util.List;

public interface RecommendViewCallback {
    void showCards(List<MessageRecord> ary);

    boolean appendCards(List<MessageRecord> ary, boolean null_swiped_card);

    void onRetry();

    void onEmpty();

    void onReset();

    void onStateChanged();

    void setActionState(boolean show, boolean animate, boolean reset);

    void setLoading(boolean loading);

    void onLoadFinished();

    void showMessage(CharSequence msg);
}
