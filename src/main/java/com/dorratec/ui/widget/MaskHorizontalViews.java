/*
 * Shows up to maxViewCount views as an overlapping horizontal row inside an inner container, with
 * a bold label placed just to the right of the row. setMaskViews stores a list and rebuilds the
 * row. addMaskView and removeMaskView change the row one item at a time with 400 ms scale and
 * slide animations, and return at once while animating is set. List item 0 is drawn leftmost and
 * on top, and the oldest shown item sits at the container's right edge. The label and the items
 * passed to setMaskViews or addMaskView get a MaskClickListener bound to this view.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向叠放的遮罩视图控件,增删视图时带有缩放与平移动画
 */
public class MaskHorizontalViews extends FrameLayout{

	/**
	 * Upper bound on shown items. setMaxViewCount ignores values of 0 or less and does not rebuild
	 * the row.
	 */
	private int maxViewCount = 5;

	/**
	 * Width and height of every item in pixels, also used to compute the label offset.
	 */
	private final int itemSize = getContext().getResources().getDimensionPixelSize(R.dimen.moment_card_likes_item_height);

	/** 是否正在执行增删动画 */
	boolean animating = false;

	private FrameLayout maskContainer = null;

	SpaTextView tipsText = null;

	/**
	 * Held by reference, so addMaskView inserts into the caller's list and clearMaskViews empties
	 * it. It is ordered newest first.
	 */
	List<View> maskViews = null;

	//================= listener ===================/
	MaskViewsListener maskViewsListener = null;

	public MaskHorizontalViews(Context context) {
		this(context,null);
	}

	public MaskHorizontalViews(Context context, AttributeSet attrs) {
		this(context, attrs,0);
	}

	public MaskHorizontalViews(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}

	public void setMaskHorizontalViewsListener(MaskViewsListener listener){
		this.maskViewsListener = listener;
	}

