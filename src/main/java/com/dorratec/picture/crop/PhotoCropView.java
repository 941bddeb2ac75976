/*
 * Keeps two rectangles in view coordinates: imageRect, where the bitmap is fitted and centred, and
 * cropRect, which is kept inside it. onLayoutReady rebuilds both whenever the bitmap or the view
 * size changes. Touches move or resize cropRect within that bound, onDraw dims what lies outside
 * it, and getCroppedImage maps it back to bitmap pixels by the same scale.
 */
package com.dorratec.picture.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Shows a picture fitted into the view with a crop frame over it. The frame is moved by dragging
 * inside it and resized by dragging a corner; with an aspect ratio it keeps that ratio, without
 * one it is free. getCroppedImage cuts the framed part out of the picture at its own resolution.
 */
public class PhotoCropView extends View {
    /** Width to height of the crop frame, e.g. 1:1 for a head photo. */
    public static class AspectRatio implements Parcelable {
        /**
         * AspectRatioCreator must read width then height, the order writeToParcel writes them.
         */
        public static final Parcelable.Creator CREATOR = new AspectRatioCreator();

        public int width;

        public int height;

        public AspectRatio(int width, int height) {
            this.width = width;
            this.height = height;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(width);
            dest.writeInt(height);
        }
    }

    private final AspectRatio aspectRatio;

    private Bitmap bitmap = null;

    /**
     * When false, the frame is neither drawn nor touchable, but cropRect is kept, so
     * getCroppedImage still returns its part.
     */
    private boolean cropEnabled = true;

    /** Where the picture is drawn, in view coordinates. */
    private final RectF imageRect = new RectF();

    /**
     * Crop frame in view coordinates; it stays empty until a bitmap and a non-zero view size are
     * both present.
     */
    private final RectF cropRect = new RectF();

