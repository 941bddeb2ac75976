/*
 * Builds a card-shaped dialog entirely in code: a vertical root holds a title slot, a content slot
 * and a button slot, and each slot stays hidden until a setter fills it. Setters build their view
 * on the first non-empty input and afterwards only update its text and listener, so repeated calls
 * reuse the same views. The content slot holds one child at a time, so message, list and custom
 * view replace one another. Buttons go into a shared row made by ensureButtonRow or supplied
 * through setButtonLayout, and createButton styles each button by the configured theme mode.
 */
package com.lorlerex.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lorlerex.ColorRes;
import com.lorlerex.R;
import com.lorlerex.IdRes;
import com.lorlerex.LayoutIds;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import android.support.v7.widget.CardView;

/**
 * Custom dialog
 * 
 */
public class CustomDialog extends Dialog {
	/**
	 * Each slot is created once in initViews and is never replaced. It stays GONE until a setter
	 * adds a view to it.
	 */
	private FrameLayout titleLayout =null;
	private FrameLayout contentLayout = null;
	private FrameLayout buttonLayout = null;
	private SpaTextView titleView = null;
	private SpaTextView messageView = null;
	private ListView listView = null;
	/**
	 * Stays null until ensureButtonRow or setButtonLayout supplies a row. After that, every button
	 * setter adds its buttons into this row.
	 */
	private LinearLayout buttonRow = null;
	/**
	 * Created on the first non-empty call to its setter and reused afterwards, so later calls only
	 * change its text and click listener.
	 */
	private SpaTextView positiveButton = null;
	private SpaTextView negativeButton = null;
	private LinearLayout rootLayout=null;

