/*
 * Draws a rounded-rectangle badge with centered text. Each setter that affects size recomputes the
 * bounds from the text's measured ink size plus padding and insets; draw then fills the area
 * inside the insets and centers the text there.
 */
package com.dorratec.ui.widget;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

/**
 * 带文字的角标Drawable
 * 
 */
public class TextBadgeDrawable extends Drawable
{
    /** 4个角的圆角半径 */
    private int     radius            = 0;
    /** 文字左内边距 */
    private int     paddingLeft       = 0;
    /** 文字右内边距 */
    private int     paddingRight      = 0;
    /** 文字上内边距 */
    private int     paddingTop        = 0;
    /** 文字下内边距 */
    private int     paddingBottom     = 0;

    /** 左侧外边距. */
    private int     leftInset         = 0;
    /** 右侧外边距. */
    private int     rightInset        = 0;
    /** 顶部外边距. */
    private int     topInset          = 0;
    /** 底部外边距. */
    private int     bottomInset       = 0;

    /** 要展示的文字 */
    private String  text              = null;
    private Paint   backgroundPaint   = null;
    private Paint   textPaint         = null;
    /**
     * Filled area inside the insets; reset on every draw and reused across draws.
     */
    private RectF   textRect          = null;

    public TextBadgeDrawable()
    {
        super();

        this.backgroundPaint = new Paint();
        this.backgroundPaint.setAntiAlias(true);
        this.backgroundPaint.setStyle(Paint.Style.FILL);

        this.textPaint = new Paint();
        this.textPaint.setAntiAlias(true);
        this.textPaint.setTextAlign(Paint.Align.CENTER);

        this.textRect = new RectF();
    }

    public void setRadius(int radius)
    {
        this.radius = radius;
    }

    /**
     * 获取文字宽度
     * 
     * @return
     */
    public int getTextWidth()
    {
        // Measures the ink bounds of the text with the current text paint; null or empty text
        // counts as width 0.
        if (!TextUtils.isEmpty(text))
        {
            int w = 0;
            Rect bounds = new Rect();

            textPaint.getTextBounds(text, 0, text.length(), bounds);
            w = bounds.right - bounds.left;

            return w;
        }

        return 0;
    }

    /**
     * 获取文字的高度
     * 
     * @return
     */
    public int getTextHeight()
    {
        // Same measurement as the width, taken vertically; null or empty text gives 0.
        if (!TextUtils.isEmpty(text))
        {
            int h = 0;
            Rect bounds = new Rect();

            textPaint.getTextBounds(text, 0, text.length(), bounds);
            h = bounds.bottom - bounds.top;

            return h;
        }

        return 0;
    }

    /**
     * 设置要展示的内容
     * 
     * @param text
     *            要展示的内容.
     */
    public void setText(String text)
    {
        this.text = text;
        updateBounds();
    }

    /**
     * 设置左内边距
     * 
     * @param paddingLeft
     *            左内边距
     */
    public void setPaddingLeft(int paddingLeft)
    {
        this.paddingLeft = paddingLeft;
        updateBounds();
    }

    /**
     * 设置右内边距
     * 
     * @param paddingRight
     *            右内边距
     */
    public void setPaddingRight(int paddingRight)
    {
        this.paddingRight = paddingRight;
        updateBounds();
    }

    /**
     * 设置上内边距
     * 
     * @param paddingTop
     *            上内边距
     */
    public void setPaddingTop(int paddingTop)
    {
        this.paddingTop = paddingTop;
        updateBounds();
    }

    /**
     * 设置下内边距
     * 
     * @param paddingBottom
     *            下内边距
     */
    public void setPaddingBottom(int paddingBottom)
    {
        this.paddingBottom = paddingBottom;
        updateBounds();
    }

    /**
     * 设置右外边距
     * 
     * @param rightInset
     *            右外边距
     */
    public void setRightInset(int rightInset)
    {
        this.rightInset = rightInset;
        updateBounds();
    }

    /**
     * 设置下外边距
     * 
     * @param bottomInset
     *            下外边距
     */
    public void setBottomInset(int bottomInset)
    {
        this.bottomInset = bottomInset;
        updateBounds();
    }

    /**
     * 更新Drawable边界
     */
    private void updateBounds()
    {
        // Per axis, size is text size plus both paddings plus both insets: text 30 by 14, paddings
        // 6 and insets 2 give 46 by 30. The origin stays at 0,0.
        setBounds(0, 0, getTextWidth() + paddingLeft + paddingRight + leftInset + rightInset, getTextHeight()
                + paddingTop + paddingBottom + topInset + bottomInset);
    }

    public void setBackgroundColor(int color)
    {
        backgroundPaint.setColor(color);
    }

    public void setTextColor(int color)
    {
        // Color does not change size, so bounds are left alone here.
        textPaint.setColor(color);
    }

    public void setTextSize(float size)
    {
        // Text size changes the measured text, so the bounds are recomputed.
        textPaint.setTextSize(size);
        updateBounds();
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Right and bottom come from the current bounds minus the insets, so bounds set from
        // outside also resize the badge.
        textRect.set(leftInset, topInset, (float) getBounds().right - rightInset, (float) getBounds().bottom
                - bottomInset);
        canvas.drawRoundRect(textRect, radius, radius, backgroundPaint);

        Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
        // Centers the font's line box vertically: rect top 2, height 26, font top -15 and bottom 4
        // give 2 + (26 - 19) / 2 + 15 = 20.5.
        float baseline = textRect.top + (textRect.bottom - textRect.top - fontMetrics.bottom + fontMetrics.top) / 2
                - fontMetrics.top;
        if (text != null)
        {
            canvas.drawText(text, textRect.centerX(), baseline, textPaint);
        }
    }

    @Override
    public void setAlpha(int alpha)
    {
        // Alpha and color filter apply to the background paint only; the text keeps its own.
        backgroundPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf)
    {
        backgroundPaint.setColorFilter(cf);
    }

    @Override
    public int getOpacity()
    {
        // Always reports translucent, whatever colors are set.
        return PixelFormat.TRANSLUCENT;
    }
}
