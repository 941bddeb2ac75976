/*
 * Sells boosts. It shows the goods list for id 2030 in a BuyBoostView, using three blank
 * placeholder goods until CoinsManager has data, and posts a refresh when onVisibilityChanged
 * reports true and goods exist. Selecting goods opens page 30041 when the profile score is below
 * the price, shows a visitor-mode dialog when verification is needed, or starts a purchase behind
 * a loading dialog. After a successful purchase, BuyResultListener and ProfileChangedEvent both
 * call clearContent, which closes the page once the profile shows a positive boost counter.
 */
package com.dorratec.boost;

import android.app.Dialog;
import android.os.Bundle;

import com.dorratec.coins.CoinsChangeListener;
import com.dorratec.coins.CoinsManager;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.main.PageParams;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class BuyBoostActivity extends BaseActivity implements OnBoostSelectedListener, CoinsChangeListener
{
	BuyBoostView coinsView = null;
	/**
	 * Holds whichever dialog is showing: loading, visitor-mode or failure. BuyResultListener
	 * dismisses and replaces it on failure.
	 */
	Dialog dialog = null;
	/**
	 * Set only by BuyResultListener.onBuySuccess; until then clearContent does nothing.
	 */
	boolean purchasePending = false;

	@Override
	protected void initContent(Bundle savedInstanceState)
	{
		super.initContent(savedInstanceState);

		startSlideMode((byte) 1);

		pageId = new PageIdBuilder().setPageId(30043).setCode(59).build();

		if (getIntent().getExtras() != null)
		{

		}

		List<GiftGoods> goodsList = CoinsManager.getInstance().getGiftGoods(2030);
		if (goodsList == null)
		{
			goodsList = new ArrayList<>();
		}

		boolean placeHolder = false;
		// Three blank GiftGoods give the view rows to lay out; placeHolder tells BuyBoostView they
		// carry no data.
		if (goodsList.isEmpty())
		{
			placeHolder = true;
			for (int i = 0; i < 3; i++)
			{
				goodsList.add(new GiftGoods());
			}
		}

		coinsView = new BuyBoostView(this, placeHolder, 5, goodsList, this);
		setContentView(coinsView);
		setTitleSequence(2, ResourceHelper.getString(R.string.buy_boost_page_title), 0);

		UserSetting.getInstance().setShowBoostBadgeInMenu(false);
	}

	@Subscribe
	public void onEvent(ProfileChangedEvent event)
	{
		// Profile changes may arrive after the purchase succeeds, so each one retries closing the
		// page.
		clearContent();
	}

	@Override
	protected void registerEvents()
	{
		// The listener is added before the query, and onPreExit removes it again.
		CoinsManager.getInstance().addListener(this);
		CoinsManager.getInstance().queryGiftGoods();
		super.registerEvents();
	}

	@Override
	protected void onPreExit()
	{
		CoinsManager.getInstance().removeListener(this);
		super.onPreExit();
	}

	@Override
	public void onVisibilityChanged(boolean visibility)
	{
		if (visibility)
		{
			// Re-reads the goods when shown, so real goods replace the placeholders once loaded;
			// an empty or null list keeps what is shown.
			final List<GiftGoods> goodsList = CoinsManager.getInstance().getGiftGoods(2030);
			if (goodsList != null && !goodsList.isEmpty())
			{
				MainHandler.post(new ShowCoinsTask(this, goodsList));
			}
		}
	}

	@Override
	public void onRefresh()
	{
	}

	@Override
	public void onSelected(GiftGoods goods)
	{
		// For example, a score of 40 against a price of 50 opens page 30041 instead of buying.
		if (ProfileManager.getInstance().getProfileScore(true) < goods.getPrice())
		{
			PageNavigator.navigateTo(new PageIdBuilder().setPageId(30041).build(),
					new PageParams().setPageId(this.pageId).toBundle());
		}
		else
		{
			if (ProfileManager.getInstance().needsVerification())
			{
				dialog = new VisitorModeDialog(this, ResourceHelper.getString(R.string.visitor_mode_dialog_default_msg));
				dialog.show();
			}
			else
			{
				// The loading dialog is kept in dialog so clearContent or the failure handler can
				// dismiss it.
				dialog = DialogFactory.createCancelableDialog(this, R.string.loading, null);
				dialog.show();
				CoinsManager.getInstance().buyGoods(goods, 0, new BuyResultListener(this));
			}
		}
	}

	/**
	 * Closes the page only when a purchase is pending and either counter is above zero. It is
	 * called from both onBuySuccess and ProfileChangedEvent, so whichever comes last finishes the
	 * page.
	 */
	final void clearContent()
	{
		if (purchasePending)
		{
			if (ProfileManager.getInstance().getProfile().getMinHeight() > 0
					|| ProfileManager.getInstance().getProfile().getMaxSalary() > 0)
			{
				if (dialog != null)
				{
					dialog.dismiss();
				}
				// Finishing is posted rather than done inline, so the current call returns first.
				MainHandler.post(new FinishRunnable(this));
			}
		}
	}
}
