/*
 * One cell of the gift goods list: a coloured circle, a loading spinner, the gift icon and six
 * sparkle images stacked in a FrameLayout, with a coin line below. bindGoods resets the cell for a
 * new gift, chooses its coin text and dimming, and runs the sparkles only for type 999. The icon
 * stays transparent and the cell unclickable until ImageLoadCallback reports the load finished or
 * failed. Each sparkle has its own endlessly repeating alpha animator plus a listener that shows
 * it on start; stopAnimations cancels them and hides the images, and also runs on detach.
 */
package com.dorratec.gift;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorratec.db.generated.GiftGoods;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

class GoodsItemView extends LinearLayout {
    /**
     * Owning panel; supplies the click listener, the description check and the uin used for the
     * block test.
     */
    final GiftGoodsView panel;
    private View circleView = null;
    /**
     * Package-visible so ImageLoadCallback can hide the spinner and reveal iconView when loading
     * ends.
     */
    ProgressBar loadingBar = null;
    SimpleDraweeView iconView = null;
    private FrameLayout container = null;
    /**
     * Sparkle images, package-visible so each flash listener can show its own one; GONE at build
     * time and after every stop.
     */
    ImageView flash1 = null;
    ImageView flash2 = null;
    ImageView flash3 = null;
    ImageView flash4 = null;
    ImageView flash5 = null;
    ImageView flash6 = null;
    /**
     * Current animator per sparkle, null until the first startFlashAnimations; kept so
     * stopAnimations can cancel them.
     */
    private com.nineoldandroids.animation.ObjectAnimator flash1Animator = null;
    private com.nineoldandroids.animation.ObjectAnimator flash2Animator = null;
    private com.nineoldandroids.animation.ObjectAnimator flash3Animator = null;
    private com.nineoldandroids.animation.ObjectAnimator flash4Animator = null;
    private com.nineoldandroids.animation.ObjectAnimator flash5Animator = null;
    private com.nineoldandroids.animation.ObjectAnimator flash6Animator = null;
    private SpaTextView coinsText = null;
    /**
     * Circle and icon edge in pixels; buildTileViews reads it, so the constructor sets it before
     * buildLayout.
     */
    private int size = 0;

    public GoodsItemView(GiftGoodsView panel, Context context, int size) {
        super(context);
        this.panel = panel;
        this.size = size;
        buildLayout();
    }

    /**
     * Resizes only the icon and circle to a size-by-size square; the spinner, sparkles and stored
     * size field are unchanged, so after a bind the icon is no longer shortened by its top margin.
     */
    public void setSize(int size) {
        this.iconView.getLayoutParams().width = size;
        this.iconView.getLayoutParams().height = size;
        this.circleView.getLayoutParams().width = size;
        this.circleView.getLayoutParams().height = size;
    }

    /**
     * The sparkle animators repeat forever, so they are cancelled once the cell leaves the window.
     */
    @Override
    protected void onDetachedFromWindow() {
        this.stopAnimations();
        super.onDetachedFromWindow();
    }

