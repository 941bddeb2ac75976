/*
 * Handles gift clicks and close requests for BuyGiftActivity. A click first stops visitors who
 * need verification with a dialog. It then splits into free gift, affordable paid gift or not
 * enough score. With sendGiftOnClick false, both sendable cases post a GiftSendEvent; with it
 * true, free gifts request a follow of sendToUin and paid ones update the coin records. Sendable
 * cases show a gift cover and refresh the goods view, while the last case opens page 30041 and
 * finishes the activity.
 */
package com.dorratec.gift;

import com.dorratec.cover.CoverActivity;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.main.PageParams;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;

class GiftSendListener implements GiftActionListener {
    final BuyGiftActivity activity;
    GiftSendListener(BuyGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftClick(GiftGoods gift, int giftPrice) {
        // Returns before any price check; the dialog is kept on the activity's dialog field.
        if (ProfileManager.getInstance().needsVerification()){
            activity.dialog = new VisitorModeDialog(
                    activity,
                    ResourceHelper.getString(R.string.visitor_mode_dialog_report_msg));
            activity.dialog.show();
            return;
        }

        boolean proceed = false;
        if (gift.isFree()){
            if (!activity.sendGiftOnClick){
                // The giftPrice argument goes into the event's position field.
                EventBus.getDefault().post(new GiftSendEvent(activity, gift, giftPrice));
            }
            else{
                // A free gift sent on click only issues a follow request for sendToUin here.
                GiftDataManager.getInstance().requestFollow(activity.sendToUin);
            }
            proceed = true;
        }
        else if (ProfileManager.getInstance().getProfileScore(true) >= gift.getPrice()) {
            if (!activity.sendGiftOnClick){
                EventBus.getDefault().post(new GiftSendEvent(activity, gift, giftPrice));
            }
            else{
                // sendToUin must parse as a decimal integer here, or Integer.valueOf throws
                // NumberFormatException.
                GiftDataManager.getInstance().updateRecordCoins(
                        gift,
                        activity.pageId.getPageId(),
                        Integer.valueOf(activity.sendToUin));
            }
            proceed = true;
        }
        else {
            // Not enough score: navigate to page 30041, passing the current page id along, then
            // finish below because proceed stays false.
            PageNavigator.navigateTo(
                    new PageIdBuilder().setPageId(30041).build(),
                    new PageParams().setPageId(activity.pageId).toBundle());
            proceed = false;
        }

        // The cover and refresh run for both sendable cases, whichever send path was taken.
        if (proceed){
            CoverActivity.showGiftCover(
                    R.drawable.chat_conversaion_recv_default_gift_icon,
                    gift.getIconUrl(),
                    null,
                    true);

            activity.giftGoodsView.refreshGoods();
        }
        else{
            activity.finish();
        }
    }

    @Override
    public void onClose() {
        activity.finish();
    }
}
