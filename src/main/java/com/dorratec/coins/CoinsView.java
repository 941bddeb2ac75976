/*
 * Scrollable get-coins page. It is one vertical column: an optional warning, the total-coins row,
 * an optional earn-coins row, a buy-coins header, the product rows and bottom tips. Profile fields
 * 327 and 344 are read once, at construction, to get the warning text and to decide whether the
 * earn row exists. Product rows start as three loading placeholders until the activity calls
 * setGoods with the queried products or showGoodsFailed. Buy clicks and earn-row clicks go to
 * listener, the CoinsActionListener given at construction.
 */
package com.dorratec.coins;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.profile.ProfileEditInfoItem;
import com.dorratec.profile.ProfileManager;
import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.SettingItemView;
import com.dorratec.user.UserSetting;
import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

public class CoinsView extends ScrollView
{
    private LinearLayout contentLayout = null;

    private ProfileEditInfoItem totalCoinsItem = null;

    private ProfileEditInfoItem earnCoinsItem = null;

    private LinearLayout goodsContainer = null;

    /**
     * Mirrors goodsContainer's rows in order; setGoods indexes it in step with the product list.
     */
    private ArrayList<CoinBuyItemView> goodsViews = null;

    /**
     * Package-visible so BuyClickListener and EarnCoinsClickListener can call it; both skip the
     * call while it is null.
     */
    CoinsActionListener listener = null;

    private SpaTextView warningView = null;

    /**
     * Set by parseProfile and read only during initLayout, so later profile changes do not add or
     * remove the earn row.
     */
    private boolean hasEarnCoins = false;

    /**
     * Value of profile field 327; a null or empty value hides the warning view.
     */
    private String warningText = null;

    public CoinsView(Context context, CoinsActionListener listener)
    {
        super(context);
        this.listener = listener;
        initLayout();
    }

