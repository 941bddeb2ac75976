/*
 * Card stack built on RelativeLayout that shows up to four adapter views layered on each other.
 * The front card is the last child, so it draws on top, and the user can drag it sideways to
 * dismiss it. cards holds the shown cards front-first, recycledCards holds removed views to pass
 * back to getView, and lastCardIndex is the adapter position fetched last. updateCardLayout scales
 * and offsets the rear cards by depth and eases them forward as the front card is dragged.
 * releaseTopCard either animates the card back or swipes it off through removeTopCard, and
 * animating stays true while a card animation runs.
 */
package com.dorratec.ui.card;

import android.content.Context;
import android.content.res.Resources;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.RelativeLayout;

import com.dorratec.recommend.cards.RecommendCardViewItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;

public class CardStackView extends RelativeLayout implements View.OnClickListener {
    /**
     * Set in the static block to a quarter of the screen width; for example, a 1080px screen gives
     * 270. This is the horizontal drag a release must pass to dismiss the card.
     */
    public static final int swipeThreshold;
    private static final float cardYGap;
    /**
     * The drag distance at which the rear cards have moved forward one full level.
     */
    private int levelDistance;
    private CardAdapter<?> adapter;
    private LinearInterpolator interpolator;
    private DataSetObserver dataObserver;
    /**
     * The adapter position of the last card pulled in. It is -1 after populating an empty adapter,
     * so hasMoreCards then compares -1 < -1 and returns false.
     */
    private int lastCardIndex;
    /**
     * Ordered front to back: peek and poll return the front card, and offer appends at the back.
     */
    protected LinkedList<View> cards;
    protected LinkedList<View> recycledCards;
    protected boolean enableDragCard;
    protected boolean animating;
    protected boolean loopEnabled;
    private CardTouchListener touchListener;
    /**
     * Mirror the top card's translation, truncated to int. They are reset to 0 after each swipe or
     * return.
     */
    protected int dragOffsetX;
    protected int dragOffsetY;
    int downX;
    int downY;
    int lastX;
    int lastY;
    /**
     * Non-null only between setTopCard and the next removeTopCard or onCardSwiped; while it is
     * set, updateCardLayout reads the drag from this card.
     */
    View topCard;
    public CardStackListener cardStackListener;
    private ViewConfiguration viewConfiguration;

