/*
 * Builds a profile-style row that shows one of three coin purchase states: a centered spinner
 * while loading, a red wording label beside a price button once loaded, or a centered failure
 * text. The constructor and setStat both go through applyState, which records the state and
 * rebuilds the horizontal container from scratch. bindProduct fills the label and button from a
 * PurchaseItem, so it needs the LOADED views to exist first. A click on the price button hands the
 * bound product to the registered BuyClickListener2.
 */
package com.dorratec.coins;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.dorratec.profile.ProfileEditInfoItemBase;
import com.lorlerex.billing.PurchaseItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class CoinBuyItemView extends ProfileEditInfoItemBase implements View.OnClickListener
{

	private SpaTextView titleView = null;
	private SpaTextView buyButton = null;
	private BuyClickListener2 buyListener = null;
	private PurchaseItem product = null;
	/**
	 * Last state passed to applyState; setStat compares against it to skip a rebuild when the
	 * state is unchanged, and the constructor overwrites this initial LOADING.
	 */
	private CoinState state = CoinState.LOADING;
	/**
	 * Horizontal row added once as the content view; each state method empties and refills it.
	 */
	private LinearLayout container = null;
	
	public CoinBuyItemView(Context context, CoinState state)
	{
		super(context);
		
		getContentLayout().setBackgroundResource(R.color.profile_edit_content_bkg);
		container = new LinearLayout(getContext());
		container.setOrientation(LinearLayout.HORIZONTAL);
		addContentView(container);
		
		applyState(state);
	}	
	
	private void applyState(CoinState state)
	{
		this.state = state;
		// Any value other than LOADED or FAILED, including LOADING, falls through to the spinner.
		switch (this.state)
		{
			case LOADED:
				showLoaded();
				break;
				
			case FAILED:
				showFailed();
				break;
				
			case LOADING:
			default:
				showLoading();
				break;
		}
	}

	private void showLoading()
	{
		// Clearing first leaves only the spinner in the row, whatever state was shown before.
		container.removeAllViews();
		setTitleVisibility(View.GONE);
		container.setGravity(Gravity.CENTER);
		ProgressBar loading = new ProgressBar(getContext());
		loading.setIndeterminateDrawable(ResourceHelper.getTintedDrawableById(R.drawable.normal_loading_anim));
		int dimen = ResourceHelper.getDimensionPixelSize(R.dimen.facebook_login_btn_icon_size);
		// The spinner is square, with both sides taken from the same dimension resource.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dimen,dimen);
		container.addView(loading,params);
	}
	
	private void showLoaded()
	{
		container.removeAllViews();
		setTitleVisibility(View.VISIBLE);
		container.setGravity(Gravity.RIGHT);
		
		// titleView and buyButton are recreated on each switch to LOADED, so text set by an
		// earlier bindProduct is lost and bindProduct must be called again after the switch.
		titleView = new SpaTextView(getContext());
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size));
		titleView.setTextColor(ResourceHelper.getColor(R.color.red_warning));
		titleView.setPadding(0,0,ResourceHelper.getDimensionPixelSize(R.dimen.coins_save_wording_right_padding),0);
		container.addView(titleView);
		
		buyButton = new SpaTextView(getContext());
		buyButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size));
		ColorStateList colors = ResourceHelper.createColorStateList(R.color.theme_color, R.color.white);
		// A null color list leaves the button with its default text color.
		if (colors != null)
		{
			buyButton.setTextColor(colors);
		}
		
		buyButton.setBackgroundDrawable(ResourceHelper.createIconStateDrawable(
				R.drawable.custom_negative_unpressed_bkg_mixy, 
				R.drawable.custom_positive_unpressed_bkg_mixy));
		int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_y_padding);
		buyButton.setPadding(padding, padding, padding, padding);
		buyButton.setGravity(Gravity.CENTER);
		// Clicks route to onClick, which forwards the currently bound product.
		buyButton.setOnClickListener(this);
		container.addView(buyButton, new LinearLayout.LayoutParams(
				ResourceHelper.getDimensionPixelSize(R.dimen.coins_buy_btn_width),
				ViewGroup.LayoutParams.WRAP_CONTENT));		
	}
	
	private void showFailed()
	{
		container.removeAllViews();
		setTitleVisibility(View.GONE);
		container.setGravity(Gravity.CENTER);
		
		SpaTextView failed = new SpaTextView(getContext());
		failed.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size));
		failed.setTextColor(getResources().getColor(R.color.profile_edit_info_title_text_color));
		failed.setText(R.string.alone_buy_coins_fail_btn_str);
		container.addView(failed);
	}
	
	public void setBuyBtnOnClick(BuyClickListener2 listener)
	{
		buyListener = listener;
	}
	
	/**
	 * Fills the loaded row from a product: the row title from its purchase data, the red label
	 * from the value under key 6, and the button text from the SKU price. A null product only
	 * hides the red label and leaves any earlier price text on the button.
	 */
	public void bindProduct(PurchaseItem product)
	{
		this.product = product;
		if (this.product == null)
		{
			titleView.setVisibility(View.INVISIBLE);
		}
		else
		{
			setTitle(this.product.purchaseData.getTitle());
			String wording = this.product.getValueByKey(6);
			// INVISIBLE rather than GONE keeps the label's space, so the button stays in place
			// when the product has no wording.
			titleView.setVisibility(wording == null ? View.INVISIBLE : View.VISIBLE);
			titleView.setText(wording);
			buyButton.setText(this.product.skuDetails.getPrice());
		}
	}
	
	/**
	 * Rebuilds only on an actual change; passing the current state keeps the existing views and
	 * their bound text.
	 */
	public void setStat(CoinState state)
	{
		if (this.state == state)
		{
			return;
		}
		applyState(state);
	}

	@Override
	public void onClick(View arg0)
	{
		if (buyListener != null)
		{
			// Passes null when no product was bound or bindProduct was given null.
			buyListener.onBuy(this.product);
		}
	}
	
}