	/**
	 * Applies the customDialogStyle theme and builds the whole view tree at once, so any setter
	 * can be called right after construction.
	 */
	public CustomDialog(Context context) {
		super(context, R.style.customDialogStyle);
		initViews();
	}
	private void initViews(){
		// The CardView gives the rounded corners and fills the window content, while the root
		// layout inside it sets the real size.
		CardView cardView=new CardView(getContext());
		cardView.setRadius(ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_bkg_radius));
		addContentView(cardView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		rootLayout =new LinearLayout(getContext());
		rootLayout.setBackgroundColor(ResourceHelper.getColor(ColorRes.custom_dialog_bkg));
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		// Width is 80% of the screen width, truncated to an int: a 1080 px wide screen gives 864
		// px. Height follows the content.
		cardView.addView(rootLayout,new LayoutParams((int)(ScreenUtils.getScreenWidth()*0.8f),LayoutParams.WRAP_CONTENT));
		
		//titleLayout
		titleLayout =new FrameLayout(getContext());
		LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin=ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_title_top_margin);
		lp.bottomMargin=ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_title_bottom_margin);
		rootLayout.addView(titleLayout,lp);
		titleLayout.setVisibility(View.GONE);
		
		//contetLayout
		contentLayout = new FrameLayout(getContext());
		rootLayout.addView(contentLayout, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		contentLayout.setVisibility(View.GONE);
		
		//buttonLayout
		buttonLayout = new FrameLayout(getContext());
		// A new params object is needed here because the title's params were already handed to
		// titleLayout.
		lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin=ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_layout_top_margin);
		rootLayout.addView(buttonLayout, lp);
		buttonLayout.setVisibility(View.GONE);
		// The button slot is padded equally on all four sides, while the title and message views
		// pad only left, top and right.
		int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding);
		buttonLayout.setPadding(padding, padding, padding, padding);
	}
	public void setWidth(int width){
		// Edits the root's params in place without requesting a layout, so the new size takes
		// effect on the next layout pass, such as when the dialog is shown.
		rootLayout.getLayoutParams().width=width;
	}
	public void setHeight(int height){
		rootLayout.getLayoutParams().height=height;
	}
	/**
	 * set dialog title
	 */
	@Override
	public void setTitle(CharSequence title) {
		// Null or empty titles are ignored and do not hide a title that is already set.
		if (!TextUtils.isEmpty(title)) {
			if (titleView == null) {
				titleView = new SpaTextView(getContext());
				int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding);
				titleView.setPadding(padding, padding, padding, 0);
				titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_title_text_size));
				titleView.setTextColor(ResourceHelper.getColor(ColorRes.custom_dialog_title_text_color));
				titleView.setGravity(Gravity.CENTER);
				titleLayout.addView(titleView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				titleLayout.setVisibility(View.VISIBLE);
			}
			titleView.setText(title);
		}
	}

	/**
	 * set dialog title
	 */
	@Override
	public void setTitle(int resId) {
		// Resolves the string through ResourceHelper instead of the dialog's Context, then applies
		// the same empty check as the CharSequence version.
		setTitle(ResourceHelper.getString(resId));
	}
	/**
	 * set content
	 */
	public void setContent(View view) {
		// A null view is ignored. Otherwise the view replaces whatever the slot held. messageView
		// and listView keep their references, so a later setMessage or setItems changes only the
		// detached view and does not bring it back.
		if (view != null) {
			contentLayout.setVisibility(View.VISIBLE);
			contentLayout.removeAllViews();
			contentLayout.addView(view);
		}
	}
	public void setContentWidth(int width){
		// Edits contentLayout's params in place, the same way setWidth edits the root, for a
		// custom view that needs a fixed box.
		contentLayout.getLayoutParams().width=width;
	}
	public void setContentHeight(int height){
		contentLayout.getLayoutParams().height=height;
	}
	
	/**
	 * set dialog message（text）
	 */
	public void setMessage(CharSequence msg) {
		// The first non-empty message clears the content slot and installs the message view; after
		// that only its text changes. Empty input is ignored.
		if (!TextUtils.isEmpty(msg)) {
			if (messageView == null) {
				messageView = new SpaTextView(getContext());
				int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding);
				messageView.setPadding(padding, padding, padding, 0);
				messageView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_msg_text_size));
				messageView.setTextColor(ResourceHelper.getColor(ColorRes.custom_dialog_msg_text_color));
				messageView.setGravity(Gravity.CENTER);
				contentLayout.removeAllViews();
				contentLayout.addView(messageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				contentLayout.setVisibility(View.VISIBLE);
			}
			messageView.setText(msg);
		}
	}

	/**
	 * set dialog message（text）
	 */
	public void setMessageRes(int resId) {
		setMessage(ResourceHelper.getString(resId));
	}
	

	/**
	 * set list items(text items in list)
	 */
	public void setItems(String[] items, final OnClickListener listener) {
		// Null or empty arrays are ignored. The ListView is created once and replaces the slot's
		// content, and every call installs a new adapter backed by the given array plus a new item
		// listener.
		if (items != null && items.length != 0) {
			if (listView ==null) {
				listView = new ListView(getContext());
				listView.setVerticalScrollBarEnabled(false);
				listView.setSelector(new ColorDrawable(ResourceHelper.getColor(ColorRes.custom_dialog_list_selelctor)));
				listView.setDivider(new ColorDrawable(ResourceHelper.getColor(ColorRes.custom_dialog_list_divider_bkg)));
				listView.setDividerHeight(ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_list_divider_height));
				contentLayout.removeAllViews();
				contentLayout.addView(listView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
				contentLayout.setVisibility(View.VISIBLE);
			}

			// Each row uses the custom_dialog_list_item layout, and the string is written into the
			// TextView with the given id.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), LayoutIds.custom_dialog_list_item, IdRes.custom_dialog_list_item_textview, items);
			listView.setAdapter(adapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					// The row position is passed as which, so tapping the third row reports 2. The
					// dialog is dismissed even when listener is null.
					if (listener != null) {
						listener.onClick(CustomDialog.this, position);
					}
					dismiss();
				}
			});
		}
	}

	/**
	 * set list items(text items in list)
	 */
	public void setItemsRes(int resId, OnClickListener listener) {
		setItems(ResourceHelper.getStringArray(resId), listener);
	}

	/**
	 * set positive button text & callback
	 */
	public void setPositiveButton(CharSequence title, final OnClickListener listener) {
		// Empty titles are ignored. Each call sets a fresh listener that reports BUTTON_POSITIVE
		// and then dismisses.
		if (!TextUtils.isEmpty(title)) {
			ensureButtonRow();
			if (positiveButton == null) {
				positiveButton = createButton(true);
				buttonRow.addView(positiveButton);
				buttonLayout.setVisibility(View.VISIBLE);
			}
			//setting listener to dismiss dialog when item has been clicked.
			positiveButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if(listener!=null){
						listener.onClick(CustomDialog.this, DialogInterface.BUTTON_POSITIVE);
					}
					dismiss();
				}
			});
			// bringToFront moves the button to the end of the row's children, so it sits after any
			// button added earlier, such as a negative button.
			positiveButton.bringToFront();
			positiveButton.setText(title);
		}
	}
	public void setButtonLayout(LinearLayout layout) {
		// Replaces the slot's content with the caller's layout. Later setPositiveButton,
		// setNegativeButton and setSingleChoiceItems calls add their buttons into it.
		buttonRow=layout;
		buttonLayout.removeAllViews();
		buttonLayout.setVisibility(View.VISIBLE);
		buttonLayout.addView(buttonRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}
	public void setSingleChoiceItems(String[] items,int position,final ItemClickCallback listener){
		// Clears the row and makes it vertical, which removes any earlier positive or negative
		// buttons. With null or empty items the method returns after clearing and leaves the
		// slot's visibility as it was.
		ensureButtonRow();
		buttonRow.removeAllViews();
		buttonRow.setOrientation(LinearLayout.VERTICAL);
		if(items==null||items.length==0){
			return;
		}
		buttonLayout.setVisibility(View.VISIBLE);
		int count=items.length;
		for(int i=0;i<count;i++){
			// The item at position gets createButton(false) styling and every other item gets
			// createButton(true), which marks the current choice. A position outside the range
			// marks no item.
			SpaTextView button=createButton(i!=position);
			LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			// Every item except the last gets a bottom margin; with three items, items 0 and 1 get
			// it.
			if(i!=count-1){
				lp.bottomMargin=ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_y_padding);
			}
			button.setText(items[i]);
			// These MATCH_PARENT params replace the zero-width weighted params set by
			// createButton, so each item spans the full row.
			buttonRow.addView(button, lp);
			// ListItemClickListener reports the view and index i but does not dismiss, so the
			// callback decides when the dialog closes.
			button.setOnClickListener(new ListItemClickListener(this,listener,i));
		}
	}
	/**
	 * set positive button text & callback
	 */
	public void setPositiveButtonRes(int resId, OnClickListener listener) {
		setPositiveButton(ResourceHelper.getString(resId), listener);
	}

	/**
	 * set negative button text & callback
	 */
	public void setNegativeButton(CharSequence title, final OnClickListener listener) {
		// Uses the same lazy creation as setPositiveButton, with createButton(false) styling and
		// no reordering, so a new button is appended after any existing one.
		if (!TextUtils.isEmpty(title)) {
			ensureButtonRow();
			if (negativeButton == null) {
				negativeButton = createButton(false);
				buttonRow.addView(negativeButton);
				buttonLayout.setVisibility(View.VISIBLE);
			}
			
			// Adds left spacing only when a positive button exists. The cast works because
			// createButton gave the button LinearLayout.LayoutParams.
			if (positiveButton != null) {
				ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) negativeButton.getLayoutParams();
				params.leftMargin = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_space);
			}
			// setting listener to dismiss dialog when item has been clicked.
			negativeButton.setOnClickListener(new ButtonClickListener(this,listener));
			negativeButton.setText(title);
		}
	}

	/**
	 * set negative button text & callback
	 */
	public void setNegativeButtonRes(int resId, OnClickListener listener) {
		setNegativeButton(ResourceHelper.getString(resId), listener);
	}

	private SpaTextView createButton(boolean isPositive) {
		SpaTextView button = new SpaTextView(getContext());
		button.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_text_size));

		StateListDrawable stateListDrawable=null;
		// This default text color is kept only by the non-positive branch; the positive branch
		// picks a color per theme.
		int textColorId = ColorRes.custom_dialog_btn_positive_text_color;
		// button colors and backgrounds depend on the configured theme id
		if (isPositive) {
			// themeMode is read from the engine config on every call. Values other than 10000,
			// 10011 and 10022 fall back to the same resources as 10000.
			int theme=BaseEngine.getInstance().getConfig().themeMode;
			switch (theme) {
			case 10000:
				textColorId = ColorRes.custom_dialog_theme_color;
				stateListDrawable=ResourceHelper.createIconStateDrawable(R.drawable.custom_negative_unpressed_bkg, R.drawable.custom_negative_pressed_bkg);
				break;
			case 10011:
				textColorId = ColorRes.custom_dialog_theme_color_mixy;
				stateListDrawable=ResourceHelper.createIconStateDrawable(R.drawable.custom_negative_unpressed_bkg_mixy, R.drawable.custom_negative_pressed_bkg_mixy);
				break;
			case 10022:
				textColorId = ColorRes.custom_dialog_theme_color_hift;
				stateListDrawable=ResourceHelper.createIconStateDrawable(R.drawable.custom_negative_unpressed_bkg_hift, R.drawable.custom_negative_pressed_bkg_hift);
				break;
				default:
					textColorId = ColorRes.custom_dialog_theme_color;
					stateListDrawable=ResourceHelper.createIconStateDrawable(R.drawable.custom_negative_unpressed_bkg, R.drawable.custom_negative_pressed_bkg);
			}
		} else {
			// In this branch only the background pair changes with the theme; the text color stays
			// at the default.
			int theme=BaseEngine.getInstance().getConfig().themeMode;
			switch (theme) {
			case 10000:
				stateListDrawable=ResourceHelper.createIconStateDrawable(R.drawable.custom_positive_unpressed_bkg, R.drawable.custom_positive_pressed_bkg);
				break;
			case 10011:
				stateListDrawable=ResourceHelper.createIconStateDrawable(R.drawable.custom_positive_unpressed_bkg_mixy, R.drawable.custom_positive_pressed_bkg_mixy);
				break;
			case 10022:
				stateListDrawable=ResourceHelper.createIconStateDrawable(R.drawable.custom_positive_unpressed_bkg_hift, R.drawable.custom_positive_pressed_bkg_hift);
				break;
				default:
					stateListDrawable=ResourceHelper.createIconStateDrawable(R.drawable.custom_positive_unpressed_bkg, R.drawable.custom_positive_pressed_bkg);
			}
		}
		button.setTextColor(ResourceHelper.getColor(textColorId));
		button.setBackgroundDrawable(stateListDrawable);
		
		button.setGravity(Gravity.CENTER);
		int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_btn_y_padding);
		button.setPadding(0, padding, 0, padding);
		// Zero width with weight 1 makes buttons in a horizontal row share its width equally, so
		// two buttons each get half, less any margin.
		button.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
		return button;
	}

	/**
	 * Creates the horizontal row only once and clears the slot first. It leaves the slot hidden,
	 * so each caller sets visibility when it adds a button.
	 */
	private void ensureButtonRow() {
		if (buttonRow == null) {
			buttonLayout.removeAllViews();
			buttonRow = new LinearLayout(getContext());
			buttonRow.setOrientation(LinearLayout.HORIZONTAL);
			buttonLayout.addView(buttonRow, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		}
	}

}