	private void initViews(){
		LinearLayout.LayoutParams rightParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		rightParams.gravity = Gravity.CENTER_VERTICAL;
		maskContainer = new FrameLayout(getContext());
		addView(maskContainer, rightParams);

		FrameLayout.LayoutParams tipsParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
		tipsParams.gravity = Gravity.CENTER_VERTICAL;
		// Starting gap only: updateTipsPosition overwrites leftMargin with the row width plus this
		// same gap.
		tipsParams.leftMargin = getResources().getDimensionPixelSize(R.dimen.profile_moments_viewer_like_num_margin_left);

		tipsText = new SpaTextView(getContext());
		tipsText.setOnClickListener(new MaskClickListener(this));
		tipsText.setTextColor(getResources().getColor(R.color.profile_moments_viewer_caption_text_color));
		tipsText.setGravity(Gravity.CENTER_VERTICAL);
		tipsText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.profile_moments_vierwer_my_like_number_textsize));
		tipsText.getPaint().setFakeBoldText(true);
		addView(tipsText,tipsParams);
	}

	public void setMaxViewCount(int count){
		if(count>0){
			maxViewCount = count;
		}
	}

	/**
	 * A null list is ignored and leaves the current row unchanged.
	 */
	public void setMaskViews(List<View> views){
		if(views != null){
			maskViews = views;
			for(View view : maskViews){
				view.setOnClickListener(new MaskClickListener(this));
			}
			refreshMaskViews();
			updateTipsPosition();
		}
	}

	private int getShowMaskViewCount(){
		int size= ValueUtils.sizeOf(maskViews);
		if(size >maxViewCount){
			return maxViewCount;
		}
		return size;
	}

	/**
	 * Child i is list item size-1-i, so with 3 items child 0 is item 2 at the right edge and the
	 * last child, item 0, is leftmost and on top. Scale and translation are reset because earlier
	 * animations may have left views shrunk or shifted.
	 */
	final void refreshMaskViews(){
		maskContainer.removeAllViews();
		int size = getShowMaskViewCount();
		for(int i=0;i<size;i++){
			View view = maskViews.get(size-i-1);
			view.setTranslationX(0);
			view.setScaleX(1f);
			view.setScaleY(1f);
			// positionMaskView reads the previous child's params, so each view must be added
			// before the next one is positioned.
			positionMaskView(view,i);
			maskContainer.addView(view);
		}
	}

	/**
	 * Each slot's right margin is the previous one plus 0.8 of the item width. With width 100, the
	 * margins are 0, 80 and 160. index may be at most the current child count.
	 */
	private void positionMaskView(View view,int index){
		FrameLayout.LayoutParams params = createMaskLayoutParams();
		if(index > 0){
			// 相邻视图重叠其宽度的20%
			MarginLayoutParams last = (MarginLayoutParams)maskContainer.getChildAt(index-1).getLayoutParams();
			params.rightMargin = last.rightMargin + last.width - (int)(params.width * 0.2f);
		} else{
			params.rightMargin = 0;
		}
		view.setLayoutParams(params);
	}

	public void setTipsStr(String str){
		tipsText.setText(str);
	}

	public void setTipsTextColor(int color){
		tipsText.setTextColor(color);
	}

	public void clearMaskViews(){
		if(maskViews != null){
			maskViews.clear();
			maskViews = null;
		}
		maskContainer.removeAllViews();
		tipsText.setText("");
	}

	public void removeMaskView(View view){
		removeMaskView(view,null);
	}

	public void removeMaskView(View removeView,AnimatorListenerAdapter endListener){
		// -1 means the view is not in the row, and nothing happens.
		final int removeViewIndex = maskContainer.indexOfChild(removeView);
		if(animating || removeViewIndex == -1){
			return;
		}
		animating = true;
		AnimatorSet animatorSet = new AnimatorSet();
		// Children from the right edge up to the removed one slide left by 0.8 of its width. This
		// is built before the insert below, so the indices refer to the children as they were.
		Animator translationHanlder = createTranslationAnimatorSet(0,removeViewIndex,0,-0.8f*((MarginLayoutParams)removeView.getLayoutParams()).width);
		// When the list is longer than the row, the first hidden item (list index childCount)
		// enters at slot 0, the right edge, growing from zero.
		if(maskViews.size() > maskContainer.getChildCount()){
			View newView = maskViews.get(maskContainer.getChildCount());
			positionMaskView(newView,0);
			maskContainer.addView(newView,0);
			if(translationHanlder == null){
				animatorSet.playTogether(createScaleAnimator(removeView,1,0),createScaleAnimator(newView,0,1));
			} else{
				animatorSet.playTogether(createScaleAnimator(removeView,1,0),translationHanlder,createScaleAnimator(newView,0,1));
			}
		} else{
			if(translationHanlder == null){
				animatorSet.playTogether(new Animator[]{createScaleAnimator(removeView,1,0)});
			} else{
				animatorSet.playTogether(createScaleAnimator(removeView,1,0),translationHanlder);
			}
		}
		// Places the label for the count expected after removal, capped at maxViewCount.
		updateTipsPosition(Math.min(maskViews.size() - 1, maxViewCount));
		animatorSet.addListener(new MaskHideAnimatorListener(this,removeView,true));
		if(endListener != null){
			animatorSet.addListener(endListener);
		}
		animatorSet.start();
	}

	private void updateTipsPosition(){
		updateTipsPosition(getShowMaskViewCount());
	}

	private void updateTipsPosition(int num){
		// With itemSize 100, num 3 and a gap of 10: 100 + 2*80 + 10 = 270, which is the row width
		// plus the gap.
		int leftPadding = (int) (itemSize + (num-1)* itemSize * 0.8f + getResources().getDimensionPixelSize(R.dimen.profile_moments_viewer_like_num_margin_left));
		FrameLayout.LayoutParams numParams = (FrameLayout.LayoutParams) tipsText.getLayoutParams();
		numParams.leftMargin = leftPadding < 0 ? 0 : leftPadding;
	}

	public void addMaskView(View addView,AnimatorListenerAdapter addListener){
		if(animating){
			return;
		}
		animating = true;
		int childCount = maskContainer.getChildCount();
		AnimatorSet animatorSet = new AnimatorSet();
		// The new view takes slot childCount, to the left of every current child. With no children
		// it gets right margin 0.
		positionMaskView(addView,childCount);
		// Existing children start 0.8 of the new width to the left and slide back into place. The
		// result is null when childCount is 0.
		Animator translationHandler = createTranslationAnimatorSet(0,childCount-1,-0.8f*((MarginLayoutParams)addView.getLayoutParams()).width,0);
		View removeView = null;
		// On a full row, child 0 at the right edge shrinks out. It is not removed from the
		// container here.
		if(childCount == maxViewCount){
			removeView = maskContainer.getChildAt(0);
			maskContainer.addView(addView);
			maskViews.add(0, addView);
			if(translationHandler != null){
				animatorSet.playTogether(createScaleAnimator(addView,0,1),translationHandler,createScaleAnimator(removeView,1,0));
			} else{
				animatorSet.playTogether(createScaleAnimator(addView,0,1),createScaleAnimator(removeView,1,0));
			}
		} else{
			// The list is created only when nothing was set before.
			if(maskViews == null){
				maskViews = new ArrayList<>();
			}
			maskContainer.addView(addView);
			maskViews.add(0,addView);
			if(translationHandler != null){
				animatorSet.playTogether(createScaleAnimator(addView,0,1),translationHandler);
			} else{
				animatorSet.playTogether(new Animator[]{createScaleAnimator(addView,0,1)});
			}
		}
		// Runs after the insert, so the count is min(list size, maxViewCount).
		updateTipsPosition();
		addView.setOnClickListener(new MaskClickListener(this));
		animatorSet.addListener(new MaskHideAnimatorListener(this,removeView,false));
		if(addListener != null){
			animatorSet.addListener(addListener);
		}
		animatorSet.start();
	}

	public void addMaskView(View addView){
		addMaskView(addView,null);
	}

	public boolean isAnimating(){
		return animating;
	}

	public void setTipsVisibility(int visibility){
		if(tipsText != null){
			tipsText.setVisibility(visibility);
		}
	}

	/**
	 * Returns null for an empty range. Otherwise, all children in the range move together with the
	 * same from and to values.
	 */
	private Animator createTranslationAnimatorSet(int fromIndex,int toIndex,float from,float to){
		if(fromIndex > toIndex){
			return null;
		}
		List<Animator> list = new ArrayList<>();
		for(int i= fromIndex;i<=toIndex;i++){
			View view = maskContainer.getChildAt(i);
			list.add(createTranslationAnimator(view,from,to));
		}
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.playTogether(list);
		return animatorSet;
	}

	private Animator createScaleAnimator(View view,float from,float to){
		Animator scaleX = ObjectAnimator.ofFloat(view,"scaleX",new float[]{from,to});
		Animator scaleY = ObjectAnimator.ofFloat(view,"scaleY",new float[]{from,to});
		// Only growing views bounce. Shrinking views use the default interpolator.
		if(to > from){
			scaleX.setInterpolator(new BounceInterpolator());
			scaleY.setInterpolator(new BounceInterpolator());
		}
		AnimatorSet set = new AnimatorSet();
		set.playTogether(scaleX,scaleY);
		set.setDuration(400L);
		return set;
	}

	private Animator createTranslationAnimator(View view,float from,float to){
		Animator animator = ObjectAnimator.ofFloat(view,"translationX",new float[]{from,to});
		animator.setDuration(400L);
		return animator;
	}

	private FrameLayout.LayoutParams createMaskLayoutParams(){
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(itemSize,itemSize);
		// Right gravity makes rightMargin count from the container's right edge, so slot 0 is
		// rightmost.
		params.gravity = Gravity.RIGHT;
		return params;
	}

	/**
	 * Returns the live list, not a copy, or null after clearMaskViews.
	 */
	public List<View> getMaskViewList(){
		return maskViews;
	}
}
