/*
 * Bottom bar of undo, pass, like and gift buttons for the recommendation cards. Each click plays a
 * short scale animation, with an animator listener that receives this layout. Undo and gift get a
 * shrink tap, while pass and like get a grow pulse that also flashes a "clicked" overlay image.
 * The animating flag stops a second pulse or reset from starting while one runs. The animating
 * flag and listener are package-private, so the listener objects built here with this layout can
 * read them. While a card is dragged, updateDragProgress scales the pass or like button with the
 * drag distance, and animateReset returns a button to rest.
 */
package com.dorratec.recommend.cards;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.ui.card.CardStackView;
import com.spa.dorratec.R;

public class RecommendBottomControlLayout extends LinearLayout implements View.OnClickListener {
    /**
     * Set to true by animatePulse and animateReset. It is never cleared in this class's own
     * methods, so pulses and resets stay blocked until something else resets it.
     */
    boolean animating = false;

    BottomControlCallback listener;

    private ImageView undoButton;

    private ImageView passButton;

    private ImageView passClickedButton;

    private ImageView likeButton;

    private ImageView likeClickedButton;

    private ImageView giftButton;

    public RecommendBottomControlLayout(Context context) {
        this(context, null);
    }

    public RecommendBottomControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turning off clipping lets buttons scaled up to 1.2x draw past the bounds of this layout
        // and of their parents.
        setClipToPadding(false);
        setClipChildren(false);
        LayoutInflater.from(context).inflate(R.layout.recommend_bottom_control_layout, this);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        undoButton = (ImageView) findViewById(R.id.recommend_bottom_control_layout_undo);
        undoButton.setOnClickListener(this);

        passButton = (ImageView) findViewById(R.id.recommend_bottom_control_layout_pass);
        passClickedButton = (ImageView) findViewById(R.id.recommend_bottom_control_layout_pass_clicked);
        // The clicked overlays start invisible and only show through the alpha animations or the
        // drag progress.
        passClickedButton.setAlpha(0f);
        // Pass and like take clicks on their wrapper layouts, not on the images, which is why
        // onClick switches on the wrapper ids.
        findViewById(R.id.recommend_bottom_control_layout_pass_layout).setOnClickListener(this);

        likeButton = (ImageView) findViewById(R.id.recommend_bottom_control_layout_like);
        likeClickedButton = (ImageView) findViewById(R.id.recommend_bottom_control_layout_like_clicked);
        likeClickedButton.setAlpha(0f);
        findViewById(R.id.recommend_bottom_control_layout_like_layout).setOnClickListener(this);

