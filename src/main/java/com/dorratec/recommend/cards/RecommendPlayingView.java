/*
 * Custom layout for swiping recommendation cards: a card stack fed by an adapter, a bottom control
 * bar, and a large blurred copy of the top card's head behind them. Helper listeners wire the
 * parts together. Stack events, image loads and the end of the entrance animation call
 * blurTopCardHead, which captures the top head's drawing cache and blurs it on a worker thread.
 * updateCards either shows cards at once or schedules an entrance animation, and animating keeps
 * the stack hidden until that animation starts.
 */
package com.dorratec.recommend.cards;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.RelativeLayout;

import com.dorratec.db.generated.MessageRecord;
import com.lorlerex.common.RunnableExecutor;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.UiUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

import jp.wasabeef.blurry.internal.BlurFactor;

import java.util.LinkedList;
import java.util.List;

/**
 * 推荐卡片视图
 */
public class RecommendPlayingView extends RelativeLayout {

    RecommendPlayingListener listener;
    /**
     * Set by updateCards when an entrance animation is scheduled and cleared when that animation
     * starts; while it is set, non-animated updates leave the stack hidden.
     */
    boolean animating = false;
    RecommendCardView cardStack;
    private RecommendCardAdapter adapter;
    RecommendBottomControlLayout controlLayout;
    private PlayingBottomControlListener controlClickListener;
    /**
     * Backdrop that receives the blurred top head; it is resized to 1.5 times this view's width on
     * every layout.
     */
    SimpleDraweeView headView;

    public RecommendPlayingView(Context context) {
        super(context);
        setClipChildren(false);
        setClipToPadding(false);
        setBackgroundResource(R.color.recommend_view_bkg);
        LayoutInflater.from(context).inflate(R.layout.recommend_playing_view, this);
        cardStack = (RecommendCardView) findViewById(R.id.recommend_playing_view_cardview);
        cardStack.setClipChildren(false);
        cardStack.setCardStackListener(new PlayingCardStackListener(this));
        cardStack.setClipToPadding(false);
        adapter = new RecommendCardAdapter(context);
        adapter.setControllerListener(new HeadImageLoadListener(this));
        adapter.setCardView(cardStack);
        cardStack.setAdapter(adapter);
        // Cards start hidden and are shown by updateCards or by the entrance animation.
        setCardsVisible(false);
        controlLayout = (RecommendBottomControlLayout) findViewById(R.id.recommend_playing_view_control_layout);
        controlClickListener = new PlayingBottomControlListener(this);
        controlLayout.setOnRecommendBottomControlLayoutClickListener(controlClickListener);
        headView = (SimpleDraweeView) findViewById(R.id.recommend_playing_view_blurry_view);
        UiUtils.addSafeGlobalLayoutListener(this, new PlayingViewLayoutListener(this));
    }

    public void setUndoEnable(boolean enable) {
        controlLayout.setUndoEnable(enable);
    }

    public void setGiftEnable(boolean enable) {
        controlLayout.setGiftEnable(enable);
    }

    public void setRecommendPlayingViewListener(RecommendPlayingListener listener) {
        this.listener = listener;
    }

    /**
     * Captures the top card's head as a drawing-cache bitmap and queues a blur sized to the head
     * view's measured size. It does nothing when there is no top card.
     */
    public void blurTopCardHead() {
        final RecommendCardViewItem topCard = getPlayingTopCardView();
        if (topCard != null) {
            SimpleDraweeView headImageView = topCard.getHeadView();
            headImageView.setDrawingCacheEnabled(true);
            // Destroying the old cache makes getDrawingCache rebuild it from the current image, so
            // a reblur after a new image load uses the new picture.
            headImageView.destroyDrawingCache();
            headImageView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_LOW);
            BlurFactor config = new BlurFactor();
            config.width = headImageView.getMeasuredWidth();
            config.height = headImageView.getMeasuredHeight();
            config.radius = 40;
            // Blurry shrinks by the sampling factor before blurring, so a 200 by 200 head is
            // blurred at 100 by 100 with radius 40.
            config.sampling = 2;
            RunnableExecutor.getInstance().submit(new BlurHeadTask(this,
                    topCard.getCurrentHeadPath(),
                    headImageView.getDrawingCache(),
                    config,
                    headView));
        }
    }

    public RecommendCardViewItem getPlayingTopCardView() {
        return (RecommendCardViewItem) cardStack.getTopCard();
    }

    public void setCardStackState(final boolean like, boolean postEvent, boolean animate) {
        // The matching control animation plays even when animate is false.
        cardStack.resolveSwipe(like, postEvent, animate);
        if (like) {
            controlLayout.animateLike();
        } else {
            controlLayout.animatePass();
        }
    }

    /**
     * Hides the stack and loads the new items. It then either schedules the entrance animation
     * after 500 ms and returns true, or shows the stack unless an animation is pending and returns
     * false.
     */
    public boolean updateCards(List<MessageRecord> newCards, boolean animation) {
        boolean updateHead = true;
        setCardsVisible(false);
        adapter.setItems(newCards, true);
        if (animation) {
            animating = true;
            //需要延迟
            postDelayed(new CardEntranceAnimationRunnable(this), 500);
        } else {
            // While an earlier entrance animation is pending, the stack stays hidden; that
            // animation's listener shows it when it starts.
            if (!animating) {
                setCardsVisible(true);
            }// 否则等待动画执行完毕
            updateHead = false;
        }
        return updateHead;
    }

    public void setCardsVisible(boolean visible) {
        cardStack.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * Places the view one screen height above its slot and returns a set that slides it down to
     * the stack's offset for this card over 800 ms after the given delay, with overshoot tension
     * 1. Alpha starts at 0 and is set to 1 once the alpha animator's own delay of delay + 10 ms
     * has passed.
     */
    com.nineoldandroids.animation.Animator createEntranceAnimator(View view, long delay) {
        view.setTranslationY(-ScreenUtils.getScreenHeight());
        view.setAlpha(0f);
        com.nineoldandroids.animation.AnimatorSet animatorSet = new com.nineoldandroids.animation.AnimatorSet();

        com.nineoldandroids.animation.ObjectAnimator alphaAnimator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "alpha", new float[]{1, 1});
        alphaAnimator.setStartDelay(delay + 10);

        animatorSet.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(view, "translationY",
                new float[]{-ScreenUtils.getScreenHeight(),
                        cardStack.getCardOffsetY(view)}),
                alphaAnimator);

        animatorSet.setDuration(800);
        animatorSet.setStartDelay(delay);
        animatorSet.setInterpolator(new OvershootInterpolator(1f));
        return animatorSet;
    }

    public List<MessageRecord> getAllItem() {
        return adapter.getItems();
    }

    public LinkedList<View> getAllCardView() {
        return cardStack.getCards();
    }

    public MessageRecord getTopCardData() {
        RecommendCardViewItem topCard = getPlayingTopCardView();
        // Null when the stack has no top card.
        return topCard == null ? null : topCard.getRecommendInfo();
    }

    public void replaceCards(List<MessageRecord> playCards) {
        // Unlike updateCards, keeps the stack's visibility as it is and asks the adapter to
        // animate the first item.
        adapter.setAnimateFirst(true);
        adapter.setItems(playCards, true);
    }

}