    private void initLayout()
    {
        setBackgroundResource(R.color.profile_edit_bkg);
        setVerticalScrollBarEnabled(false);

        // Must run before the views below are added, because addWarningView and the hasEarnCoins
        // check read what it sets.
        parseProfile();

        contentLayout = new LinearLayout(getContext());
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        addView(contentLayout);

        // Added before the total row because addTotalCoinsItem reads the warning's visibility to
        // choose its top margin.
        addWarningView();
        addTotalCoinsItem();
        if (hasEarnCoins)
            addEarnCoinsItem();
        contentLayout.addView(new SettingItemView(getContext(), SettingItemData.createHint(ResourceHelper
                .getString(R.string.get_coins_page_buy_coins_title))));

        // Placeholders stay until setGoods or showGoodsFailed replaces their state.
        addGoodsLoadingItems();

        SpaTextView bottomTips = new SpaTextView(getContext());
        bottomTips.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceHelper.getDimensionPixelSize(R.dimen.coins_bottom_tips_text_size));
        bottomTips.setTextColor(ResourceHelper.getColor(R.color.setting_item_view_dark_text_color));
        bottomTips.setText(R.string.get_coins_page_bottom_tips);

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_x_margin);
        lp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_top_margin);
        lp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_x_margin);
        contentLayout.addView(bottomTips, lp);
    }

    private void parseProfile()
    {
        List<FieldInfo> fields = UserSetting.getInstance().getCurrentProfile().getItems();
        if (fields != null)
        {
            for (FieldInfo field : fields)
            {
                // If a field id appears more than once, the last value wins.
                switch (field.getId())
                {
                case 327:
	                this.warningText = field.getValue();
                    break;
                case 344:
	                String value = field.getValue();
	                // An empty value or "0" hides the earn row, and "5" shows it. Any other
	                // non-empty text counts, such as "00".
	                if (!TextUtils.isEmpty(value) && !value.equals("0"))
		                this.hasEarnCoins = true;
	                else
		                this.hasEarnCoins = false;
                    break;
                }
            }
        }
    }

    private void addWarningView()
    {
        warningView = new SpaTextView(getContext());
        warningView.setGravity(Gravity.CENTER_VERTICAL);
        warningView.setMinimumHeight(ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_min_height));
        warningView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_x_margin);
        lp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_top_margin);
        lp.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_x_margin);
        lp.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.coins_operation_view_bottom_margin);

        warningView.setText(warningText);
        contentLayout.addView(warningView, lp);
        warningView.setTextColor(ResourceHelper.getColor(R.color.red_warning));
        // Visible only when the profile gave non-empty warning text.
        warningView.setVisibility(TextUtils.isEmpty(warningText) ? View.GONE : View.VISIBLE);
    }

    private void addEarnCoinsItem()
    {
        earnCoinsItem = new ProfileEditInfoItem(getContext());
        earnCoinsItem.setContentLayoutBkg(R.color.profile_edit_content_bkg);
        earnCoinsItem.setTitle(ResourceHelper.getString(R.string.get_coins_page_earn_coins_title));
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_height));
        earnCoinsItem.setContentViewDrawableRight(R.drawable.blue_arrow);
        earnCoinsItem.setOnClickListener(new EarnCoinsClickListener(this));
        contentLayout.addView(earnCoinsItem, lp);
    }

    private void addTotalCoinsItem()
    {
        totalCoinsItem = new ProfileEditInfoItem(getContext());
        totalCoinsItem.setContentLayoutBkg(R.color.profile_edit_content_bkg);
        totalCoinsItem.setTitle(ResourceHelper.getString(R.string.get_coins_page_total_coins_title));
        totalCoinsItem.setContent(ProfileManager.getInstance().getDisplayText(true));
        totalCoinsItem.setContentTextColor(ResourceHelper.getColor(R.color.theme_color));

        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_height));
        // With no warning shown, the total row gets a top margin of one item height. A visible
        // warning supplies its own spacing, so the margin is then 0.
        if (warningView.getVisibility() == View.GONE || warningView.getVisibility() == View.INVISIBLE)
        {
	        lp.topMargin = getResources().getDimensionPixelSize(R.dimen.profile_edit_info_item_height);
        }
        else
	        lp.topMargin = 0;

        contentLayout.addView(totalCoinsItem, lp);
    }

    private void addGoodsLoadingItems()
    {
        goodsContainer = new LinearLayout(getContext());
        goodsContainer.setOrientation(LinearLayout.VERTICAL);
        contentLayout.addView(goodsContainer);

        goodsViews = new ArrayList<CoinBuyItemView>();
        for (int i = 0; i < 3; i++)
        {
            CoinBuyItemView item = createGoodsItem(CoinState.LOADING, null);
            goodsViews.add(item);
            goodsContainer.addView(item);
        }
    }

    /**
     * A product is bound only for LOADED with a non-null product. Every row gets a
     * BuyClickListener on this view and a height of one profile item.
     */
    private CoinBuyItemView createGoodsItem(CoinState state, PurchaseItem product)
    {
        CoinBuyItemView item = new CoinBuyItemView(getContext(), state);
        if (state == CoinState.LOADED && product != null)
        {
            item.bindProduct(product);
        }
        item.setBuyBtnOnClick(new BuyClickListener(this));
        item.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(
                R.dimen.profile_edit_info_item_height)));
        return item;
    }

    public void refreshTotalCoins()
    {
        // Re-reads the display text from ProfileManager; CoinsPurchaseListener calls this after a
        // store purchase succeeds.
        totalCoinsItem.setContent(ProfileManager.getInstance().getDisplayText(true));
        totalCoinsItem.invalidate();
    }

    public void setGoods(List<PurchaseItem> goods)
    {
        // A null or empty list is ignored, so the current rows, such as loading placeholders, stay
        // as they are.
        if (goods == null || goods.isEmpty())
            return;

        // When the counts differ, every row is rebuilt from the list; for example, 3 placeholders
        // and 5 products give 5 new rows. When they match, the existing rows are switched to
        // LOADED and rebound in place.
        if (goodsViews.size() != goods.size())
        {
            for (CoinBuyItemView item : goodsViews)
                goodsContainer.removeView(item);

            goodsViews.clear();

            for (int i = 0; i < goods.size(); i++)
            {
                PurchaseItem good = goods.get(i);
                CoinBuyItemView item = createGoodsItem(CoinState.LOADED, good);
                goodsViews.add(item);
                goodsContainer.addView(item);
            }
        }
        else
        {
            for (int i = 0; i < goodsViews.size(); i++)
            {
                CoinBuyItemView item = goodsViews.get(i);
                item.setStat(CoinState.LOADED);
                item.bindProduct(goods.get(i));
                item.invalidate();
            }
        }
    }

    /**
     * Marks every current row failed, including rows already loaded by an earlier setGoods.
     */
    public void showGoodsFailed()
    {
        for (CoinBuyItemView item : goodsViews)
        {
            item.setStat(CoinState.FAILED);
        }
    }
}
