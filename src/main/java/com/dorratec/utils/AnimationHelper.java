package com.dorratec.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.BounceInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;

import com.b.a.c_2;
import com.b.a.d;
import com.b.a.q;

/**
 * Builds the animations applied to views; the caller starts the returned object.
 */
public class AnimationHelper {
	/**
	 * backLeftRightChangeSharpness is the OvershootInterpolator tension: 0 gives no overshoot, and
	 * larger values overshoot further past toY and toRotation before settling. The listener may be
	 * null.
	 */
	public static d createTranslateRotate(View target,
			float fromY, float toY,
			float fromRotation, float toRotation,
			float backLeftRightChangeSharpness,
			long animationDuration,
			c_2 listener) {
		//Translate去移动图片
		q translateAnim = q.a(target, "translationY", fromY, toY);
		//Rotate表示当translateAnim移动的过程中，对图标做缓缓的旋转
		q rotateAnim = q.a(target, "rotation", fromRotation, toRotation);
		//这个方法，就是将 translateAnim 和 rotateAnim 放到一个共同的动画集合中同时执行。
		d rotateAnimSet = new d();
		rotateAnimSet.a(translateAnim,rotateAnim);
		//OvershootInterpolator() 让动画在结束前超出目标值再回弹
		rotateAnimSet.a(new OvershootInterpolator(backLeftRightChangeSharpness));
        //c()  设置动画时长
		rotateAnimSet.c(animationDuration);
		//设置动画的监听
		if (listener != null) {
			rotateAnimSet.a(listener);
		}
		
		return rotateAnimSet;
	}
	
	/**
	 * Scales the image up to 1.5x over 500 ms and then back to 1.0x over 500 ms, about 1000 ms in
	 * total. The listener is attached to the outer sequence only.
	 */
	public static d createBounceScale(ImageView target, c_2 listener) {
		//放大的动画
		d bouncer = new d();
		bouncer.a(q.a(target, "scaleX", 1.0f, 1.5f),
		        q.a(target, "scaleY", 1.0f, 1.5f));
		bouncer.a(new OvershootInterpolator());
		bouncer.c(500);
		//缩小的动画
		d smallShink = new d();
		// Starts at 1.5f, matching where the enlarging step ends, so the image does not jump
		// between steps.
		smallShink.a(q.a(target, "scaleX", 1.5f, 1.0f),
		        q.a(target, "scaleY", 1.5f, 1.0f));
		smallShink.c(500);
		smallShink.a(new BounceInterpolator());
		//先放大再缩小，依次播放
		d bounceSet = new d();
		bounceSet.b(bouncer, smallShink);
		if (listener != null) {
			bounceSet.a(listener);
		}
		
		return bounceSet;
	}

	// 按绝对像素平移的动画
	public static Animation createTranslateAnimation(float from, float to, long duration) {
		// ABSOLUTE means the values are pixel offsets from the view's own position. Only X moves,
		// and Y stays at 0.
		Animation translateAnimation = new TranslateAnimation(
				Animation.ABSOLUTE, from, Animation.ABSOLUTE, to,
	            Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0);
	    translateAnimation.setDuration(duration);
		return translateAnimation;
	}
}
