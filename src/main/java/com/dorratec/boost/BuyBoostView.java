/*
 * Builds a vertical purchase panel: a title with an icon, a description, an image, then one button
 * per goods item and a tip line below them. The constructor lays out the fixed views once, and
 * setItems or refreshButtons can later replace just the buttons and the tip text. Buttons and
 * items are kept as parallel lists, so BoostButtonClickListener maps a tapped button back to its
 * item by position and hands it to the OnBoostSelectedListener. While loading, buttons show
 * progress instead of item names.
 */
package com.dorratec.boost;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.db.generated.GiftGoods;
import com.dorratec.ui.dialog.DialogButton;
import com.dorratec.ui.widget.TextBadgeDrawable;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Fields items, buttons and listener are package-private so the click listener can read them;
 * refreshButtons builds button i from item i.
 */
public class BuyBoostView extends LinearLayout{
	List<GiftGoods> items=null;
	List<DialogButton> buttons=null;
	OnBoostSelectedListener listener=null;
	
	private View spacerView=null;
	private LinearLayout buttonContainer=null;
	private SpaTextView descriptionView=null;
	
	/**
	 * index picks the highlighted button, and showLoading makes the buttons show progress instead
	 * of their item names.
	 */
	public BuyBoostView(Context context,boolean showLoading, int index,List<GiftGoods> goods,OnBoostSelectedListener listener) {
		super(context);
		this.listener=listener;
		init(showLoading,goods,index);
	}
	
	/**
	 * Replaces the item list and rebuilds the buttons from it.
	 */
	public void setItems(List<GiftGoods> goods,boolean showLoading, int index)
	{
		// A null list is treated as empty, which removes every button.
		if(goods==null)
		{
			goods=new ArrayList<GiftGoods>();
		}
		// Created only once; refreshButtons clears and refills this same list rather than
		// replacing it.
		if(this.buttons==null)
		{
			buttons=new ArrayList<DialogButton>();
		}
		this.items=goods;
		refreshButtons(showLoading,index);
	}
	
	/**
	 * The header and image are added first so they sit above the button section, which must build
	 * buttonContainer and descriptionView before setItems uses them.
	 */
	private void init(boolean showLoading,List<GiftGoods> goods,int index)
	{
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundResource(R.color.profile_edit_bkg);
        this.setGravity(Gravity.CENTER);
		addHeader();
		addImage();
		addButtonSection(showLoading, goods, index);
	}
	
