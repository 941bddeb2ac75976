/*
 * Vertical list that shows a hint header and then one fixed-height CoinsItemView row for each coin
 * item with a non-empty name. All rows share one CoinListClickForwarder, which hands the clicked
 * item to coinSelectListener. The list is built once in the constructor; a null or empty list
 * leaves the view blank, without even the header.
 */
package com.dorratec.coins;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.SettingItemView;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import java.util.List;

public class CoinListView extends LinearLayout
{
    /**
     * Package-private so CoinListClickForwarder can read it on each click; may be null.
     */
    CoinSelectListener coinSelectListener = null;

    public CoinListView(Context context, List<CoinItem> items, CoinSelectListener listener)
    {
        super(context);
        setBackgroundResource(R.color.profile_edit_bkg);
        coinSelectListener = listener;
        setOrientation(VERTICAL);
        addCoinItems(items);
    }

    private void addCoinItems(List<CoinItem> items)
    {
        if (items == null || items.isEmpty())
        {
            return;
        }

        SettingItemView divider = new SettingItemView(getContext(), SettingItemData.createHint(ResourceHelper.getString(R.string.earn_coins_page_earn_coins_title)));
        addView(divider);

        // One forwarder serves every row, since it reads the listener from this view rather than
        // holding its own copy.
        CoinListClickForwarder forwarder = new CoinListClickForwarder(this);
        CoinsItemView view;
        for (CoinItem coinItem : items)
        {
            // Unnamed items are skipped, so the row count can be below the list size; three items
            // with one empty name give two rows.
            if (TextUtils.isEmpty(coinItem.name))
            {
                continue;
            }

            view = new CoinsItemView(getContext(), coinItem, forwarder);
            addView(
                    view, 
                    new LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_item_height)));
        }
    }
}
