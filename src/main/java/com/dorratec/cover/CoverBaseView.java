/*
 * Base for cover views: a full-screen FrameLayout with a translucent background that holds the
 * listener told when the cover ends. Subclasses must say whether they consumed a back press.
 */
package com.dorratec.cover;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

/**---------------------------------------------------------------------
 * 自定義卡片的基類
 * --------------------------------------------------------------------
 */
public abstract class CoverBaseView extends FrameLayout
{
    public CoverResultListener resultListener = null;

    public CoverBaseView(Context context)
    {
        super(context);
        initLayout();
    }

    private void initLayout()
    {
        int bkgColor = ResourceHelper.getColor(R.color.translucent);

        setBackgroundColor(bkgColor);
        setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * A null listener is ignored, keeping any listener set before.
     */
    public void setOnRemoveCoverViewListener(CoverResultListener listener)
    {
        if (listener != null)
        {
            this.resultListener = listener;
        }
    }

	/**
	 * True means the back press was handled and the host activity must skip its default back
	 * action.
	 */
	public abstract boolean handleBackPressed();
}