	private void addHeader()
	{
		SpaTextView textView=null;
		LinearLayout.LayoutParams params=null;
		
		textView=new SpaTextView(getContext());
		textView.setText(R.string.buy_boost_title);
		textView.setTextColor(ResourceHelper.getColor(R.color.buy_boost_title_text_color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_title_text_size));
		// setCompoundDrawables draws nothing without bounds, so they are set to the icon's
		// intrinsic size first.
		Drawable d=ResourceHelper.getDrawable(R.drawable.boost_icon_light);
		d.setBounds(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
		textView.setCompoundDrawables(d, null, null, null);
		textView.setCompoundDrawablePadding(ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_title_drawable_padding));
		params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.bottomMargin=ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_title_bottom_margin);
		addView(textView,params);
		
		
		//desc
		textView=new SpaTextView(getContext());
		textView.setTypeface(UiUtils.getGloberRegularTypeface());
		textView.setGravity(Gravity.CENTER_HORIZONTAL);
		textView.setText(R.string.buy_boost_description);
		textView.setTextColor(ResourceHelper.getColor(R.color.buy_boost_description_text_color));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_description_text_size));
		params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.leftMargin=ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_description_x_margin);
		params.rightMargin=params.leftMargin;
		addView(textView,params);
	}
	
	private void addImage()
	{
		LinearLayout.LayoutParams params=null;
		ImageView imageView=new ImageView(getContext());
		imageView.setImageResource(R.drawable.buy_boost_view_image);
		params=new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		params.topMargin=ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_image_top_margin);
		addView(imageView, params);
	}
	
	private void addButtonSection(boolean showLoading,List<GiftGoods> goods,int index)
	{
		// The container holds only the buttons, so refreshButtons can remove them without touching
		// other views; it is added before descriptionView, which keeps the tip text below the
		// buttons.
		buttonContainer=new LinearLayout(getContext());
		buttonContainer.setOrientation(LinearLayout.VERTICAL);
		addView(buttonContainer);
		
		descriptionView=new SpaTextView(getContext());
		descriptionView.setTextColor(ResourceHelper.getColor(R.color.buy_super_boost_description_text_color));
		descriptionView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_bootom_description_textsize));
		descriptionView.setGravity(Gravity.CENTER_HORIZONTAL);
		int padding0=ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_bootom_description_x_padding);
		int padding1=ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_bootom_description_top_padding);
		descriptionView.setPadding(padding0, padding1, padding0, 0);
		LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
		addView(descriptionView,params);
		
		//buttons
		setItems(goods,showLoading,index);
	}
	
	/**
	 * Removes the current buttons, then builds one per item with its margins, text or progress,
	 * highlight and click listener, and finally sets the tip text; synchronized so concurrent
	 * calls run one at a time.
	 */
	public synchronized void refreshButtons(boolean showLoading,int index)
	{
		if(buttons!=null)
		{
			for(DialogButton button:buttons)
			{
				buttonContainer.removeView(button);
			}
			buttons.clear();
		}
		// With no items, no buttons are added and descriptionView keeps whatever text it had
		// before.
		if(items!=null && !items.isEmpty())
		{
			DialogButton button=null;
			String tmp="";
			LayoutParams params=null;
			int size=items.size();
			int c=index;
			String desc="";
			// An index past the end selects the last button, e.g. index 5 with 3 items highlights
			// button 2; a negative index matches no i, so no button is highlighted.
			if(c>=size)
			{
				c=size-1;
			}
			
			for(int i=0;i<size;i++)
			{
				params=new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_height));
				if(i==0)
				{
					params.topMargin=ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_top_margin);
				}else{
					params.topMargin=ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_space);
				}
				params.leftMargin=ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btns_x_margin);
				params.rightMargin=params.leftMargin;
				button=new DialogButton(getContext());
				// Each button gets its own listener instance, but all of them look up the item
				// through this view's lists at click time.
				button.setOnClickListener(new BoostButtonClickListener(this));
				button.setLayoutParams(params);
				if(showLoading)
				{
					button.showProgress();
				}else{
					setButtonText(button,items.get(i));
				}
				
				// The selected button is styled through updateStyle(true, true); every other one
				// gets a background built from the normal and pressed theme colors.
				if(i==c)
				{
					button.updateStyle(true, true);
				}else{
					button.setBackgroundDrawable(DialogButton.createBackground(ResourceHelper.getColor(R.color.custom_dialog_theme_color_mixy),ResourceHelper.getColor(R.color.custom_dialog_theme_press_color_mixy)));
				}
				buttonContainer.addView(button);
				buttons.add(button);
				// When several items are new, the last one's tip text is shown because each match
				// overwrites desc; with none, the tip line is cleared.
				if(items.get(i).isNewItem())
				{
					desc=items.get(i).getTipText();
				}
			}
			// getTipText may return null, which becomes an empty string here.
			tmp=desc==null?"":desc;
			descriptionView.setText(tmp);
		}
	}
	/**
	 * New items show the new-badge string before their name, with that prefix drawn as a rounded
	 * badge; other items show the plain name.
	 */
	private void setButtonText(DialogButton button,GiftGoods item)
	{
       if(item.isNewItem()){
            // The prefix sits at index 0, so the span below covers exactly the prefix: for a
            // 3-character prefix it spans 0 to 3.
            String boostStr = ResourceHelper.getString(R.string.buy_boost_btn_new) + item.getName();
            SpannableStringBuilder sBuilder = new SpannableStringBuilder(boostStr);
            TextBadgeDrawable drawable = new TextBadgeDrawable();
            int xMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_new_x_padding);
            int yMargin = ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_new_y_padding);

            drawable.setTextSize((float)ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_new_textsize));
            drawable.setText(ResourceHelper.getString(R.string.buy_boost_btn_new));
            drawable.setPaddingRight(xMargin);
            drawable.setPaddingLeft(xMargin);
            drawable.setPaddingTop(yMargin);
            drawable.setPaddingBottom(yMargin);
            drawable.setRightInset(ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_new_right_margin));
            drawable.setBottomInset(ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_new_bottom_margin));
            drawable.setRadius(ResourceHelper.getDimensionPixelSize(R.dimen.buy_boost_btn_new_corner_radius));
            drawable.setBackgroundColor(ResourceHelper.getColor(R.color.custom_dialog_btn_positive_text_color));
            drawable.setTextColor(ResourceHelper.getColor(R.color.theme_color));

            // The ImageSpan draws the badge drawable in place of the prefix characters.
            ImageSpan imageSpan = new ImageSpan(drawable);
            sBuilder.setSpan(imageSpan, boostStr.indexOf(ResourceHelper.getString(R.string.buy_boost_btn_new)), ResourceHelper.getString(R.string.buy_boost_btn_new).length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            button.textView.setText(sBuilder);
        }else{
           button.setText(item.getName());
       }
        button.showText();
	}
}