        giftButton = (ImageView) findViewById(R.id.recommend_bottom_control_layout_gift);
        giftButton.setOnClickListener(this);

    }

    public void setUndoEnable(boolean isEnable) {
        // Removing the click listener, not just swapping the image, is what stops a disabled undo
        // from animating or reaching the callback.
        undoButton.setOnClickListener(isEnable ? this : null);
        undoButton.setImageResource(isEnable ?
                R.drawable.recommend_bottom_control_layout_undo_enable
                : R.drawable.recommend_bottom_control_layout_undo_not_enable);
    }

    public void setGiftEnable(boolean isEnable) {
        giftButton.setOnClickListener(isEnable ? this : null);
        giftButton.setEnabled(isEnable);
        giftButton.setImageResource(isEnable ?
                R.drawable.recommend_bottom_control_layout_gift_enable
                : R.drawable.recommend_bottom_control_layout_gift_not_enable);
    }

    public void setOnRecommendBottomControlLayoutClickListener(BottomControlCallback listener) {
        this.listener = listener;
    }

    public void animatePass() {
        animatePulse(passButton, passClickedButton, null);
    }

    public void animateLike() {
        animatePulse(likeButton, likeClickedButton, null);
    }

    private void animatePulse(View base, View pulse, com.nineoldandroids.animation.AnimatorListenerAdapter listener) {
        // If a pulse or reset is running, the call returns before the listener is attached, so a
        // tap on pass or like during an animation starts no action.
        if (animating) return;
        animating = true;

        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        // The base button and its overlay go 1 -> 1.2 -> 1 together while the overlay's alpha goes
        // 0 -> 1 -> 0, all over 400 ms.
        set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(base, "scaleX", 1f, 1.2f, 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(base, "scaleY", 1f, 1.2f, 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(pulse, "scaleX", 1f, 1.2f, 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(pulse, "scaleY", 1f, 1.2f, 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(pulse, "alpha", 0f, 1f, 0f));
        set.setDuration(400);
        if (listener != null) {
            set.addListener(listener);
        }
        // The caller's listener is added before BottomControlStartListener, so both are notified
        // of the same animation.
        set.addListener(new BottomControlStartListener(this));
        set.start();
    }

    /**
     * No animating guard here, so undo and gift taps can overlap each other and any running pulse.
     */
    private void animateTap(View base, com.nineoldandroids.animation.AnimatorListenerAdapter listener) {
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(base, "scaleX", 1, 0.8f, 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(base, "scaleY", 1, 0.8f, 1f));
        set.setDuration(400);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    /*
     * undo, pass, like, gift button onClick actions.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
              case R.id.recommend_bottom_control_layout_undo:
                animateTap(undoButton, new BottomControlPrimaryListener(this));
                break;
            case R.id.recommend_bottom_control_layout_pass_layout:
                animatePulse(passButton, passClickedButton, new BottomControlSecondaryListener(this));
                break;
            case R.id.recommend_bottom_control_layout_like_layout:
                animatePulse(likeButton, likeClickedButton, new BottomControlTertiaryListener(this));
                break;
            case R.id.recommend_bottom_control_layout_gift:
                animateTap(giftButton, new BottomControlQuaternaryListener(this));
                break;
            default:
                break;
        }
    }

    public void animateReset(boolean like) {
        if (animating) return;
        // Nothing to reset when the chosen base button is already at scale 1; the animating flag
        // is left untouched in that case.
        if ((like && likeButton.getScaleX() == 1) || (!like && passButton.getScaleX() == 1)) return;
        animating = true;

        ImageView base, pulse;
        if (like) {
            base = likeButton;
            pulse = likeClickedButton;
        } else {
            base = passButton;
            pulse = passClickedButton;
        }
        com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
        // Single-value ofFloat animates from each view's current value, so a half-dragged button
        // at 1.1 eases back to 1 and its overlay fades to 0 in 200 ms.
        set.playTogether(com.nineoldandroids.animation.ObjectAnimator.ofFloat(base, "scaleX", 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(base, "scaleY", 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(pulse, "scaleX", 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(pulse, "scaleY", 1f),
                com.nineoldandroids.animation.ObjectAnimator.ofFloat(pulse, "alpha", 0f));
        set.addListener(new BottomControlResetListener(this));
        set.setDuration(200);
        set.start();
    }

    public void updateDragProgress(int dragOffsetX) {
        // With a swipeThreshold of 200, dragOffsetX = -100 gives progress 0.5 and scale 1.1 on the
        // pass button, with the pass overlay at alpha 0.5. Any distance past the threshold caps
        // progress at 1 and scale at 1.2.
        float progress = Math.min(1f, (float) Math.abs(dragOffsetX) / CardStackView.swipeThreshold);
        float scale = 1 + progress * (1.2f - 1f);
        if (dragOffsetX < 0) {
            passButton.setScaleX(scale);
            passButton.setScaleY(scale);
            passClickedButton.setScaleX(scale);
            passClickedButton.setScaleY(scale);
            passClickedButton.setAlpha(progress);
        } else if (dragOffsetX == 0) {
            passButton.setScaleX(1);
            passButton.setScaleY(1);
            passClickedButton.setScaleX(1);
            passClickedButton.setScaleY(1);
            passClickedButton.setAlpha(0f);
            likeButton.setScaleX(1);
            likeButton.setScaleY(1);
            likeClickedButton.setScaleX(1);
            likeClickedButton.setScaleY(1);
            likeClickedButton.setAlpha(0f);
        } else {
            likeButton.setScaleX(scale);
            likeButton.setScaleY(scale);
            likeClickedButton.setScaleX(scale);
            likeClickedButton.setScaleY(scale);
            likeClickedButton.setAlpha(progress);
        }
    }
}
