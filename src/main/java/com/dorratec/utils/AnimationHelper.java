/*
 * Each method builds an animation for a view and returns it unstarted, so the caller starts it and
 * decides when it runs.
 */
package com.dorratec.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;

public class AnimationHelper {
	/**
	 * Moves target vertically from fromY to toY while rotating it from fromRotation to toRotation,
	 * both over animationDuration milliseconds. The interpolator set on the AnimatorSet drives
	 * both children. backLeftRightChangeSharpness is the overshoot tension: larger values swing
	 * further past toY and toRotation before settling.
	 */
	public static AnimatorSet createTranslateRotate(View target,
			float fromY, float toY,
			float fromRotation, float toRotation,
			float backLeftRightChangeSharpness,
			long animationDuration,
			AnimatorListenerAdapter listener) {
		//Translate去移动图片
		ObjectAnimator translateAnim = ObjectAnimator.ofFloat(target, "translationY", fromY, toY);
		//Rotate表示当translateAnim移动的过程中，对图标做缓缓的旋转
		ObjectAnimator rotateAnim = ObjectAnimator.ofFloat(target, "rotation", fromRotation, toRotation);
		//这个方法，就是将 translateAnim 和 rotateAnim 放到一个共同的动画集合中同时执行。
		AnimatorSet rotateAnimSet = new AnimatorSet();
		rotateAnimSet.playTogether(translateAnim,rotateAnim);
		//OvershootInterpolator() 让动画在结束前超出目标值再回弹
		rotateAnimSet.setInterpolator(new OvershootInterpolator(backLeftRightChangeSharpness));
        //setDuration()  设置动画时长
		rotateAnimSet.setDuration(animationDuration);
		//设置动画的监听
		if (listener != null) {
			rotateAnimSet.addListener(listener);
		}
		
		return rotateAnimSet;
	}
	
	/**
	 * Plays two 500 ms phases in order: a grow to 1.5x with overshoot, then a shrink back to 1.0x
	 * with a bounce. The whole set runs about 1000 ms, and a listener gets its end event only
	 * after the shrink.
	 */
	public static AnimatorSet createBounceScale(ImageView target, AnimatorListenerAdapter listener) {
		//放大的动画
		AnimatorSet bouncer = new AnimatorSet();
		bouncer.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.5f),
		        ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.5f));
		bouncer.setInterpolator(new OvershootInterpolator());
		bouncer.setDuration(500);
		//缩小的动画
		AnimatorSet smallShink = new AnimatorSet();
		smallShink.playTogether(ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1.0f),
		        ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1.0f));
		smallShink.setDuration(500);
		smallShink.setInterpolator(new BounceInterpolator());
		//先放大再缩小，依次播放
		AnimatorSet bounceSet = new AnimatorSet();
		bounceSet.playSequentially(bouncer, smallShink);
		if (listener != null) {
			bounceSet.addListener(listener);
		}
		
		return bounceSet;
	}

	// 按绝对像素平移的动画
	public static Animation createTranslateAnimation(float from, float to, long duration) {
		// Only X moves, because both Y values are 0. ABSOLUTE makes from and to pixel offsets from
		// the view's own position, not fractions of its size.
		Animation translateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, from, Animation.ABSOLUTE, to,
	            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
	    translateAnimation.setDuration(duration);
		return translateAnimation;
	}
}