    /**
     * Tile first, then text, so the vertical layout puts the coin count under the circle.
     */
    private void buildLayout() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.buildTileViews();
        this.buildCoinsText();
    }

    private void buildCoinsText() {
        this.coinsText = new SpaTextView(this.getContext());
        this.coinsText.setTextSize(0, (float) ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_coins_num_text_size));
        this.coinsText.setGravity(Gravity.CENTER);
        this.coinsText.setTextColor(ResourceHelper.getColor(R.color.gift_goods_list_item_coins_num_text_color));
        LayoutParams lp = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_coins_num_top_margin);
        this.addView(this.coinsText, lp);
    }

    /**
     * A FrameLayout draws children in the order added: circle at the back, then spinner, icon and
     * the six sparkles on top.
     */
    private void buildTileViews() {
        this.container = new FrameLayout(this.getContext());
        this.addView(this.container, new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        this.circleView = new View(this.getContext());
        GradientDrawable dd = new GradientDrawable();
        dd.setShape(GradientDrawable.OVAL);
        dd.setColor(ResourceHelper.getColor(R.color.gift_goods_list_item_circle_bkg_color));
        GradientDrawable pressdd = new GradientDrawable();
        pressdd.setShape(GradientDrawable.OVAL);
        pressdd.setColor(ResourceHelper.getColor(R.color.gift_goods_list_item_circle_bkg_color));
        this.circleView.setBackgroundDrawable(ResourceHelper.createPressedStateDrawable(pressdd, dd));
        FrameLayout.LayoutParams clp = new FrameLayout.LayoutParams(this.size, this.size);
        this.container.addView(this.circleView, clp);

        this.loadingBar = new ProgressBar(this.getContext());
        this.loadingBar.setIndeterminateDrawable(ResourceHelper.getDrawable(R.drawable.small_blue_rotate_loading));
        this.loadingBar.setIndeterminateDrawable(ResourceHelper.getDrawable(R.drawable.white_loading));
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ResourceHelper.getDimensionPixelSize(R.dimen.facebook_login_btn_icon_size), ResourceHelper.getDimensionPixelSize(R.dimen.facebook_login_btn_icon_size), Gravity.CENTER);
        this.container.addView(this.loadingBar, lp);

        this.iconView = new SimpleDraweeView(this.getContext());
        // A failed load falls back to a default icon, fitted without cropping.
        this.iconView.setHierarchy(new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(this.getResources())
                .setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE)
                .setFailureImage(this.getResources().getDrawable(R.drawable.gift_rank_list_item_my_recv_default_icon), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE)
                .build());
        // The icon is pushed down by the top margin and shortened by the same amount, so its
        // bottom meets the circle's; for size 120 and margin 20 it spans 20 to 120.
        FrameLayout.LayoutParams flp = new FrameLayout.LayoutParams(this.size, this.size - ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_rose_top_margin),
                Gravity.CENTER_HORIZONTAL);
        flp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_rose_top_margin);
        this.container.addView(this.iconView, flp);
        // Stays invisible until ImageLoadCallback makes it opaque.
        this.iconView.setAlpha(0);

        // All sparkles share one drawable and differ only in gravity and margins; each starts
        // GONE.
        this.flash1 = new ImageView(this.getContext());
        this.flash1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.flash1.setImageResource(R.drawable.gift_goods_item_flash);
        FrameLayout.LayoutParams lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        this.container.addView(this.flash1, lp2);
        this.flash1.setVisibility(GONE);

        this.flash2 = new ImageView(this.getContext());
        this.flash2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.flash2.setImageResource(R.drawable.gift_goods_item_flash);
        lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.TOP);
        lp2.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash1_top_margin);
        lp2.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash1_right_margin);
        this.container.addView(this.flash2, lp2);
        this.flash2.setVisibility(GONE);

        this.flash3 = new ImageView(this.getContext());
        this.flash3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.flash3.setImageResource(R.drawable.gift_goods_item_flash);
        lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT);
        lp2.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash2_top_margin);
        lp2.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash2_right_margin);
        this.container.addView(this.flash3, lp2);
        this.flash3.setVisibility(GONE);


        this.flash4 = new ImageView(this.getContext());
        this.flash4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.flash4.setImageResource(R.drawable.gift_goods_item_flash);
        lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp2.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash3_left_margin);
        lp2.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash3_bottom_margin);
        this.container.addView(this.flash4, lp2);
        this.flash4.setVisibility(GONE);


        this.flash5 = new ImageView(this.getContext());
        this.flash5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.flash5.setImageResource(R.drawable.gift_goods_item_flash);
        lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        lp2.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash4_left_margin);
        lp2.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash4_top_margin);
        this.container.addView(this.flash5, lp2);
        this.flash5.setVisibility(GONE);


        this.flash6 = new ImageView(this.getContext());
        this.flash6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        this.flash6.setImageResource(R.drawable.gift_goods_item_flash);
        lp2 = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        lp2.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash5_right_margin);
        lp2.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_flash5_top_margin);
        this.container.addView(this.flash6, lp2);
        this.flash6.setVisibility(GONE);
    }

    private void startFlash1Animation() {
        // Four evenly spaced keyframes: over 2000 ms it fades in during the first third (about 667
        // ms), stays fully opaque in the second and fades out in the last.
        this.flash1Animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.flash1, "alpha", new float[]{0, 1.0f, 1.0f, 0}).setDuration(2000);
        // A count of -1 repeats without end until cancel.
        this.flash1Animator.setRepeatCount(-1);
        this.flash1Animator.addListener(new FirstFlashListener(this));
        this.flash1Animator.start();
    }

    private void startFlash2Animation() {
        // Plain fade in and out; durations of 2100, 1900, 1700, 2000 and 1800 ms for flash2 to
        // flash6 let the sparkles drift out of step over time.
        this.flash2Animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.flash2, "alpha", new float[]{0, 1.0f, 0}).setDuration(2100);
        this.flash2Animator.setRepeatCount(-1);
        this.flash2Animator.addListener(new SecondFlashListener(this));
        this.flash2Animator.start();
    }

    private void startFlash3Animation() {
        this.flash3Animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.flash3, "alpha", new float[]{0, 1.0f, 0}).setDuration(1900);
        this.flash3Animator.setRepeatCount(-1);
        this.flash3Animator.addListener(new ThirdFlashListener(this));
        this.flash3Animator.start();
    }

    private void startFlash4Animation() {
        this.flash4Animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.flash4, "alpha", new float[]{0, 1.0f, 0}).setDuration(1700);
        this.flash4Animator.setRepeatCount(-1);
        this.flash4Animator.addListener(new FourthFlashListener(this));
        this.flash4Animator.start();
    }

    private void startFlash5Animation() {
        this.flash5Animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.flash5, "alpha", new float[]{0, 1.0f, 0}).setDuration(2000);
        this.flash5Animator.setRepeatCount(-1);
        this.flash5Animator.addListener(new FifthFlashListener(this));
        this.flash5Animator.start();
    }

    private void startFlash6Animation() {
        this.flash6Animator = com.nineoldandroids.animation.ObjectAnimator.ofFloat(this.flash6, "alpha", new float[]{0, 1.0f, 0}).setDuration(1800);
        this.flash6Animator.setRepeatCount(-1);
        this.flash6Animator.addListener(new SixthFlashListener(this));
        this.flash6Animator.start();
    }

    public void startFlashAnimations() {
        // Cancels any previous set first; otherwise rebinding a recycled cell would overwrite the
        // fields while the old animators kept running out of reach.
        this.stopAnimations();
        this.startFlash1Animation();
        this.startFlash2Animation();
        this.startFlash3Animation();
        this.startFlash4Animation();
        this.startFlash5Animation();
        this.startFlash6Animation();
    }

    /**
     * Works before any start because null animators are skipped, and always ends with every
     * sparkle GONE.
     */
    public void stopAnimations() {
        if (this.flash1Animator != null) {
            this.flash1Animator.cancel();
        }
        if (this.flash2Animator != null) {
            this.flash2Animator.cancel();
        }
        if (this.flash3Animator != null) {
            this.flash3Animator.cancel();
        }
        if (this.flash4Animator != null) {
            this.flash4Animator.cancel();
        }
        if (this.flash5Animator != null) {
            this.flash5Animator.cancel();
        }
        if (this.flash6Animator != null) {
            this.flash6Animator.cancel();
        }

        this.flash1.clearAnimation();
        this.flash2.clearAnimation();
        this.flash3.clearAnimation();
        this.flash4.clearAnimation();
        this.flash5.clearAnimation();
        this.flash6.clearAnimation();
        // A cancelled animator leaves its last alpha on the view; GONE hides that until the next
        // start's listener shows the view again.
        this.flash1.setVisibility(GONE);
        this.flash2.setVisibility(GONE);
        this.flash3.setVisibility(GONE);
        this.flash4.setVisibility(GONE);
        this.flash5.setVisibility(GONE);
        this.flash6.setVisibility(GONE);
    }

    /**
     * Called on each bind of a possibly recycled cell, so it first hides the icon and shows the
     * spinner left from an earlier gift.
     */
    void bindGoods(GiftGoods gift) {
        this.iconView.setAlpha(0);
        this.loadingBar.setVisibility(VISIBLE);


        // Everything below runs only when the panel's hasDescription accepts the gift; otherwise
        // the cell keeps the hidden icon and visible spinner set above.
        if (this.panel.hasDescription(gift)) {
            // goods of type 999 get the flashing highlight
            if (gift.getType() == 999) {
                this.startFlashAnimations();
            } else {
                this.stopAnimations();
            }

            boolean enable = true;

            // Free gifts show a free label and are disabled when GiftDataManager reports the
            // panel's uin as blocked; paid gifts stay enabled and show their coin count.
            if (gift.isFree()) {
                this.coinsText.setText(R.string.gift_goods_list_item_coins_free);
                if (GiftDataManager.getInstance().isBlocked(this.panel.uin)) {
                    enable = false;
                }
            } else {
                this.coinsText.setText(ResourceHelper.getFormattedString(R.string.gift_goods_list_item_coins_suffix, new Object[]{gift.getCoins()}));
            }

            // A disabled cell is dimmed to 0.4 and gets no new click listener; ImageLoadCallback
            // later keeps it unclickable because its alpha is not 1.0.
            if (enable == false) {
                this.setAlpha(0.4f);
            } else {
                this.setAlpha(1.0f);
                // In Android, setOnClickListener also makes the view clickable, which is why
                // setClickable(false) has to come after it.
                this.setOnClickListener(new GoodsClickListener(this, gift));
            }

            // clickability is restored once the icon load finishes
            this.setClickable(false);
            // The callback re-enables clicks and shows the icon on success and failure alike.
            ImageLoader.loadUriImage(this.iconView, ValueUtils.toUri(gift.getIconUrl()), new ImageLoadCallback(this));
        }
    }

}
