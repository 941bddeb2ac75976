/*
 * Builds one row of the earn-coins list from a CoinItem. A selected item shows as done: its title
 * is at half alpha, a select icon sits at the end, and the row is not clickable and gets no click
 * handler. Otherwise, the item's last word is split out of the name into a right-aligned,
 * theme-coloured label with an arrow. Clicks then go to a CoinItemClickHandler that wraps the
 * given listener.
 */
package com.dorratec.coins;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.widget.ImageView;

import com.dorratec.profile.ProfileEditInfoItemBase;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class CoinsItemView extends ProfileEditInfoItemBase
{
    private ImageView icon = null;

    public CoinsItemView(Context context, CoinItem item, CoinItemClickListener listener)
    {
        super(context);
        if (item.selected)
        {
            getTitleView().setAlpha(.5f);
            icon = new ImageView(getContext());
            icon.setScaleType(ImageView.ScaleType.FIT_END);
            icon.setImageResource(R.drawable.select_icon);
            addContentView(icon);
            setClickable(false);
            getContentLayout().setBackgroundResource(R.color.profile_edit_content_bkg);
            getTitleView().setText(item.name);
        }
        else
        {
            // If lastWord() gives "+5" for the name "Share +5", the title becomes "Share " and the
            // label "+5". replace removes every occurrence of that word, not only the last one.
            String word = item.lastWord();
            getTitleView().setText(item.name.replace(word, ""));
            SpaTextView textView = new SpaTextView(context);
            textView.setGravity(Gravity.RIGHT);
            textView.setText(word);
            textView.setTextColor(ResourceHelper.getColor(R.color.theme_color));
            Drawable drawable = ResourceHelper.getDrawable(R.drawable.blue_arrow);
            // setCompoundDrawables draws with the drawable's own bounds, so they are set to its
            // intrinsic size first; a resource drawable starts with empty bounds.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            textView.setCompoundDrawables(null, null, drawable, null);
            textView.setCompoundDrawablePadding(getResources().getDimensionPixelSize(R.dimen.get_coins_page_item_arrow_drawable_padding));
            addContentView(textView);
            setOnClickListener(new CoinItemClickHandler(this, listener, item));
        }
    }
}
