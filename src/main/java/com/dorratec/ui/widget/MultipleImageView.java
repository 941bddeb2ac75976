/*
 * Shows up to six images in a fixed grid inside a FrameLayout: one large slot at position 0 and
 * five small slots, with sizes computed from the first measured width. Taps record the selected
 * slot and notify an ImageItemListener, and setChooseImagePath then places the chosen image in the
 * first free position in front of that slot. Long-pressing a filled slot shrinks a copy of its
 * image under the finger. Dragging it over another filled slot animates the items between the two
 * into new positions. Tapping a slot's badge shrinks its image away, and the later slots move
 * forward. `slots` holds the current position of each item, `movingSlots` holds the positions an
 * animation is heading to, and `animating` blocks input while either one is in play.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.DragEvent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratec.main.window.PageId;
import com.dorratec.utils.ImageLoader;
import com.nineoldandroids.animation.AnimatorListenerAdapter;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.FileUtils;
import com.lorlerex.ui.badge.BadgeImageView;
import com.lorlerex.ui.badge.OnBadgeTextClickListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MultipleImageView extends FrameLayout implements View.OnClickListener, View.OnDragListener, View.OnLongClickListener, OnBadgeTextClickListener {

    /**
     * Marks "no slot". indexOfSlot returns it for views that are not slots, selectedIndex starts
     * with it, and playAnimators takes it as the finish action when no destination applies.
     */
    private static final int             INVALID_VALUE  = Integer.MAX_VALUE;
    /**
     * Maps each position 0-5 to the item shown there. The keys are contiguous from 0, so
     * valueAt(i) and get(i) name the same item, and the position indexOfSlot finds equals the key.
     */
    SparseArray<ImageItem> slots          = null;
    /**
     * Rebuilt before each move, add or delete animation with the position each affected item takes
     * once the animation finishes; `slots` itself is not changed here.
     */
    SparseArray<ImageItem> movingSlots    = null;

    private ImageItem  slot0 = null;
    private ImageItem  slot1 = null;
    private ImageItem  slot2 = null;
    private ImageItem  slot3 = null;
    private ImageItem  slot4 = null;
    private ImageItem  slot5 = null;
    /**
     * A plain ImageView showing a slot's current drawable, added on top of the slots for the
     * delete scale-out and for the long-press drag start.
     */
    ImageView       dragPreview   = null;
    /**
     * The slot last tapped or long-pressed. setChooseImagePath writes into it, and drag moves
     * start from it.
     */
    int             selectedIndex = INVALID_VALUE;
    private int             leftEdgeX     = 0;
    private int             innerColumnX  = 0;
    private int             rightColumnX  = 0;
    private int             topEdgeY      = 0;
    private int             innerRowY     = 0;
    private int             bottomRowY    = 0;
    private int             ContentWidth  = 0;
    int             cellSize      = 0;
    private int             cellFrameSize = 0;
    private int             doubleCellSize = 0;
    private int             mainFrameSize = 0;
    /**
     * Set at the start of every animation. While it is set, taps, badge clicks, long presses and
     * drag moves are ignored. Here it is cleared only on paths where no animator ends up running.
     */
    boolean         animating     = false;
    /**
     * The last touch point seen by onInterceptTouchEvent, in this layout's coordinates.
     * animateDragPreview centres the shrunken preview on it.
     */
    private float           downX         = Float.MAX_VALUE;
    private float           downY         = Float.MAX_VALUE;
    /**
     * Each of the six slot views gets ACTION_DRAG_ENDED. This flag lets only the first of them
     * reset badges and transforms.
     */
    boolean         dropped       = false;
    private ImageItemListener mImageClickListener;

    private PageId pageId = PageId.orDefault(null);

    public PageId getPageId() {
        return pageId;
    }

    public void setPageId(PageId pageId) {
        this.pageId = PageId.orDefault(pageId);
    }

    public MultipleImageView(Context context) {
        this(context, null);
    }

    public MultipleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MultipleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * Inflates the slot layout into this view and registers its six views as positions 0-5 in
     * `slots`. Their sizes and images are only applied in onMeasure, once a width is known.
     */
    private void initViews() {
        slot0 = new ImageItem(this);
        slot1 = new ImageItem(this);
        slot2 = new ImageItem(this);
        slot3 = new ImageItem(this);
        slot4 = new ImageItem(this);
        slot5 = new ImageItem(this);
        LayoutInflater inflater = LayoutInflater.from(getContext());
        inflater.inflate(R.layout.multiple_image_item, this);
        slots = new SparseArray<ImageItem>();
        slot0.imageView = (BadgeImageView) findViewById(R.id.profile_edit_head_image0);
        setupSlot(slot0, 0);
        slot1.imageView = (BadgeImageView) findViewById(R.id.profile_edit_head_image1);
        setupSlot(slot1, 1);
        slot2.imageView = (BadgeImageView) findViewById(R.id.profile_edit_head_image2);
        setupSlot(slot2, 2);
        slot3.imageView = (BadgeImageView) findViewById(R.id.profile_edit_head_image3);
        setupSlot(slot3, 3);
        slot4.imageView = (BadgeImageView) findViewById(R.id.profile_edit_head_image4);
        setupSlot(slot4, 4);
        slot5.imageView = (BadgeImageView) findViewById(R.id.profile_edit_head_image5);
        setupSlot(slot5, 5);
    }

    public boolean isAnimating() {
        return this.animating;
    }

    /**
     * Fills the slots from position 0 in list order, loading each path and storing it on the item.
     * A null or empty list leaves the slots untouched. No compaction or badge update follows.
     */
    public void setImagePaths(List<String> mImagePaths) {
        if (mImagePaths == null || mImagePaths.isEmpty()) {
            return;
        }
        int size = mImagePaths.size();
        for (int i = 0; i < size; i++) {
            BadgeImageView mBadgeImageView = slots.valueAt(i).imageView;
            loadImageInto(mBadgeImageView.getImageView(), mImagePaths.get(i));
            slots.valueAt(i).path = mImagePaths.get(i);
        }
    }

    // Slot 0 is the large image; slots 1-3 run down the right column, 4 and 5 along the bottom row.
    private void computeLayout() {
        // Example: with a content width of 300 and a gap of 15, cellSize = 90, cellFrameSize =
        // 90*317/295 = 96, doubleCellSize = 195 and mainFrameSize = 195*714/678 = 205. The columns
        // then sit at x = 0, 105 and 210, and the rows at y = 0, 105 and 210.
        int gap = getResources().getDimensionPixelSize(R.dimen.profile_edit_head_image_space);
        cellSize = (ContentWidth - gap * 2) / 3;
        cellFrameSize = cellSize * 317 / 295;
        doubleCellSize = cellSize * 2 + gap;
        mainFrameSize = doubleCellSize * 714 / 678;
        leftEdgeX = 0;
        innerColumnX = cellSize + gap;
        rightColumnX = doubleCellSize + gap;
        topEdgeY = 0;
        innerRowY = cellSize + gap;
        bottomRowY = gap + doubleCellSize;
    }

    /**
     * Routes the slot view's clicks, badge clicks, long presses and drag events back to this view,
     * and records the item under its position.
     */
    private void setupSlot(ImageItem target, int index) {
        BadgeImageView mBadgeImageView = target.imageView;
        mBadgeImageView.setOnClickListener(this);
        mBadgeImageView.setOnBadgeTextClickListener(this);
        mBadgeImageView.setOnLongClickListener(this);
        mBadgeImageView.setOnDragListener(this);
        slots.put(index, target);
    }


    /**
     * An empty or null path shows the add icon. Otherwise the view gets a fresh hierarchy that
     * centre-crops both the placeholder and the loaded image, and ImageLoader fetches the path
     * into it.
     */
    private void loadImageInto(final SimpleDraweeView imageView, String mImagePath) {
        if (!TextUtils.isEmpty(mImagePath)) {
            Drawable drawable = imageView.getDrawable().getCurrent();
            if (drawable != null) {
                drawable.setBounds(0, 0, imageView.getWidth(), imageView.getHeight());
            }
            imageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
                            .setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP)
                            .setPlaceholderImage(getResources().getDrawable(R.drawable.imageview_placeholder_image), ScalingUtils.ScaleType.CENTER_CROP)
                            .build());

            ImageLoader.loadImage(imageView, mImagePath, 640);
        } else {
            imageView.setImageResource(R.drawable.profile_edit_head_add);
        }
    }

    /**
     * Stores the item under the position and rebuilds the view's image and geometry for that
     * position. Slot 0 gets the main frame with a doubleCellSize image, and slots 1-5 go through
     * applyLayout at their column and row. Other positions are stored but not sized.
     */
    private void layoutSlot(int index, ImageItem target) {
        slots.put(index, target);
        BadgeImageView mBadgeImageView = target.imageView;
        loadImageInto(mBadgeImageView.getImageView(), target.path);
        int left = 0;
        int top = 0;
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) mBadgeImageView.getLayoutParams();
        switch (index) {
            case 0:
                params.width = mainFrameSize;
                params.height = mainFrameSize;
                params.leftMargin = leftEdgeX;
                params.topMargin = topEdgeY;
                mBadgeImageView.setBadgeTextGravity(Gravity.BOTTOM | Gravity.RIGHT);
                mBadgeImageView.setImageGravity(Gravity.LEFT);
                mBadgeImageView.setImageWidth(doubleCellSize);
                mBadgeImageView.setImageHeight(doubleCellSize);
                mBadgeImageView.setBadgeTextHeight(ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_head_image_delete_height));
                mBadgeImageView.setBadgeTextWidth(ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_head_image_delete_height));
                break;
            case 1:
                left = rightColumnX;
                top = topEdgeY;
                applyLayout(mBadgeImageView, params, top, left);
                break;
            case 2:
                left = rightColumnX;
                top = innerRowY;
                applyLayout(mBadgeImageView, params, top, left);
                break;
            case 3:
                left = rightColumnX;
                top = bottomRowY;
                applyLayout(mBadgeImageView, params, top, left);
                break;
            case 4:
                left = innerColumnX;
                top = bottomRowY;
                applyLayout(mBadgeImageView, params, top, left);
                break;
            case 5:
                left = leftEdgeX;
                top = bottomRowY;
                applyLayout(mBadgeImageView, params, top, left);
                break;
            default:
            break;
        }
    }

    /**
     * A small slot uses a cellFrameSize square frame, with a cellSize image at its left and the
     * delete badge at the bottom right, placed by the given margins.
     */
    private void applyLayout(BadgeImageView mBadgeImageView, FrameLayout.LayoutParams params, int top, int left) {
        params.width = cellFrameSize;
        params.height = cellFrameSize;
        mBadgeImageView.setImageGravity(Gravity.LEFT);
        mBadgeImageView.setImageWidth(cellSize);
        mBadgeImageView.setImageHeight(cellSize);
        mBadgeImageView.setBadgeTextGravity(Gravity.BOTTOM | Gravity.RIGHT);
        mBadgeImageView.setBadgeTextHeight(ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_head_image_delete_height));
        mBadgeImageView.setBadgeTextWidth(ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_head_image_delete_height));
        params.topMargin = top;
        params.leftMargin = left;
    }

    /**
     * Shows the badge only on slots that hold an image. Keys are looked up as 0..size-1, which
     * matches the contiguous keys of `slots`.
     */
    final void updateBadges() {
        SparseArray<ImageItem> target = slots;
        int size = target.size();
        for (int i = 0; i < size; i++) {
            BadgeImageView mBadgeImageView = target.get(i).imageView;
            if (!hasImage(target.get(i))) {
                // An empty slot 1 means slot 0 holds at most the only image, so its badge is
                // hidden too. Since i = 0 runs first, this overrides the visibility set for slot 0
                // just before.
                if (1 == i) {
                    target.get(0).imageView.setBadgeTextVisible(false);
                }
                mBadgeImageView.setBadgeTextVisible(false);
                continue;
            }
            mBadgeImageView.setBadgeTextVisible(true);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Geometry is derived once, from the first measure with a positive content width; later
        // size changes keep it. Padding and the right excursion dimension are subtracted first.
        int measuredContentWidth = getMeasuredWidth() - getPaddingLeft() - getPaddingRight() - getResources().getDimensionPixelSize(R.dimen.profile_edit_head_small_image_right_excursion);
        if (ContentWidth == 0 && measuredContentWidth > 0) {
            ContentWidth = measuredContentWidth;
            computeLayout();
            // Each slot is sized for its position and gets its image (the add icon where no path
            // is set), and then the badges follow that loaded state.
            layoutSlot(0, slot0);
            layoutSlot(1, slot1);
            layoutSlot(2, slot2);
            layoutSlot(3, slot3);
            layoutSlot(4, slot4);
            layoutSlot(5, slot5);
            updateBadges();
        }
    }

    // Moves the newly chosen image forward past the empty slots in front of it.
    private void animateAddToSlot() {
        animating = true;
        hideAllBadges();
        List<ObjectAnimator> animators = new ArrayList<>();
        movingSlots = new SparseArray<>();
        // Walks back over empty slots in front of the selected one; each shifts one position back.
        // Example: images at 0 and 1, and slot 4 chosen. Slot 3 goes to 4, slot 2 goes to 3, slot
        // 1 is filled, so the loop stops with index = 1.
        int index = selectedIndex - 1;
        while (index >= 0) {
            if (hasImage(slots.get(index))) {
                break;
            }
            movingSlots.append(index + 1, slots.get(index));
            addMoveAnimators(animators, index + 1, index);
            index--;
        }
        // The chosen image lands on the first empty position found, which is 2 in the example. If
        // the slot just in front is already filled, nothing moves and the badges are refreshed at
        // once.
        if (index + 1 < selectedIndex) {
            movingSlots.append(index + 1, slots.get(selectedIndex));
            addMoveAnimators(animators, index + 1, selectedIndex);
        }
        if (animators.isEmpty()) {
            animating = false;
            updateBadges();
        } else {
            playAnimators(animators.toArray(new ObjectAnimator[0]), INVALID_VALUE);
        }
    }

    /**
     * Shrinks a copy of the image away. The slot index goes to the listener that runs when the
     * scale-out ends.
     */
    private void deleteImage(BadgeImageView mBadgeImageView, int index) {
        animating = true;
        hideAllBadges();
        animateScaleOut(mBadgeImageView, new ImageDeleteAnimatorListener(this, index));
    }

    // Closes the gap left by a deleted image; deleting slot 0 rotates every slot one step forward.
    void shiftSlotsAfter(int i) {
        List<ObjectAnimator> listAnimator = new ArrayList<>();
        movingSlots = new SparseArray<>();
        int next = i + 1;
        int en;
        // Deleting slot 0 rotates all six: items 1-5 each move one position forward, and the
        // deleted item goes to position 5, whether or not the other slots are filled.
        if (i == 0) {
            for (en = 5; en > 0; en--) {
                movingSlots.put(en - 1, slots.get(en));
                addMoveAnimators(listAnimator, en - 1, en);
            }
            movingSlots.put(5, slots.get(0));
            addMoveAnimators(listAnimator, 5, 0);
            playAnimators(listAnimator.toArray(new ObjectAnimator[0]), INVALID_VALUE);
        } else {
            // Otherwise, the filled run after the deleted slot moves one position forward, and the
            // deleted item goes to the end of that run. Example: images at 0-3 and slot 1 deleted.
            // Item 2 goes to 1, item 3 goes to 2, and item 1 goes to 3.
            while (next < slots.size()) {
                if (!hasImage(slots.get(next))) {
                    break;
                }
                movingSlots.put(next - 1, slots.get(next));
                addMoveAnimators(listAnimator, next - 1, next);
                next++;
            }
            if (next - 1 > i) {
                movingSlots.put(next - 1, slots.get(i));
                addMoveAnimators(listAnimator, next - 1, i);
            }
            if (listAnimator.isEmpty()) {
                updateBadges();
                animating = false;
            } else {
                playAnimators(listAnimator.toArray(new ObjectAnimator[0]), INVALID_VALUE);
            }
        }
    }

    /**
     * Places a preview over the slot's image at the same position, less this view's padding, and
     * scales it from 1 to 0 on both axes over 400 ms. The given listener runs when it ends.
     */
    private void animateScaleOut(BadgeImageView mBadgeImageView, AnimatorListenerAdapter finishAnimator) {
        createDragPreview(mBadgeImageView.getImageView().getWidth(), mBadgeImageView.getImageView().getHeight(), (int) mBadgeImageView.getX() - getPaddingLeft(), (int) mBadgeImageView.getY() - getPaddingTop(), mBadgeImageView);
        ObjectAnimator mScaleX = ObjectAnimator.ofFloat(dragPreview, "scaleX", new float[]{1.0f, 0f});
        ObjectAnimator mScaleY = ObjectAnimator.ofFloat(dragPreview, "scaleY", new float[]{1.0f, 0f});
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(mScaleX, mScaleY);
        mAnimatorSet.setDuration(400);

        // Switched to the add icon before the preview starts shrinking, so the slot already looks
        // empty beneath it.
        mBadgeImageView.setImageResource(R.drawable.profile_edit_head_add);

        mAnimatorSet.start();
        mAnimatorSet.addListener(finishAnimator);
    }

    /**
     * Animates the moved view until its image matches the target's displayed image size and
     * position. The scale works out to target width × target scale / moved width. Example: a 90 px
     * image moving into slot 0's 195 px image at scale 1 ends at about 2.17.
     */
    private void addMoveAnimators(List<ObjectAnimator> animators, int indexTarget, int indexMoved) {
        BadgeImageView target = slots.get(indexTarget).imageView;
        BadgeImageView moved = slots.get(indexMoved).imageView;
        float mTargetFinalScaleX = target.getImageView().getWidth() * target.getScaleX() / (moved.getImageView().getWidth() * moved.getScaleX()) * moved.getScaleX();
        float mTargetFinalScaleY = target.getImageView().getHeight() * target.getScaleY() / (moved.getImageView().getHeight() * moved.getScaleY()) * moved.getScaleY();
        ObjectAnimator anim = ObjectAnimator.ofFloat(moved, "scaleX", new float[]{moved.getScaleX(), mTargetFinalScaleX});
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(moved, "scaleY", new float[]{moved.getScaleY(), mTargetFinalScaleY});
        animators.add(anim);
        animators.add(scaleYAnim);
        // The views scale about their default pivot, the centre. Half the size difference is
        // therefore added to the translation, so the moved view's centre lands on the target's
        // centre. getX includes the current translation, which is added back so the motion starts
        // from the view's present place.
        int targetOffsetX = (target.getWidth() - moved.getWidth()) / 2;
        anim = ObjectAnimator.ofFloat(moved, "translationX", new float[]{moved.getTranslationX(), targetOffsetX + (target.getX() - moved.getX() + moved.getTranslationX())});
        animators.add(anim);
        targetOffsetX = (target.getHeight() - moved.getHeight()) / 2;
        anim = ObjectAnimator.ofFloat(moved, "translationY", new float[]{moved.getTranslationY(), target.getY() - moved.getY() + moved.getTranslationY() + targetOffsetX});
        animators.add(anim);
    }

    /**
     * Runs the animators together for 200 ms. finishAction, which is either a destination position
     * or INVALID_VALUE, goes to the listener created for the end.
     */
    private void playAnimators(ObjectAnimator[] anims, int finishAction) {
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(anims);
        mAnimatorSet.setDuration(200);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new ImageRestoreAnimatorListener(this, finishAction));
    }

    /**
     * Clears every translation and scale, then lays each item out again at the position its key
     * names. After `slots` has been remapped, the views therefore take their new geometry with
     * identity transforms.
     */
    final void resetSlotTransforms() {
        SparseArray<ImageItem> slots = this.slots;
        int size = slots.size();
        for (int i = 0; i < size; i++) {
            BadgeImageView mBadgeImageView = slots.valueAt(i).imageView;
            mBadgeImageView.setTranslationX(0);
            mBadgeImageView.setTranslationY(0);
            mBadgeImageView.setScaleX(1);
            mBadgeImageView.setScaleY(1);
            layoutSlot(slots.keyAt(i), slots.valueAt(i));
        }
        requestLayout();
        invalidate();
    }

    /**
     * The preview is sized like the source image and placed by margins. It shows the source's
     * current top-level drawable with centre-crop.
     */
    private void createDragPreview(int imageWidth, int imageHeight, int offsetLeft, int offsetTop, BadgeImageView source) {
        dragPreview = new ImageView(getContext());
        FrameLayout.LayoutParams mImagePreviewParams = new FrameLayout.LayoutParams(imageWidth, imageHeight);
        mImagePreviewParams.leftMargin = offsetLeft;
        mImagePreviewParams.topMargin = offsetTop;
        dragPreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Drawable sourceDrawable = source.getImageView().getTopLevelDrawable().getCurrent();
        dragPreview.setImageDrawable(sourceDrawable);
        dragPreview.setLayoutParams(mImagePreviewParams);
        addView(dragPreview);
    }

    /**
     * A slot counts as filled only when it has a non-empty path and its image view holds a
     * drawable.
     */
    private boolean hasImage(ImageItem mBadgeImageView2) {
        return !TextUtils.isEmpty(mBadgeImageView2.path) && mBadgeImageView2.imageView.getImageView().getDrawable() != null;
    }

    @Override
    public boolean onLongClick(View v) {
        BadgeImageView mBadgeImageView = (BadgeImageView) v;
        int findIndexOfSlot = indexOfSlot((BadgeImageView) v);
        // Only a filled slot can be long-pressed, and only while nothing is animating. Returning
        // true consumes the press in every case, so no click follows it.
        if (!animating && hasImage(slots.get(findIndexOfSlot)) && INVALID_VALUE != findIndexOfSlot) {
            selectedIndex = findIndexOfSlot;
            animateDragPreview(mBadgeImageView);
        }
        return true;
    }

    /**
     * Example: for slot 0 with a 195 px image and a cellSize of 90, the preview scales to about
     * 0.46 and deltaSize = -52. It then moves by downX - 45 - getX - 52, so the shrunken copy is
     * centred on the touch point.
     */
    private void animateDragPreview(BadgeImageView mBadgeImageView) {
        animating = true;
        hideAllBadges();
        createDragPreview(mBadgeImageView.getImageView().getWidth(), mBadgeImageView.getImageView().getHeight(), (int) mBadgeImageView.getX() - getPaddingLeft(), (int) mBadgeImageView.getY() - getPaddingTop(), mBadgeImageView);
        float scale = ((float) cellSize) / ((float) mBadgeImageView.getImageView().getWidth());
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(dragPreview, "scaleX", new float[]{1f, scale});
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(dragPreview, "scaleY", new float[]{1f, scale});
        int deltaSize = (cellSize - mBadgeImageView.getImageView().getWidth()) / 2;
        float f = (downX - ((float) (cellSize / 2))) - mBadgeImageView.getX() + ((float) deltaSize);
        float f2 = ((float) deltaSize) + (downY - ((float) (cellSize / 2)) - mBadgeImageView.getY());
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(dragPreview, "translationX", new float[]{0f, f});
        ObjectAnimator objectAnimator2 = ObjectAnimator.ofFloat(dragPreview, "translationY", new float[]{0f, f2});
        AnimatorSet mAnimatorSet = new AnimatorSet();
        mAnimatorSet.playTogether(scaleXAnim, scaleYAnim, objectAnimator, objectAnimator2);
        mAnimatorSet.setDuration(200);
        mAnimatorSet.start();
        mAnimatorSet.addListener(new DragStartAnimatorListener(this, mBadgeImageView));
    }

    /**
     * Hides every badge while an animation runs; updateBadges restores them afterwards.
     */
    private void hideAllBadges() {
        SparseArray<ImageItem> mSlots = slots;
        int size = mSlots.size();
        for (int i = 0; i < size; i++) {
            BadgeImageView mBadgeImageView = mSlots.get(i).imageView;
            mBadgeImageView.setBadgeTextVisible(false);
        }
    }

    /**
     * Records the coordinates of every touch event that passes through, then leaves the intercept
     * decision to FrameLayout.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        downX = ev.getX();
        downY = ev.getY();
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * The same drag events reach all six slot views. ENTERED on a slot reorders the items if
     * canMoveTo allows it, and the first ENDED that arrives while nothing is animating restores
     * badges and transforms.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED:
                dropped = false;
                break;
            case DragEvent.ACTION_DRAG_ENDED:
                if (!animating && !dropped) {
                    updateBadges();
                    resetSlotTransforms();
                }
                dropped = true;
                break;
            case DragEvent.ACTION_DRAG_ENTERED:
                int findIndexOfSlot = indexOfSlot((BadgeImageView) v);
                if (canMoveTo(selectedIndex, findIndexOfSlot)) {
                    moveSlot(selectedIndex, findIndexOfSlot);
                }
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A move is refused while animating, outside the slots, over the dragged slot itself, or over
     * an empty slot. Images therefore reorder only among filled positions.
     */
    private boolean canMoveTo(int selected, int index) {
        return (animating || INVALID_VALUE == index || selected == index || !hasImage(slots.get(index))) ? false : true;
    }

    /**
     * Forward example, from 1 to 3: item 1 goes to 3, item 3 goes to 2, and item 2 goes to 1.
     * Backward example, from 4 to 1: item 4 goes to 1, and items 1, 2 and 3 each move one position
     * back. Equal positions build nothing, and `animating` stays set.
     */
    private void moveSlot(int selected, int destination) {
        animating = true;
        hideAllBadges();
        List<ObjectAnimator> mObjectAnimators = new ArrayList<>();
        movingSlots = new SparseArray<>();
        int i;
        if (selected < destination) {
            movingSlots.append(destination, slots.get(selected));
            addMoveAnimators(mObjectAnimators, destination, selected);
            for (i = destination; i > selected; i--) {
                movingSlots.append(i - 1, slots.get(i));
                addMoveAnimators(mObjectAnimators, i - 1, i);
            }
            playAnimators(mObjectAnimators.toArray(new ObjectAnimator[0]), destination);
        } else if (selected > destination) {
            movingSlots.append(destination, slots.get(selected));
            addMoveAnimators(mObjectAnimators, destination, selected);
            for (i = destination; i < selected; i++) {
                movingSlots.append(i + 1, slots.get(i));
                addMoveAnimators(mObjectAnimators, i + 1, i);
            }
            playAnimators(mObjectAnimators.toArray(new ObjectAnimator[0]), destination);
        }
    }

    @Override
    public void onBadgeTextClick(BadgeImageView v) {
        if (!animating) {
            int findIndexOfSlot = indexOfSlot(v);
            if (INVALID_VALUE == findIndexOfSlot) {
                animating = false;
            } else {
                deleteImage(v, findIndexOfSlot);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!animating) {
            // Records the tapped slot as selected, so a later setChooseImagePath fills it, then
            // reports the view and its position to the listener, if one is set.
            int findIndexOfSlot = indexOfSlot((BadgeImageView) v);
            if (INVALID_VALUE != findIndexOfSlot) {
                selectedIndex = findIndexOfSlot;
                if (mImageClickListener != null){
                    mImageClickListener.onImageSelected((BadgeImageView) v, findIndexOfSlot);
                }
            }
        }
    }

    /**
     * Finds the slot by view identity. Because the keys run 0..size-1, the array position it
     * returns is also the slot's key.
     */
    private int indexOfSlot(BadgeImageView mBadgeImageView) {
        SparseArray<ImageItem> target = this.slots;
        int size = target.size();
        for (int i = 0; i < size; i++) {
            if (target.valueAt(i).imageView == mBadgeImageView) {
                return i;
            }
        }
        return INVALID_VALUE;
    }

    /**
     * Expects selectedIndex to have been set by an earlier tap. A file still present at the slot's
     * old path is deleted from disk before the new path is loaded and stored. The image is then
     * moved forward past any empty slots.
     */
    public void setChooseImagePath(String path) {
        if (FileUtils.fileExists(slots.get(selectedIndex).path)) {
            new File(slots.get(selectedIndex).path).delete();
        }
        BadgeImageView mBadgeImageView = slots.get(selectedIndex).imageView;
        loadImageInto(mBadgeImageView.getImageView(), path);
        slots.get(selectedIndex).path = path;
        animateAddToSlot();
    }

    public void setOnImageClickListener(ImageItemListener mImageClickListener){
        this.mImageClickListener = mImageClickListener;
    }

    /**
     * Returns the paths in slot order 0-5, one entry per slot, with empty slots contributing
     * whatever path their item holds.
     */
    public List<String> getImagePaths(){
        SparseArray<ImageItem> slots = this.slots;
        int size = slots.size();
        List<String> mImagePaths = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            mImagePaths.add(slots.valueAt(i).path);
        }
        return mImagePaths;
    }
}