    private final Paint maskPaint = new Paint();

    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);

    /**
     * Corner grab zones reach touchRadius (24dp) each way; minSize (48dp) is the smallest side a
     * drag asks for, but the picture's edge can force less.
     */
    private final float touchRadius;

    private final float minSize;

    /** -1 none, 0 move, 1..4 the corner dragged: left-top, right-top, right-bottom, left-bottom. */
    private int dragMode = -1;

    /**
     * Last touch point, so each move is applied as a delta from the previous event.
     */
    private float lastX;

    private float lastY;

    public PhotoCropView(Context context, AttributeSet attrs, AspectRatio aspectRatio) {
        super(context, attrs);
        this.aspectRatio = aspectRatio;
        float density = getResources().getDisplayMetrics().density;
        touchRadius = 24 * density;
        minSize = 48 * density;
        maskPaint.setColor(0x99000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(2 * density);
    }

    public void setCropEnabled(boolean enabled) {
        this.cropEnabled = enabled;
        invalidate();
    }

    public void setCropBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        onLayoutReady();
    }

    /** Fits the picture into the laid-out view and puts the largest fitting frame in its middle. */
    public void onLayoutReady() {
        imageRect.setEmpty();
        cropRect.setEmpty();
        // Before layout the size is 0, so both rectangles stay empty until onSizeChanged calls
        // back here.
        if (bitmap != null && getWidth() > 0 && getHeight() > 0) {
            // Uniform scale that fits the whole bitmap; for example, a 2000x1000 bitmap in a
            // 1080x1920 view gives min(0.54, 1.92) = 0.54, drawn 1080x540 at top 690.
            float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
            float w = bitmap.getWidth() * scale;
            float h = bitmap.getHeight() * scale;
            imageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
            float cw = w;
            float ch = h;
            if (aspectRatio != null && aspectRatio.width > 0 && aspectRatio.height > 0) {
                // Widest frame of the ratio that fits; for 1:1 in that 1080x540 picture, cw =
                // min(1080, 540) = 540 and ch = 540, centred at left 270.
                cw = Math.min(w, h * aspectRatio.width / aspectRatio.height);
                ch = cw * aspectRatio.height / aspectRatio.width;
            }
            cropRect.set(imageRect.centerX() - cw / 2, imageRect.centerY() - ch / 2,
                    imageRect.centerX() + cw / 2, imageRect.centerY() + ch / 2);
        }
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        onLayoutReady();
    }

    /** The framed part of the picture, or null without a picture or frame. */
    public Bitmap getCroppedImage() {
        Bitmap source = bitmap;
        if (source == null || imageRect.isEmpty() || cropRect.isEmpty()) {
            return null;
        }
        // One factor serves both axes because onLayoutReady scales uniformly; in the example,
        // 2000/1080 maps the frame's left at 270 to x = 500 and its width of 540 to w = 1000.
        float scale = source.getWidth() / imageRect.width();
        int x = Math.max(0, Math.round((cropRect.left - imageRect.left) * scale));
        int y = Math.max(0, Math.round((cropRect.top - imageRect.top) * scale));
        // The min clamps stop rounding from reaching past the bitmap's right or bottom edge, and
        // the max(0) clamps above do the same for the left and top.
        int w = Math.min(source.getWidth() - x, Math.round(cropRect.width() * scale));
        int h = Math.min(source.getHeight() - y, Math.round(cropRect.height() * scale));
        if (w <= 0 || h <= 0) {
            return null;
        }
        return Bitmap.createBitmap(source, x, y, w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null || imageRect.isEmpty()) {
            return;
        }
        canvas.drawBitmap(bitmap, null, imageRect, bitmapPaint);
        if (!cropEnabled || cropRect.isEmpty()) {
            return;
        }
        // Four strips cover the picture outside the frame: above, below, then left and right only
        // within the frame's rows, so no area is dimmed twice.
        canvas.drawRect(imageRect.left, imageRect.top, imageRect.right, cropRect.top, maskPaint);
        canvas.drawRect(imageRect.left, cropRect.bottom, imageRect.right, imageRect.bottom, maskPaint);
        canvas.drawRect(imageRect.left, cropRect.top, cropRect.left, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect.right, cropRect.top, imageRect.right, cropRect.bottom, maskPaint);
        canvas.drawRect(cropRect, framePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!cropEnabled || cropRect.isEmpty()) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragMode = findDragMode(x, y);
                lastX = x;
                lastY = y;
                // Only a touch on the frame or a corner claims the gesture; otherwise the view
                // does not receive the rest of it.
                return dragMode >= 0;
            case MotionEvent.ACTION_MOVE:
                if (dragMode == 0) {
                    moveFrame(x - lastX, y - lastY);
                } else if (dragMode > 0) {
                    resizeFrame(x, y);
                }
                // Track the finger even when the frame was clamped, so the next delta is measured
                // from the finger, not the frame.
                lastX = x;
                lastY = y;
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragMode = -1;
                return true;
            default:
                return false;
        }
    }

    private int findDragMode(float x, float y) {
        float[][] corners = {{cropRect.left, cropRect.top}, {cropRect.right, cropRect.top},
                {cropRect.right, cropRect.bottom}, {cropRect.left, cropRect.bottom}};
        for (int i = 0; i < corners.length; i++) {
            // Corners are tested before the interior and in order 1 to 4, so a touch near a corner
            // resizes even inside the frame.
            if (Math.abs(x - corners[i][0]) <= touchRadius && Math.abs(y - corners[i][1]) <= touchRadius) {
                return i + 1;
            }
        }
        return cropRect.contains(x, y) ? 0 : -1;
    }

    private void moveFrame(float dx, float dy) {
        // Clamp the delta so the frame stays in imageRect; with the frame's left 10 px right of
        // the image's left edge, dx = -30 becomes -10.
        dx = Math.max(imageRect.left - cropRect.left, Math.min(dx, imageRect.right - cropRect.right));
        dy = Math.max(imageRect.top - cropRect.top, Math.min(dy, imageRect.bottom - cropRect.bottom));
        cropRect.offset(dx, dy);
    }

    /** The corner opposite the dragged one stays put. */
    private void resizeFrame(float x, float y) {
        boolean left = dragMode == 1 || dragMode == 4;
        boolean top = dragMode == 1 || dragMode == 2;
        float fixedX = left ? cropRect.right : cropRect.left;
        float fixedY = top ? cropRect.bottom : cropRect.top;
        float maxW = left ? fixedX - imageRect.left : imageRect.right - fixedX;
        float maxH = top ? fixedY - imageRect.top : imageRect.bottom - fixedY;
        // Dragging past the fixed corner still grows the frame on its original side, because only
        // the absolute distance is used.
        float w = Math.max(minSize, Math.min(Math.abs(x - fixedX), maxW));
        float h = Math.max(minSize, Math.min(Math.abs(y - fixedY), maxH));
        if (aspectRatio != null && aspectRatio.width > 0 && aspectRatio.height > 0) {
            float ratio = (float) aspectRatio.width / aspectRatio.height;
            // Take the smaller of the dragged width and what the height allows, then cap by the
            // room; for example, ratio 1, w 300, h 200 and room 400x250 give w = h = 200.
            w = Math.min(Math.min(w, h * ratio), Math.min(maxW, maxH * ratio));
            h = w / ratio;
        } else {
            // Re-clamp, since raising to minSize above may have passed the room left.
            w = Math.min(w, maxW);
            h = Math.min(h, maxH);
        }
        cropRect.set(left ? fixedX - w : fixedX, top ? fixedY - h : fixedY,
                left ? fixedX : fixedX + w, top ? fixedY : fixedY + h);
    }
}
