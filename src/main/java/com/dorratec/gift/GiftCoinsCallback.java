/*
 * Purchase listener for one goods buy with a fixed amount. On success it shows the owner's tip for
 * the order id and, only when goods is non-null, reports the goods id and the amount. On failure
 * it reports the goods name when goods is non-null, then always posts a notification showing the
 * server's error message, or the default send-failure string when that message is empty.
 */
package com.dorratec.gift;

import android.text.TextUtils;

import com.dorratec.coins.BuyGoodsListener;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.main.AppNavigator;
import com.dorratec.notification.PushNotifier;
import com.lorlerex.report.ReportSender;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

class GiftCoinsCallback implements BuyGoodsListener {
    final int amount;
    final GiftDataManager owner;

    GiftCoinsCallback(GiftDataManager giftDataManager, int amount) {
        this.owner = giftDataManager;
        this.amount = amount;
    }

    @Override
    public void onBuySuccess(GiftGoods goods, String orderId) {
        this.owner.showTip(orderId);
        if (goods != null) {
            ReportSender.reportPageKeyInt(60, 10707, goods.getId());
            ReportSender.reportValue(10709, String.valueOf(this.amount));
        }
    }

    @Override
    public void onBuyFailed(GiftGoods goods, String orderId, String errorMessage) {
        if (goods != null) {
            ReportSender.reportPageKeyValue(60, 10708, goods.getName());
        }
        PushNotifier.getInstance().showPushNotification(AppNavigator.getInstance().getContext(), ResourceHelper.getString(R.string.app_name),
                TextUtils.isEmpty(errorMessage) ? ResourceHelper.getString(R.string.send_rose_fail_notice) : errorMessage, 13, 1, false);
    }
}
