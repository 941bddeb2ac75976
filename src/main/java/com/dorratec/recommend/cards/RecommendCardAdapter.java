/*
 * Adapts MessageRecord items into RecommendCardViewItem views for the card stack, reusing convert
 * views. Only the top card gets the image controller listener, and a one-shot flag fades the first
 * card in through the RecommendCardView supplied by setCardView.
 */
package com.dorratec.recommend.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.ui.card.CardAdapter;
import com.lorlerex.common.MainHandler;

public class RecommendCardAdapter extends CardAdapter<MessageRecord> {
    /**
     * One-shot flag, cleared by the first getView call for position 0 that sees it set.
     */
    private boolean animateFirst = false;

    private Context context;

    private com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> controllerListener;

    RecommendCardView cardView;

    public RecommendCardAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getItemType();
    }


    public void setAnimateFirst(boolean animateFirst) {
        this.animateFirst = animateFirst;
    }

    public void setControllerListener(com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> controllerListener) {
        this.controllerListener = controllerListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MessageRecord item = getItem(position);
        RecommendCardViewItem cardView;

        if (convertView == null) {
            cardView = new RecommendCardViewItem(context);
        } else {
            cardView = (RecommendCardViewItem) convertView;
        }

        // A reused view may still carry the listener from an earlier top position, so every other
        // position is given null.
        if (position == 0) {
            cardView.setBaseControllerListener(controllerListener);
        } else {
            cardView.setBaseControllerListener(null);
        }

        // The card starts invisible and, 100 ms later, the cardView field (not the local of the
        // same name) runs animateCardIn; setCardView must have been called by then.
        if (animateFirst && position == 0) {
            animateFirst = false;
            cardView.setAlpha(0.0F);
            MainHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    RecommendCardAdapter.this.cardView.animateCardIn(true);
                }
            }, 100L);
        }

        cardView.setRecommendInfo(item);
        return cardView;
    }

    @Override
    public void onCardShown(View card) {
        // Only RecommendCardViewItem cards have their content hidden when shown; any other view is
        // ignored.
        if (card instanceof RecommendCardViewItem) {
            RecommendCardViewItem targetCard = (RecommendCardViewItem) card;
            targetCard.hideContent();
        }
    }

    public void setCardView(RecommendCardView cardView) {
        this.cardView = cardView;
    }
}
