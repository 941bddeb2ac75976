/*
 * Shows a Gallery laid out as a cover flow. Children fade and shrink by their distance from the
 * centre, and the drawing order puts the selected child on top. getCenterDistance measures that
 * distance in item slots and getChildStaticTransformation turns it into alpha, scale and a
 * vertical offset set by firstUnselectedGravity. While selectionLocked is set, touches are
 * swallowed and selection changes are ignored.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class CoverGallery extends Gallery {

    public CoverGallery(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CoverGallery(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initGallery();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true while locked consumes every touch, so the gallery cannot be flung or
        // tapped.
        return selectionLocked ? true : super.dispatchTouchEvent(ev);
    }

    private void initGallery() {
        setAnimationDuration(1000);
        // Children are drawn through per-child transformations, and their drawing caches are
        // enabled here.
        setChildrenDrawingCacheEnabled(true);
    }

    private float firstUnselectedAlpha = 0.2f;
    private float firstUnselectedScale = 0.8f;
    private VerticalAlignment firstUnselectedGravity = VerticalAlignment.CENTER_VERTICAL;
    private int spacing = 0;
    private boolean selectionLocked = false;

    /**
     * The spacing is stored here because getCenterDistance needs it.
     */
    @Override
    public void setSpacing(int spacing) {
        super.setSpacing(spacing);
        this.spacing = spacing;
    }

    public int getSpacing() {
        return spacing;
    }

    @Override
    protected int getChildDrawingOrder(int count, int i) {
        // From the selected child onward the order is reversed, so the selected child is drawn
        // last. With count 5 and selected index 2, i = 0..4 maps to 0, 1, 4, 3, 2.
        int nSelected = getSelectedItemPosition() - getFirstVisiblePosition();

        return (i >= 0
                && i >= nSelected
                && i >= nSelected)
                ? (count - 1) - i + nSelected
                : i;
    }

    @Override
    public void setSelection(int position) {
        if (!selectionLocked) {
            super.setSelection(position);
        }
    }

    @Override
    public void setSelection(int position, boolean animate) {
        if (!selectionLocked) {
            super.setSelection(position, animate);
        }
    }

    public void setFirstUnselectedAlpha(float alpha) {
        // Values outside 0 to 1 become 1, and a value of 1 turns the fade off in
        // getChildStaticTransformation. The scale setter below works the same way.
        firstUnselectedAlpha = alpha < 0 || alpha > 1 ? 1 : alpha;
    }

    public void setFirstUnselectedScale(float scale) {
        firstUnselectedScale = scale < 0 || scale > 1 ? 1 : scale;
    }

    public void setFirstUnselectedGravity(VerticalAlignment gravity) {
        firstUnselectedGravity = gravity;
    }

    /**
     * This is the child's centre offset from the gallery's centre, divided by child width plus
     * spacing. With child width 100, spacing 20 and gallery width 400, a child at left 270 is
     * centred at 320, which gives 120 / 120 = 1. The max(1, …) prevents a divide by zero.
     */
    protected float getCenterDistance(View child) {
        return Math.abs(((float) (child.getLeft() + child.getWidth() / 2 - getWidth() / 2) /
                Math.max(1, Math.abs(child.getWidth() + spacing))));
    }

    @Override
    protected boolean getChildStaticTransformation(View child, final Transformation t) {
        float center = getCenterDistance(child);
        final Matrix matrix = t.getMatrix();

        t.clear();
        t.setTransformationType(Transformation.TYPE_BOTH);

        if (firstUnselectedAlpha != 1f) {
            // Alpha falls off in a straight line by slot, clamped at 0. With alpha 0.2 and
            // distance 1 the child is drawn at 0.2; at distance 2 it is drawn at 0.
            float alpha = Math.max(0, 1 - (1 - firstUnselectedAlpha) * center);
            t.setAlpha(alpha);
        }

        if (firstUnselectedScale != 1f) {
            float scale = Math.max(0, 1 - center * (1 - firstUnselectedScale));
            int scaledHeight = (int)(child.getHeight() * scale);
            // Half the width lost to scaling is added back, which keeps the shrunk child centred
            // horizontally. Any gravity other than BOTTOM or CENTER_VERTICAL leaves it against the
            // top.
            int translateX = (int)(child.getWidth() * (1 - scale) / 2f);
            int translateY = 0;
            switch (firstUnselectedGravity) {
                case BOTTOM:
                    translateY = child.getHeight() - scaledHeight;
                    break;
                case CENTER_VERTICAL:
                    translateY = (child.getHeight() - scaledHeight) / 2;
                    break;
                default:
                    break;
            }

            matrix.postScale(scale, scale);
            matrix.postTranslate(translateX, translateY);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            child.invalidate();
        }

        // Returning true tells Gallery to apply the transformation on every child draw.
        return true;
    }

    /**
     * This walks up the superclass chain until it reaches android.widget.Gallery.
     */
    private Class<?> getGalleryClass() {
        Class<?> gallery = getClass();

        while (gallery != android.widget.Gallery.class) {
            gallery = gallery.getSuperclass();
        }

        return gallery;
    }
}
