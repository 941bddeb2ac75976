/*
 * Animates a recommendation letter in three chained steps. slideOutEnvelop drops the envelop with
 * an overshoot, and its end starts startHeartBeat, a double pulse of the heart icon. That pulse's
 * end starts playRevealAnimation, which returns the envelop and letter to their laid-out
 * positions, fades the title in and the congratulation view out, and slides the two heads apart.
 * bindLetter must run first: it finds the child views, fills the title and both heads, and sets
 * the starting offsets and hidden title the animations start from.
 */
package com.dorratec.recommend;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratec.profile.ProfileManager;
import com.dorratec.utils.ImageLoader;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class RecommendEnvelopView extends FrameLayout {

	private SessionRecord letter;
	private View envelopWrapper;
	private View letterView;
	private ImageView letterTitleImage;
	private View letterTitleTextWrapper;
	private SimpleDraweeView matchHead;
	private SimpleDraweeView myHead;
	private View heartIcon;

	/**
	 * Pixel sizes read from resources at construction; they stay 0 in the layout editor preview.
	 */
	private int marginTop;
	private int unfoldedHeight;
	private int foldedTotalHeight;
	private int foldedMarginBottom;

	public RecommendEnvelopView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDimensions();
	}

	public RecommendEnvelopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimensions();
	}

	public RecommendEnvelopView(Context context) {
		super(context);
		initDimensions();
	}

	public void initDimensions() {
		// The editor preview skips the resource lookup and leaves all four sizes at 0.
		if (isInEditMode() == false) {
			Resources resources = getResources();
			marginTop = resources.getDimensionPixelSize(R.dimen.recommend_letter_margin_top);
			unfoldedHeight = resources.getDimensionPixelSize(R.dimen.recommend_letter_unfolded_height);
			foldedTotalHeight = resources.getDimensionPixelSize(R.dimen.recommend_envelop_folded_total_height);
			foldedMarginBottom = resources.getDimensionPixelSize(R.dimen.recommend_envelop_folded_margin_bottom);
		}
	}

	public void bindLetter(int clientId, SessionRecord letter1) {
		letter = letter1;

		// Views come from this view's inflated children, so this must run after inflation.
		envelopWrapper = findViewById(R.id.envelop_wrapper);
		letterView = findViewById(R.id.recommend_letter);
		letterTitleImage = (ImageView) findViewById(R.id.recommend_letter_title_image);
		letterTitleTextWrapper = findViewById(R.id.recommend_letter_title_text_wrapper);
		matchHead = (SimpleDraweeView) findViewById(R.id.recommend_letter_match_head);
		myHead = (SimpleDraweeView) findViewById(R.id.recommend_letter_my_head);
		heartIcon = findViewById(R.id.recommend_envelop_heart_icon);

		SpaTextView textView = (SpaTextView) letterTitleTextWrapper.findViewById(R.id.recommend_letter_title_name_text);
		textView.setText(letter.getTitle());

		//设置匹配用户头像
		ImageLoader.loadImageWithHierarchy(matchHead, letter1.getBody(), 220, ImageLoader.createLoadFailHierarchy(getResources()));

		//设置自己的头像
		ImageLoader.loadImageWithHierarchy(myHead, ProfileManager.getInstance().getSecondHead(), 220, ImageLoader.createLoadFailHierarchy(getResources()));

		//设置信件位置
		envelopWrapper.setTranslationY(-marginTop - unfoldedHeight);
		// With marginTop 40, unfoldedHeight 600 and foldedTotalHeight 200, the wrapper starts at
		// -640 and the letter at 400.
		letterView.setTranslationY(unfoldedHeight - foldedTotalHeight);

		// The title parts start hidden; playRevealAnimation fades them to full opacity.
		letterTitleImage.setAlpha(0.0f);
		letterTitleTextWrapper.setAlpha(0.0f);
	}

	public void slideOutEnvelop(int translationY) {
		int cur = (int) envelopWrapper.getTranslationY();
		// With marginTop 40, unfoldedHeight 600, foldedMarginBottom 30 and translationY 1920, the
		// wrapper moves from -640 to 1250.
		int dst = -(marginTop + unfoldedHeight - translationY + foldedMarginBottom);

		// The move takes 660 ms with an overshoot; its end listener starts the heart beat.
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(envelopWrapper, "translationY", new float[]{cur, dst}).setDuration(660l);
		animatorY.setInterpolator(new OvershootInterpolator());
		animatorY.addListener(new EnvelopFoldEndListener(this));
		animatorY.start();
	}

	public void startHeartBeat() {
		HeartBeatInterpolator interpolator = new HeartBeatInterpolator(this);
		// Both axes scale from 1.0 to 1.1, and with one repeat each plays twice, restarting from
		// 1.0.
		ObjectAnimator animatorX = ObjectAnimator.ofFloat(heartIcon, "scaleX", new float[]{1.0f, 1.1f});
		ObjectAnimator animatorY = ObjectAnimator.ofFloat(heartIcon, "scaleY", new float[]{1.0f, 1.1f});
		// repeat once
		animatorX.setRepeatCount(1);
		animatorY.setRepeatCount(1);

		// run both scale animations together
		com.nineoldandroids.animation.AnimatorSet set = new com.nineoldandroids.animation.AnimatorSet();
		set.playTogether(animatorX, animatorY);
		// The set applies its interpolator and duration to both children, so each pass lasts 800
		// ms and follows HeartBeatInterpolator's curve; the end listener then starts the reveal.
		set.setInterpolator(interpolator);
		set.setDuration(800l);
		set.addListener(new EnvelopOpenEndListener(this));
		set.start();
	}

	public void playRevealAnimation() {
		// Timings derive from 800 ms. The fades and head slides take 160 ms, and the heads wait
		// 400 ms before moving. Both translations that run the full 800 ms end at 0, which undoes
		// the offsets set in bindLetter.
		long DURATION = 800;

		//打开信，恢复信件位置
		ObjectAnimator.ofFloat(envelopWrapper, "translationY", new float[]{envelopWrapper.getTranslationY(), 0}).setDuration(DURATION).start();
		// The congratulation view is looked up here, since bindLetter does not keep it.
		ObjectAnimator.ofFloat(findViewById(R.id.recommend_envelop_congratulation), "alpha", new float[]{1, 0}).setDuration((long) (DURATION * 0.2)).start();
		ObjectAnimator.ofFloat(letterTitleImage, "alpha", new float[]{0, 1}).setDuration((long) (DURATION * 0.2)).start();
		ObjectAnimator.ofFloat(letterTitleTextWrapper, "alpha", new float[]{0, 1}).setDuration((long) (DURATION * 0.2)).start();

		//头像显示
		Resources resources = getResources();
		int deltaX = resources.getDimensionPixelSize(R.dimen.recommend_letter_head_gap);

		// slide the heads apart after a delay
		ObjectAnimator animator0 = ObjectAnimator.ofFloat(matchHead, "translationX", new float[]{0, -deltaX / 2}).setDuration((long) (DURATION * 0.2));
		animator0.setStartDelay((long) (DURATION * 0.5));
		animator0.start();

		ObjectAnimator animator1 = ObjectAnimator.ofFloat(myHead, "translationX", new float[]{0, deltaX / 2}).setDuration((long) (DURATION * 0.2));
		animator1.setStartDelay((long) (DURATION * 0.5));
		animator1.start();

		//恢复文字显示位置
		ObjectAnimator.ofFloat(letterView, "translationY", new float[]{letterView.getTranslationY(), 0}).setDuration(DURATION).start();
	}
}
