/*
 * Holds one hobby tag's text and how it is drawn: a background, a text color and a padding used on
 * all four sides. Color and padding start from app resources reached through the AppNavigator
 * singleton's context; background starts null.
 */
package com.dorratec.ui.widget;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.dorratec.main.AppNavigator;
import com.spa.dorratec.R;

/**
 * 爱好标签. 用于自我介绍/个人信息中的爱好标签内容的显示.
 * 
 */
public class HobbyTag
{
    /** 标签的内容. */
    private String          text;
    private Drawable        background;
    /** 文字颜色 */
    private int             textColor;
    /** 四边的Padding */
    private int             padding;

    public HobbyTag(String text)
    {
        this.text = text;

        // The navigator's context must be available before any tag is built, because resources are
        // read here in the constructor.
        Resources r = AppNavigator.getInstance().getContext().getResources();
        this.background = null;
        this.textColor = r.getColor(R.color.profile_view_hobby_tag_dark_text_color);
        this.padding = r.getDimensionPixelSize(R.dimen.profile_view_hobby_tag_padding);
    }

    public int getPadding()
    {
        return padding;
    }

    public int getTextColor()
    {
        return textColor;
    }

    public void setTextColor(int textColor)
    {
        this.textColor = textColor;
    }

    public Drawable getBackground()
    {
        return background;
    }

    public void setBackground(Drawable background)
    {
        this.background = background;
    }

    public String getText()
    {
        return text;
    }

}
