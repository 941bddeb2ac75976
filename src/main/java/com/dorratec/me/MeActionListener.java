/*
 * Handles taps on the Me page. Each handler records an analytics event, with the top activity from
 * ActivityStackManager as its context, and opens a page. A grid item tap also opens the item's
 * push message and marks its stored feature read.
 */
package com.dorratec.me;

import com.dorratec.db.generated.MeFeature;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileManager;
import com.dorratec.user.UserSetting;
import com.dorratec.vip.VipBundleBuilder;
import com.analytics.event.EventTracker;

class MeActionListener implements MeViewListener {

    final MePage page;

    MeActionListener(MePage page) {
        this.page = page;
    }

    @Override
    public void onVipClicked() {
        EventTracker.onEvent(ActivityStackManager.getInstance()
                .getTopActivity(), "EventID_Me_VIP_Click");
        // The event is tracked on every click, but navigation happens only while
        // isBasicInfoComplete returns false.
        if(!ProfileManager.getInstance().isBasicInfoComplete()) {
            PageNavigator.navigateTo(new PageIdBuilder().setPageId(30058).setCode(20).build(),
                    new VipBundleBuilder().setEventId(30001).setPageId(page.getPageId()).toBundle());
        }
    }

    @Override
    public void onHeadAndNameClicked() {
        EventTracker.onEvent(ActivityStackManager.getInstance()
                .getTopActivity(), "EventID_Me_ViewProfile_Click");
        PageNavigator.openPage(new PageIdBuilder().setPageId(30015).setCode(1).build());
    }

    @Override
    public void onSettingClicked() {
        EventTracker.onEvent(ActivityStackManager.getInstance()
                .getTopActivity(), "EventID_Me_Setting_Click");
        PageNavigator.openPage(new PageIdBuilder().setPageId(30028).setCode(17).build());
    }

    @Override
    public void onItemSelected(FeatureItem item) {
        // An item without a push message opens nothing, but it can still be marked read below.
        if (item.info != null) {
            // Several message types share one event name, and unlisted types record no event but
            // are still opened.
            switch (item.info.getType()) {
                case 6:
                    EventTracker.onEvent(ActivityStackManager.getInstance()
                            .getTopActivity(), "EventID_Me_Coins_Click");
                    break;
                case 7:
                case 9:
                case 10:
                case 11:
                case 12:
                case 13:
                    EventTracker.onEvent(ActivityStackManager.getInstance()
                            .getTopActivity(), "EventID_Me_Charmers_Click");
                    break;
                case 15:
                    EventTracker.onEvent(ActivityStackManager.getInstance()
                            .getTopActivity(), "EventID_Me_Boost_Click");
                    break;
                case 8:
                    EventTracker.onEvent(ActivityStackManager.getInstance()
                            .getTopActivity(), "EventID_Me_Verify_Click");
                    break;
                case 2:
                    EventTracker.onEvent(ActivityStackManager.getInstance()
                            .getTopActivity(), "EventID_Me_Topic_Click");
                    break;
            }
            // Type 15 also sets a UserSetting flag before the message opens.
            if (item.info.getType() == 15) {
                UserSetting.getInstance().setHasEnterBoostFromMe(true);
            }
            PageNavigator.openPushMessage(item.info);
        }

        // items and dbItems are built together in the same order, so this index points at the
        // matching stored feature; indexOf matches on itemKey through FeatureItem.equals.
        int index = page.items.indexOf(item);

        // -1 means the item is no longer in the list, and then nothing is marked read.
        if (index >= 0) {
            MeFeature mf = page.dbItems.get(index);
            MeDataManager.getInstance().saveItem(mf);
        }
    }

}
