/*
 * Hosts the get-coins page. It builds a CoinsView with itself as the action listener, reports the
 * page it came from, and asks a SpecialBuyHelper for the store SKUs. GoodsListCallback passes the
 * SKU result back into the view. Purchases go through the same helper, and CoinsPurchaseListener
 * reports the order and refreshes the coin total. The earn-coins action either shows a
 * verification dialog or opens page 30042, the id EranCoinsActivity builds for itself.
 */
package com.dorratec.coins;

import android.app.Dialog;
import android.os.Bundle;

import com.dorratec.main.PageParams;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.dorratec.vip.SpecialBuyHelper;
import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.ViewIdNames;
import com.lorlerex.report.ReportSender;
import com.spa.dorratec.R;

import java.util.ArrayList;

public class CoinsActivity extends BaseActivity implements CoinsActionListener
{
    CoinsView coinsView = null;
    private SpecialBuyHelper vipManager = null;

    private Dialog dialog = null;

    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        Bundle extras = getIntent().getExtras();

        // pageId must be set before the report below reads its code; CoinsPurchaseListener also
        // reads it later.
        pageId = new PageIdBuilder().setPageId(30041).setCode(58).build();

        if (extras != null)
            ReportSender.reportPageKeyValue(pageId.getCode(), 10700, ViewIdNames.nameOf(PageParams.pageIdFromBundle(extras)));

        // coinsView must exist before clearContent starts the SKU query, because GoodsListCallback
        // writes its result into activity.coinsView.
        coinsView = new CoinsView(this, this);
        setContentView(coinsView);
        setTitleSequence(2, ResourceHelper.getString(R.string.get_coins_page_title), 0);
        clearContent();
        transitionType = 2;
    }

    private void clearContent()
    {
        ArrayList<Integer> clearExtras = new ArrayList<Integer>();
        clearExtras.add(2105);
        vipManager = new SpecialBuyHelper(this, 30100, clearExtras, new CoinsPurchaseListener(this));
        vipManager.querySku(new GoodsListCallback(this));
    }

    @Override
    public void buyGoods(PurchaseItem item)
    {
        // Relies on vipManager, which clearContent creates during initContent.
        vipManager.buySku(item);
    }

    @Override
    public void showBuyDialog()
    {
        // A profile that needs verification gets a dialog, kept in the dialog field, instead of
        // the earn-coins page.
        if (ProfileManager.getInstance().needsVerification())
        {
            dialog = new VisitorModeDialog(this, ResourceHelper.getString(R.string.visitor_mode_dialog_default_msg));
            dialog.show();
        }
        else
            PageNavigator.openPage(30042);
    }
}
