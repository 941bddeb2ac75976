/*
 * Hosts one cover view chosen by the integer "type" extra: 3 builds a DialogCoverView, 6 a
 * GiftAnimView, 8 an animated gift card and 10 an animated promotion card. The static show methods
 * set the shared coverShowing flag, fill the extras and start this activity for result with
 * request code 5, refusing while a cover is already showing. Each cover reports through
 * onCoverResult, which returns "type" plus any extras to the caller with RESULT_OK, finishes and
 * clears the flag; onPause clears it as well. handleShareResult reads the share fields from such a
 * returned bundle.
 */
package com.dorratec.cover;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.dorratec.gift.GiftAnimView;
import com.dorratec.gift.GiftIntroCardView;
import com.dorratec.gift.PromotionCardView;
import com.dorratec.main.AppNavigator;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.moment.OpenImageBundleBuilder;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.FileUtils;
import com.spa.dorratec.R;

import java.io.File;

/**---------------------------------------------------------------------
 * 黑色背景半透明,覆盖于屏幕
 * --------------------------------------------------------------------
 */
public class CoverActivity extends AppCompatActivity implements CoverResultListener
{
    /**
     * Stays Integer.MAX_VALUE when the intent carries no extras.
     */
    private int coverType = Integer.MAX_VALUE;
    private CoverBaseView coverView = null;
    /**
     * Process-wide guard shared by all show methods so only one cover is launched at a time; set
     * before launching and cleared on a result or on pause.
     */
    private static boolean coverShowing = false;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        Bundle bundleBefore = getIntent().getExtras();
        if (bundleBefore != null)
        {
            // A missing or unknown type leaves coverView null, so no content view is set.
            coverType = bundleBefore.getInt("type");
            switch (coverType)
            {
                case 3:
                    coverView = new DialogCoverView(
                            this,
                            bundleBefore.getInt("dialog_type"),
                            bundleBefore.getString("title"),
                            bundleBefore.getString("msg"),
                            bundleBefore.getString("positive_text"),
                            bundleBefore.getString("negative_text"));
                    break;

                case 6:
                    coverView = new GiftAnimView(
                            this,
                            bundleBefore.getInt("gift_res_id"),
                            bundleBefore.getString("gift_icon_url"),
                            bundleBefore.getString("gift_tips"),
                            bundleBefore.getBoolean("gift_is_send", false));
                    break;
                    
                 // 送禮物時, 產生禮物卡
                case 8:
                    // autoRemove false keeps the gift card until the user dismisses it; cancelable
                    // true lets outside taps and back start the exit.
                    coverView = new AnimatedCoverView(
                			coverType,
                			this,
                			new GiftIntroCardView(
                            		this, 
                            		bundleBefore.getString("gift_card_title"),
                            		bundleBefore.getString("gift_card_sub_title"),
                            		bundleBefore.getString("gift_card_msg"), 
                            		bundleBefore.getString("gift_card_gift_url")),
                			false, 
                			true);
                	break;
                	
                case 10:
                	// Card clicks go to PromotionCardListener, which calls shareCover or
                	// finishWithRose with type 10.
                	PromotionCardView promotionCard = new PromotionCardView(
                    		this, 
                    		bundleBefore.getInt("promotion_card_bottom_btn_type"),
                    		bundleBefore.getString("promotion_card_bkg_url"));
                	promotionCard.setOnPromotionCardClickListener(new PromotionCardListener(this));
                    coverView = new AnimatedCoverView(coverType, this, promotionCard, false, true);
                	break;
            }
        }
        if (coverView != null)
        {
            // This activity is the result listener, so each cover ends through onCoverResult.
            coverView.setOnRemoveCoverViewListener(this);
            setContentView(coverView);
        }
    }
    
    /**
     * Marks the send action in the extras, then returns and finishes through onCoverResult.
     */
    void finishWithRose(int coverType)
    {
    	Bundle addBundle = new Bundle();
    	addBundle.putBoolean("promotion_card_is_click_send_rose", true);
    	onCoverResult(coverType, addBundle);
    }
    
    /**
     * Saves a given bitmap through FileUtils under the current user's uin and returns its absolute
     * path in "share_bmp_path"; a null bitmap or null file puts null there, which
     * handleShareResult answers with an error dialog.
     */
    void shareCover(Bitmap shareImg, int coverType)
    {
    	Bundle addBundle = new Bundle();
    	addBundle.putBoolean("is_click_share", true);
    	File file = null;
    	if (null != shareImg)
    	{
	    	file = FileUtils.saveBitmap(shareImg, UserManager.getInstance().getUin());
    	}
    	addBundle.putString("share_bmp_path", file == null ? null : file.getAbsolutePath());
    	onCoverResult(coverType, addBundle);
    }
    
    /**
     * Acts only when "is_click_share" is true: a non-empty path opens page 30009 with that image,
     * while a null or empty path shows an OK dialog with the share failure message. The bundle
     * must not be null.
     */
    public static void handleShareResult(Activity activity, Bundle bundle)
    {
    	if (bundle.getBoolean("is_click_share"))
    	{
	    	String path = bundle.getString("share_bmp_path");
			if (!TextUtils.isEmpty(path))
			{
				PageNavigator.openPageWithBundle(30009, new OpenImageBundleBuilder().setImagePath(path).toBundle());
			}
			else
			{
				DialogFactory.createOkDialog(
						activity, 
						R.string.note,
						R.string.verify_card_share_fail_dilog_msg,
						null).show();
			}
    	}
    }

    @Override
    public void onBackPressed()
    {
        // Delegates to the cover; a true return swallows the key, so an AnimatedCoverView never
        // lets back close the activity directly.
        if (!coverView.handleBackPressed())
        {
            super.onBackPressed();
        }
    }

    /**
     * For type 10 the cover's bundle is merged into the returned intent; other types return only
     * "type".
     */
    @Override
    public void onCoverResult(int coverType, Bundle bundle)
    {
       Intent intentData = new Intent();
       intentData.putExtra("type", coverType);
       switch (coverType)
       {
       case 10:
    	   if (null != bundle)
    	   {
    		   intentData.putExtras(bundle);
    	   }
    	   // Type 10 results come from the cover built in onCreate for type 10, an
    	   // AnimatedCoverView wrapping a PromotionCardView, so these casts match it.
    	   PromotionCardView card = (PromotionCardView)((AnimatedCoverView) coverView).getContentView();
    	   // Bottom button type 0 sets the rose flag on any result, including a share or a plain
    	   // exit.
    	   if (card.getBottomBtnType() == 0)
    	   {
    		   intentData.putExtra("promotion_card_is_click_send_rose", true);
    	   }
    	   break;
       }
       // RESULT_OK is set for every result, including a dismissal by outside tap or back.
       setResult(Activity.RESULT_OK, intentData);
       finish();
       // Clearing the flag here lets the next show call go ahead.
       setCoverShowing(false);
       overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    public static boolean isCoverShowing()
    {
    	return coverShowing;
    }
    
    public static void setCoverShowing(boolean showing)
    {
    	coverShowing = showing;
    }
    
    @Override
    protected void onPause()
    {
    	// Clearing on pause also lets a new cover launch once this one leaves the foreground, even
    	// before a result is delivered.
    	setCoverShowing(false);
    	super.onPause();
    }

    /**
     * The one show method that reports success: false when a cover is already showing or no top
     * activity exists, true once the launch is requested from the stack's top activity.
     */
    public static boolean showDialogCover(
    		int dialogType,
            String title, 
            String msg, 
            String positive, 
            String negative)
    {
    	boolean success = true;
    	Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
    	if (isCoverShowing() || topActivity == null)
    	{
    		success = false;
    	}
    	else
    	{
    		setCoverShowing(true);
            Intent intent = new Intent(AppNavigator.getInstance().getContext(), CoverActivity.class);
            intent.putExtra("type", 3);
            intent.putExtra("dialog_type", dialogType);
            intent.putExtra("title", title);
            intent.putExtra("msg", msg);
            intent.putExtra("positive_text", positive);
            intent.putExtra("negative_text", negative);
            // Request code 5 is shared by every cover launch, so the caller tells covers apart by
            // the returned "type" extra.
            topActivity.startActivityForResult(intent, 5);
            topActivity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    	}
        return success;
    }

    /**
     * Same guard as showDialogCover, but a refusal is silent.
     */
    public static void showGiftCover(
    		int giftResId,
    		String giftIconUrl,
    		String giftTips,
            boolean isSend)
    {
    	Activity topActivity = ActivityStackManager.getInstance().getTopActivity();
    	if (isCoverShowing() || topActivity == null)
    	{
    		return;
    	}
    	setCoverShowing(true);
        Intent intent = new Intent(topActivity, CoverActivity.class);
        intent.putExtra("type", 6);
        intent.putExtra("gift_res_id", giftResId);
        intent.putExtra("gift_icon_url", giftIconUrl);
        intent.putExtra("gift_is_send", isSend);
        intent.putExtra("gift_tips", giftTips);
        topActivity.startActivityForResult(intent, 5);
        topActivity.overridePendingTransition(
                android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    /**
     * 打開彈跳卡
     * @param activity
     * @param title
     * @param subTitle
     * @param msg
     * @param giftUrl
     */
    public static void showGiftCardCover(
    		Activity activity,
    		String title,
    		String subTitle,
    		String msg,
    		String giftUrl)
    {
    	// Unlike the top-activity variants, the caller supplies the launching activity, which
    	// receives the result for request code 5.
    	if (isCoverShowing())
    	{
    		return;
    	}
    	setCoverShowing(true);
    	
        Intent intent = new Intent(activity, CoverActivity.class);
        intent.putExtra("type", 8);
        
        intent.putExtra("gift_card_title", title);
        intent.putExtra("gift_card_sub_title", subTitle);
        intent.putExtra("gift_card_msg", msg);
        intent.putExtra("gift_card_gift_url", giftUrl);
        
        activity.startActivityForResult(intent, 5);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
    
    public static void showPromotionCover(Activity activity, String bkgUrl, int bottomBtnType)
    {
    	// The returned extras carry type 10 and, after a card click, the share or rose fields.
    	if (isCoverShowing())
    	{
    		return;
    	}
    	setCoverShowing(true);
    	
        Intent intent = new Intent(activity, CoverActivity.class);
        intent.putExtra("type", 10);
        intent.putExtra("promotion_card_bkg_url", bkgUrl);
        intent.putExtra("promotion_card_bottom_btn_type", bottomBtnType);
        activity.startActivityForResult(intent, 5);
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }
}
