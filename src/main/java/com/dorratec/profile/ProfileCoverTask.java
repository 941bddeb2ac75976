/*
 * Shows the promotion cover when the user opens someone else's profile. checkAndShowCover checks
 * the conditions and starts fetching the cover image. On a true result, with the activity still
 * alive, this subscriber shows the cover and clears the first-enter flag. The activity is held
 * weakly so a pending fetch does not keep it alive. A failed fetch leaves the flag set, so a later
 * visit tries again.
 */
package com.dorratec.profile;

import android.app.Activity;

import com.dorratec.coins.CoinsManager;
import com.dorratec.cover.CoverActivity;
import com.dorratec.db.generated.PromotionInfo;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.PriceInfo;

import java.lang.ref.WeakReference;

public class ProfileCoverTask extends com.facebook.datasource.BaseBooleanSubscriber
{

    public ProfileCoverTask(String s, Activity activity)
    {
        activityRef = null;
        coverUrl = null;
        activityRef = new WeakReference<Activity>(activity);
        coverUrl = s;
    }

    @Override
    protected void onFailureImpl(com.facebook.datasource.DataSource<Boolean> g1)
    {
    }

    @Override
    protected void onNewResultImpl(boolean flag)
    {
        Activity activity = activityRef.get();
        if(activity != null && flag)
        {
            CoverActivity.showPromotionCover(activity, coverUrl, 0);
            UserSetting.getInstance().setFirstEnterOtherProfileOrMessageWhenNewAct(false);
        }
    }

    public static void checkAndShowCover(String s)
    {
        // The uin is turned into a string for the comparison, so uin 12345 and s "12345" match and
        // the user's own profile is skipped.
        if(!String.valueOf(UserManager.getInstance().getUin()).equals(s) && !CoverActivity.isCoverShowing() && UserSetting.getInstance().isFirstEnterOtherProfileOrMessageWhenNewAct())
        {
            PromotionInfo promotioninfo = CoinsManager.getInstance().getCoinsInfo();
            if(promotioninfo != null)
            {
                PriceInfo priceinfo = promotioninfo.getPriceInfo();
                if(priceinfo != null)
                    ImageLoader.fetchImage(priceinfo.getCoverUrl(), new ProfileCoverTask(priceinfo.getCoverUrl(), ActivityStackManager.getInstance().getTopActivity()));
            }
        }
    }

    private WeakReference<Activity> activityRef;
    private String coverUrl;
}
