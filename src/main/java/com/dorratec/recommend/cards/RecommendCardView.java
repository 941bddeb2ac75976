/*
 * Card stack for recommendations that adds like and pass badge icons on top of the cards. As the
 * top card is dragged, the icon for that direction follows the drag and fades in. Once it reaches
 * the screen edge, swipeState records the swipe as done and the icon shrinks away. Removing a card
 * can be stopped by a visitor-mode dialog or a first-time guide dialog held in the dialog field.
 * resetIcon and isTopCard return icons to rest when a different card becomes the one being
 * dragged.
 */
package com.dorratec.recommend.cards;

import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.card.CardStackView;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class RecommendCardView extends CardStackView {

    // values of swipeState
    private static final byte SWIPING_LEFT = 1;
    /**
     * swipeState is 0 when idle. It becomes SWIPING_* while a drag moves an icon, and SWIPED_*
     * once the icon has touched the edge and swipedView holds that card.
     */
    private static final byte SWIPING_RIGTH = 2;
    private static final byte SWIPED_RIGTH = 3;
    private static final byte SWIPED_LEFT = 4;

    protected byte swipeState = 0;

    protected ImageView likeIcon;

    protected ImageView passIcon;

    protected int iconSize;

    private View swipedView = null;
    
    com.nineoldandroids.animation.AnimatorSet cardAnimator = null;

    Dialog dialog = null;

    public RecommendCardView(Context context) {
        super(context);
    }

    public RecommendCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecommendCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void init() {
        super.init();
        if (!isInEditMode()) {
            // Skipped in the layout editor, where resources may not resolve, so iconSize stays 0
            // there.
            iconSize = getResources().getDimensionPixelSize(R.dimen.recommend_card_like_pass_icon_size);
        }
    }

    @Override
    protected void populateCards() {
        super.populateCards();
        
        // The icons are added after super.populateCards, so they sit above the cards in drawing
        // order.
        likeIcon = new ImageView(getContext());
        passIcon = new ImageView(getContext());
        
        likeIcon.setAlpha(0f);
        passIcon.setAlpha(0f);
        
        likeIcon.setImageResource(R.drawable.recommend_card_like);
        passIcon.setImageResource(R.drawable.recommend_card_pass);
        likeIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        passIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
        
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(iconSize, iconSize);
        RelativeLayout.LayoutParams params2 = new RelativeLayout.LayoutParams(iconSize, iconSize);
        
        params.topMargin = getResources().getDimensionPixelSize(R.dimen.recommend_card_like_pass_icon_margin_top);
        params2.topMargin = params.topMargin;
        // Integer math: with iconSize 100, -100 / 5 * 2 = -40, so 40 pixels of each icon hang off
        // its edge. The like icon sits at the left and the pass icon at the right.
        params.leftMargin = -iconSize / 5 * 2;
        params2.rightMargin = -iconSize / 5 * 2;
        params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        likeIcon.setLayoutParams(params);
        passIcon.setLayoutParams(params2);
        addView(likeIcon);
        addView(passIcon);
    }

    @Override
    protected void onCardSwiped(boolean rigth, View view) {
        super.onCardSwiped(rigth, view);

        // Both icons go back to hidden and untranslated, so the next card starts with no badge.
        likeIcon.setAlpha(0f);
        likeIcon.setTranslationX(0);
        likeIcon.setTranslationY(0);

        passIcon.setAlpha(0f);
        passIcon.setTranslationX(0);
        passIcon.setTranslationY(0);
    }

    @Override
    protected void updateCardLayout() {
        super.updateCardLayout();

        // set alpha values based on offset
        if (dragOffsetX != 0) {
            // Passing null ends any earlier finished swipe, because null differs from a non-null
            // swipedView.
            isTopCard(null);
            boolean rigth = (dragOffsetX > 0);
            final ImageView iconToAnimate = (rigth) ? likeIcon : passIcon;
                if (iconToAnimate != null) {
                    iconToAnimate.setTranslationX(dragOffsetX);
                    iconToAnimate.setTranslationY(dragOffsetY);
                    iconToAnimate.setScaleX(1);
                    iconToAnimate.setScaleY(1);
                    // The icon follows the drag offset directly, and its alpha comes from the base
                    // class's getStackProgress.
                    iconToAnimate.setAlpha(getStackProgress());
                }

                final ImageView iconToFade = (rigth) ? passIcon : likeIcon;
                if (iconToFade != null) {
                    iconToFade.setAlpha(0f);
                }
        }
    }

    @Override
    public View removeTopCard(boolean rigth) {
        // A plain removal goes through the same checks and may show the guide, but does not reset
        // an icon first.
        return  resolveSwipe(rigth, true, false);
    }

    /**
     * Returns the removed card only in the last branch; the verification and guide branches show a
     * dialog and return null. With isReset and rigth true, resetIcon(false, true) sets the like
     * icon fully visible at its home position before removal.
     */
    public View resolveSwipe(final boolean rigth, boolean doShowGuide, boolean isReset) {
        View view = null;
        if (ProfileManager.getInstance().needsVerification()) {
            hasMoreCards();
        } else if (doShowGuide && UserSetting.getInstance().isNeverSlideCard(rigth)) {
            showSwipeGuide(rigth);
        } else {
            if (isReset) resetIcon(!rigth, true);
            view = super.removeTopCard(rigth);
        }
        return view;
    }

    private void hasMoreCards() {
        dialog = new VisitorModeDialog(getContext(),
                ResourceHelper.getString(R.string.visitor_mode_dialog_recommed_msg));
        // Keeping the dialog in a field lets onDetachedFromWindow dismiss it.
        dialog.setOnDismissListener(new CardDismissListener(this));
        dialog.show();
    }

    private void showSwipeGuide(final boolean rigth) {
        final int titleRes = rigth ? R.string.like_guide_dialog_title : R.string.pass_guide_dialog_title;
        final int contentRes = rigth ? R.string.like_guide_dialog_content : R.string.pass_guide_dialog_content;
        // Every string follows the swipe direction, and CardConfirmListener receives the same
        // direction for the follow-up action.
        final int confirmRes = rigth ? R.string.profile_bottom_btn_like : R.string.profile_bottom_btn_pass;
        
        dialog = DialogFactory.createTwoButtonDialog(getContext(), titleRes, contentRes, R.string.cancel, confirmRes,
                new CardCancelListener(this), new CardConfirmListener(this, rigth));
        // With both cancel routes turned off, the dialog closes only through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Dismissing before super keeps a visible dialog from outliving the view's window.
        if (dialog != null) {
            dialog.dismiss();
        }
        dialog = null;
        super.onDetachedFromWindow();
    }

    @Override
    protected void onCardSwipeStart(View card, boolean rigth) {
        // Once a card's swipe is marked SWIPED, further swipe-start calls for that same card are
        // ignored, so the out-animation starts only once.
        if (card != swipedView || (swipeState != SWIPED_LEFT && swipeState != SWIPED_RIGTH)) {
            isTopCard(card);

            final ImageView iconToAnimate = rigth ? likeIcon : passIcon;

            swipeState = (byte) (rigth ? SWIPING_RIGTH : SWIPING_LEFT);
            if (iconToAnimate != null) {
                iconToAnimate.setTranslationX(card.getTranslationX());
                iconToAnimate.setTranslationY(dragOffsetY);
                // Edge test: the pass icon moving left must reach x <= 0, and the like icon moving
                // right must have its right edge >= this view's width.
                if ((!rigth && iconToAnimate.getX() <= 0) || rigth && iconToAnimate.getX() + iconToAnimate.getWidth() >= getWidth()) {
                    swipeState = (byte) (rigth ? SWIPED_RIGTH : SWIPED_LEFT);
                    swipedView = card;
                    animateCardOut(rigth);
                }
                iconToAnimate.invalidate();
            }
        }
    }

    public void animateCardOut(final boolean rigth) {
        // Builds an animator only when none exists; its start goes through a posted
        // CardAnimRunTask, not start() here.
        if (cardAnimator == null) {
            final ImageView iconToAnimate = rigth ? likeIcon : passIcon;
            cardAnimator = new com.nineoldandroids.animation.AnimatorSet();
            cardAnimator.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconToAnimate, "scaleX", 1f, 0f),
                    com.nineoldandroids.animation.ObjectAnimator.ofFloat(iconToAnimate, "scaleY", 1f, 0f));
            cardAnimator.setDuration(300);
            cardAnimator.addListener(new CardAnimEndListener(this, rigth));
            post(new CardAnimRunTask(this));
        }
    }

    public void isTopCard(View top) {
        // A card other than swipedView ends the finished swipe. SWIPED_RIGTH hides the like icon
        // through resetIcon(false, false), and SWIPED_LEFT hides the pass icon.
        if (top != swipedView) {
            if (swipeState == SWIPED_RIGTH) {
                swipeState = 0;
                resetIcon(false, false);
                swipedView = null;
            } else if (swipeState == SWIPED_LEFT) {
                resetIcon(true, false);
                swipeState = 0;
                swipedView = null;
            }
        }
    }

    public View getTopCard() {
        return (View) cards.peek();
    }

    /**
     * rigth true selects the pass icon and false the like icon. isNeedShow sets its alpha to 1 or
     * 0.
     */
    public void resetIcon(boolean rigth, boolean isNeedShow) {
        if (cardAnimator != null) {
            // end() first jumps the shrink animation to its final 0 scale, and the scale writes
            // below then bring the icon back to 1.
            cardAnimator.end();
        }
        final ImageView iconToFade = (rigth) ? passIcon : likeIcon;
        iconToFade.setAlpha(isNeedShow ? 1f : 0f);
        iconToFade.setTranslationX(0);
        iconToFade.setTranslationY(0);
        iconToFade.setScaleX(1);
        iconToFade.setScaleY(1);
    }
}
