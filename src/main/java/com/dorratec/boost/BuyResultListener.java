package com.dorratec.boost;

import com.dorratec.coins.BuyGoodsListener;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.utils.DialogFactory;
import com.spa.dorratec.R;

class BuyResultListener implements BuyGoodsListener
{
	final BuyBoostActivity activity;

	BuyResultListener(BuyBoostActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onBuySuccess(GiftGoods goods, String orderId)
	{
		// Setting the flag first lets clearContent close the page now. If the counters are not yet
		// updated, a later ProfileChangedEvent closes it.
		activity.purchasePending = true;
		activity.clearContent();
	}

	@Override
	public void onBuyFailed(GiftGoods goods, String errorMessage, String orderId)
	{
		// Replaces the loading dialog opened in onSelected with an error dialog.
		activity.dialog.dismiss();
		activity.dialog = DialogFactory.createOkDialog(activity, R.string.note, R.string.buy_boost_buy_fail_diaog_msg, null);
		activity.dialog.show();
	}
}
