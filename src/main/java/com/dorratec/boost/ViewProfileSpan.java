/*
 * Clickable span over the visit count that draws in the theme color and, on tap, asks the detail
 * view's listener to open the visitor list.
 */
package com.dorratec.boost;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class ViewProfileSpan extends ClickableSpan
{
	final BoostUseDetailView detailView;

	ViewProfileSpan(BoostUseDetailView detailView)
	{
		this.detailView = detailView;
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		// Only the color is set and super is not called, so the linked text gets no underline.
		ds.setColor(ResourceHelper.getColor(R.color.theme_color));
	}

	@Override
	public void onClick(View view)
	{
		// A null listener makes the tap do nothing.
		if (detailView.listener != null)
		{
			detailView.listener.openViewProfile();
		}
	}
}