    public CardStackView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.cards = new LinkedList();
        this.recycledCards = new LinkedList();
        this.enableDragCard = true;
        this.animating = false;
        this.loopEnabled = false;
        this.downX = 0;
        this.downY = 0;
        this.viewConfiguration = null;
        this.viewConfiguration = ViewConfiguration.get(context);
        init();
    }

    public CardStackView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.cards = new LinkedList();
        this.recycledCards = new LinkedList();
        this.enableDragCard = true;
        this.animating = false;
        this.loopEnabled = false;
        this.downX = 0;
        this.downY = 0;
        this.viewConfiguration = null;
        this.viewConfiguration = ViewConfiguration.get(context);
        init();
    }

    public CardStackView(Context context) {
        this(context, (AttributeSet) null);
    }

    protected void init() {
        Resources res = getContext().getResources();
        // In the layout editor the dimension is not read and levelDistance stays 0.
        if (!this.isInEditMode()) {
            this.levelDistance = res.getDimensionPixelSize(R.dimen.recommend_card_item_min_up_level_distance);
        }

        this.interpolator = new LinearInterpolator();
        this.touchListener = new CardTouchListener(this);
        this.dataObserver = new CardStackDataObserver(this);
        this.lastCardIndex = 0;
    }

    public void setAdapter(CardAdapter<?> adapter) {
        // Observers move only when the adapter actually changes, but cards are repopulated on
        // every call, including with the same adapter.
        if (this.adapter != adapter) {
            if (this.adapter != null) {
                this.adapter.unregisterDataSetObserver(this.dataObserver);
            }

            this.adapter = adapter;
            this.adapter.registerDataSetObserver(this.dataObserver);
        }

        this.populateCards();
    }

    protected void populateCards() {
        Logger2.log("refresh");
        // Old views are gathered rear-stack first and offered to getView as convertViews by
        // position, then every child is removed before the rebuild.
        ArrayList currentCards = new ArrayList();
        currentCards.addAll(this.recycledCards);
        currentCards.addAll(this.cards);
        this.recycledCards.clear();
        this.cards.clear();
        this.removeAllViews();
        // At most four cards are shown at a time; the rest are fetched one by one as cards are
        // removed.
        int cardCount = Math.min(this.adapter.getCount(), 4);

        int i;
        for (i = 0; i < cardCount; ++i) {
            View convertView = null;
            if (currentCards.size() > i) {
                convertView = (View) currentCards.get(i);
            }

            View card = this.adapter.getView(i, convertView, (ViewGroup) null);
            this.cards.offer(card);
            // Inserting at child index 0 places each later card behind the earlier ones, so card 0
            // ends up drawn on top. The params are match-parent width and wrap-content height.
            this.addView(card, 0, new RelativeLayout.LayoutParams(-1, -2));
            // Only the front two cards get onCardAttached here; the third gets it in
            // removeTopCard.
            if (i < 2) {
                this.adapter.onCardAttached(i, card);
            }
        }

        this.lastCardIndex = cardCount - 1;
        Logger2.log("refresh done");
    }

    /**
     * Each measure pass reapplies the stack transforms, so layout changes keep the depth offsets
     * in sync.
     */
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        this.updateCardLayout();
    }

    protected void updateCardLayout() {
        float offsetProgress = 0.0F;
        if (this.topCard != null) {
            this.dragOffsetX = (int) this.topCard.getTranslationX();
            this.dragOffsetY = (int) this.topCard.getTranslationY();
            // Despite its name, cardCount holds the straight-line drag distance. For example,
            // offsets 30 and 40 give 50; with levelDistance 100 that is 0.5, which the linear
            // interpolator passes through unchanged.
            float cardCount = (float) Math.sqrt((double) (this.dragOffsetX * this.dragOffsetX + this.dragOffsetY * this.dragOffsetY));
            float touchIndex = Math.min(cardCount / (float) this.levelDistance, 1.0F);
            offsetProgress = this.interpolator.getInterpolation(touchIndex);
        }

        // Walks from back to front, so index counts down from size-1 to 0 and matches each card's
        // depth.
        int index = this.cards.size() - 1;
        Iterator iterator = this.cards.descendingIterator();

        while (iterator.hasNext()) {
            View card = (View) iterator.next();
            if (card == null) {
                break;
            }

            // Only the front card receives touches; rear cards have their touch listener cleared.
            if (this.isTopCard(card)) {
                card.setOnTouchListener(this.touchListener);
            } else {
                card.setOnTouchListener((OnTouchListener) null);
            }

            // The fourth card is pinned at level 2 so it stays hidden exactly behind the third;
            // the others move forward by offsetProgress. For example, progress 0.5 lays the second
            // card at level 0.5, scale 0.98.
            this.layoutCard(index == 3 ? index - 1 : index - offsetProgress, card);
            --index;
        }

    }

    private boolean hasMoreCards() {
        return this.lastCardIndex < this.adapter.getCount() - 1;
    }

    private boolean isTopCard(View card) {
        return card == this.cards.peek();
    }

    private boolean isPastSwipeThreshold() {
        // Only horizontal drag counts toward dismissal; vertical movement is ignored.
        return Math.abs((float) this.dragOffsetX) > (float) swipeThreshold;
    }

    private void layoutCard(float index, View card) {
        if (card == this.topCard) {
            // Rotation grows with drag up to 20 degrees at five times the threshold and keeps the
            // drag's sign. For example, threshold 270 and scrollX -675 give 675/1350 = 0.5, so -10
            // degrees.
            int scrollX = (int) this.topCard.getTranslationX();
            int perc = scrollX < 0 ? -1 : 1;
            float absScrollX = Math.min((float) Math.abs(scrollX) / ((float) swipeThreshold * 5.0F), 1.0F);
            card.setRotation((float) perc * (this.interpolator.getInterpolation(absScrollX) * 20.0F));
        } else {
            float scale = this.computeCardScale(index);
            card.setTranslationY(this.computeCardY(card, index));
            card.setTranslationX(0.0F);
            card.setRotation(0.0F);
            card.setScaleX(scale);
            card.setScaleY(scale);
        }

    }

    private float computeCardY(View card, float index) {
        // Level 3 is folded to 2 here too, so the fourth card shares the third card's offset.
        if (index == 3.0F) {
            --index;
        }

        // For example, with 4 cards, a gap of 10, index 1 and height 500: base (4-1-1)×10 = 20 and
        // scale 0.96, so offset 500×0.04/2 = 10 and the result is 10.
        float baseOffset = ((float) ValueUtils.sizeOf(this.getCards()) - index - 1.0F) * cardYGap;
        if (card.getMeasuredHeight() == 0) {
            // A card not yet measured is measured with an UNSPECIFIED width and an AT_MOST
            // screen-height spec, so its height is known for the offset.
            card.measure(0, MeasureSpec.makeMeasureSpec(ScreenUtils.getScreenHeight(), -2147483648));
        }

        float offset = (float) card.getMeasuredHeight() * (1.0F - this.computeCardScale(index)) / 2.0F;
        return baseOffset - offset;
    }

    public float getCardOffsetY(View card) {
        return this.computeCardY(card, (float) this.cards.indexOf(card));
    }

    private float computeCardScale(float index) {
        // Each level shrinks by 4%: level 1 is 0.96 and level 2 is 0.92.
        return 1.0F - 0.04F * index;
    }

    public void setCardStackListener(CardStackListener cardStackListener) {
        this.cardStackListener = cardStackListener;
    }

    public void onClick(View v) {
        if (this.cardStackListener != null) {
            this.cardStackListener.onCardClicked(v);
        }

    }

    public LinkedList<View> getCards() {
        return this.cards;
    }

    final int getTouchSlop() {
        return this.viewConfiguration.getScaledTouchSlop();
    }

    private void recycleCard(View card) {
        if (card.getParent() instanceof ViewGroup) {
            ((ViewGroup) card.getParent()).removeView(card);
        }

        this.recycledCards.offer(card);
        card.setOnTouchListener((OnTouchListener) null);
    }

    /**
     * Returns null once the adapter is exhausted. Otherwise it reuses a recycled view if one is
     * queued (poll may yield null) and pre-increments lastCardIndex to the next position.
     */
    private View getRecycledOrNew() {
        View newCard = null;
        if (this.hasMoreCards()) {
            View recycledCard = (View) this.recycledCards.poll();
            newCard = this.adapter.getView(++this.lastCardIndex, recycledCard, (ViewGroup) null);
        }

        return newCard;
    }

    protected void setTopCard(View topCard) {
        this.topCard = topCard;
    }

    public void releaseTopCard(boolean forceBack) {
        // A forced release or one below the threshold returns the card; otherwise the sign of
        // dragOffsetX picks the swipe side.
        if (forceBack || !this.isPastSwipeThreshold()) {
            this.animateCardBack(this.topCard);
        } else {
            this.removeTopCard(this.dragOffsetX > 0);
        }

    }

    /**
     * Runs at the end of the return animation: it clears the drag state and animating, re-lays out
     * the stack, and reports onCardRevoked with false.
     */
    protected void onCardSwiped(boolean right, View topCard) {
        this.topCard = null;
        this.lastY = this.lastX = this.dragOffsetY = this.dragOffsetX = 0;
        this.animating = false;
        this.updateCardLayout();
        if (this.cardStackListener != null) {
            this.cardStackListener.onCardRevoked(right, topCard, false);
        }

    }

    protected void onCardSwipeStart(View topCard, boolean right) {
    }

    protected void onCardDismissed(View topCard, boolean right) {
        // Drag state is cleared before recycling. Scale and translation are reset afterwards so
        // the view can be reused, and the adapter and listener are told the card left.
        this.lastX = this.lastY = this.dragOffsetX = this.dragOffsetY = 0;
        this.recycleCard(topCard);
        this.adapter.onCardShown(topCard);
        ViewGroup parent = (ViewGroup) topCard.getParent();
        if (parent != null) {
            parent.removeView(topCard);
            parent.addView(topCard, 0, new RelativeLayout.LayoutParams(-1, -2));
        }

        topCard.setScaleX(1.0F);
        topCard.setScaleY(1.0F);
        topCard.setTranslationY(0.0F);
        topCard.setTranslationX(0.0F);
        this.animating = false;
        if (this.cardStackListener != null) {
            this.cardStackListener.onCardSwiped(right, topCard, false);
        }

    }

    public void setEnableDragCard(boolean enableDragCard) {
        // When dragging was enabled and a card is held, it is sent back first so it does not stay
        // stuck mid-drag.
        if (this.enableDragCard && this.topCard != null) {
            this.releaseTopCard(true);
        }

        this.enableDragCard = enableDragCard;
    }

    protected float getStackProgress() {
        // Progress is the horizontal drag over the threshold, capped at 1; for example, 135 with a
        // threshold of 270 gives 0.5.
        float progress = Math.min(Math.abs((float) this.dragOffsetX) / ((float) swipeThreshold * 1.0F), 1.0F);
        return this.interpolator.getInterpolation(progress);
    }

    protected void animateCardBack(View card) {
        if (card != null) {
            com.nineoldandroids.animation.AnimatorSet animation = new com.nineoldandroids.animation.AnimatorSet();
            // Sends the card back to X 0 and to its resting Y for its current list position, in
            // 100ms.
            com.nineoldandroids.animation.ObjectAnimator transX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(card, "translationX", new float[]{0.0F});
            com.nineoldandroids.animation.ObjectAnimator transY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(card, "translationY", new float[]{this.getCardOffsetY(card)});
            animation.playTogether(transX, transY);
            animation.setDuration(100L).start();
            boolean toRight = card.getTranslationX() > 0.0F;
            animation.addListener(new CardReturnAnimatorListener(this, toRight, card));
            // Only translationX gets the update listener; its frames drive the rear-card relayout.
            transX.addUpdateListener(new CardDragUpdateListener(this, card));
            animation.setInterpolator(new DecelerateInterpolator());
            animation.start();
            this.animating = true;
        }

    }

    public View removeTopCard(boolean right) {
        // The new card is added as child 0 so it draws behind the whole stack.
        View newCard = this.getRecycledOrNew();
        if (newCard != null) {
            this.cards.offer(newCard);
            this.addView(newCard, 0, new RelativeLayout.LayoutParams(-1, -2));
        }

        // Runs before the front card is polled, so the card at position 2 is the one that becomes
        // second once the front leaves.
        if (this.cards.size() > 2) {
            this.adapter.onCardAttached(2, (View) this.cards.get(2));
        }

        // Casts to RecommendCardViewItem, so the stack's cards must be of that type.
        this.setCardNotClipByIndex(2);
        this.topCard = null;
        // Polling removes the front from cards, so the next card becomes the one isTopCard
        // matches.
        View top = (View) this.cards.poll();
        if (top != null) {
            this.animateCardSwipe(top, right);
        }

        return top;
    }

    public void animateCardIn(boolean fromLeft) {
        // Ignored while another card animation runs. The front card starts one full view width
        // off-screen, tilted ±20 degrees, and slides to rest in 300ms.
        if (!this.animating) {
            View topCard = (View) this.cards.peek();
            if (topCard != null) {
                float rotation = fromLeft ? (float) (-this.getWidth()) : (float) this.getWidth();
                float initRotateOffset = fromLeft ? -20.0F : 20.0F;
                topCard.setTranslationX(rotation);
                topCard.setRotation(initRotateOffset);
                com.nineoldandroids.animation.ObjectAnimator transX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(topCard, "translationX", new float[]{rotation, 0.0F}).setDuration(300L);
                com.nineoldandroids.animation.ObjectAnimator transY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(topCard, "rotation", new float[]{initRotateOffset, 0.0F}).setDuration(300L);
                com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
                set.playTogether(transX, transY);
                set.addListener(new CardEnterAnimatorListener(this, topCard));
                set.start();
                this.animating = true;
            }
        }

    }

    private void setCardNotClipByIndex(int index) {
        LinkedList<View> cards = this.getCards();
        if (cards.size() > index) {
            ((RecommendCardViewItem) cards.get(index)).setIsClip(false);
            ((View) cards.get(index)).invalidate();
        }

    }

    protected void animateCardSwipe(View card, boolean right) {
        // The card moves one view width off to the chosen side and rotates to ±20 degrees,
        // accelerating over 300ms.
        float rotation = right ? (float) this.getWidth() : (float) (-this.getWidth());
        float rotationOffset = right ? 20.0F : -20.0F;
        com.nineoldandroids.animation.ObjectAnimator transX = com.nineoldandroids.animation.ObjectAnimator.ofFloat(card, "translationX", new float[]{rotation}).setDuration(300L);
        com.nineoldandroids.animation.ObjectAnimator transY = com.nineoldandroids.animation.ObjectAnimator.ofFloat(card, "rotation", new float[]{rotationOffset}).setDuration(300L);
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(transX, transY);
        set.addListener(new CardAnimatorListener(this, card, right));
        transX.addUpdateListener(new CardAnimationListener(this, card, right));
        set.setInterpolator(new AccelerateInterpolator());
        set.start();
        this.animating = true;
    }

    static {
        // Computed once, when the class loads, from the screen width and a dimension resource, and
        // shared by every instance.
        swipeThreshold = ScreenUtils.getScreenWidth() / 4;
        cardYGap = (float) ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_y_gap);
    }
}
