package com.dorratec.profile;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.List;

/**
 * Profile row for received gifts. With no gifts it shows the plain title and a hint text;
 * otherwise it shows a horizontal gift list, with the gift count after the title in the theme
 * colour. bindGifts switches between these states by swapping which child sits in the inherited
 * content layout. The list and its adapter are created once and reused on later calls.
 */
public class ProfileGiftItem extends ProfileEditInfoItem {
	
	private RecyclerView  giftList = null;
	private ImageView     giftImage = null;
	OnGiftClickListener   itemClickListener = null;

	public ProfileGiftItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		separatorLine.setVisibility(View.GONE);
		getContentLayout().setGravity(Gravity.TOP);
		giftList = new RecyclerView(getContext());
		LinearLayoutManager linearlayoutmanager = new LinearLayoutManager(getContext(),LinearLayoutManager.HORIZONTAL,false);
		giftList.setLayoutManager(linearlayoutmanager);
		// Fills in layout params only when none are set; either way the row spans the parent's
		// width and wraps its height.
		ViewGroup.LayoutParams rlLayoutParams = getLayoutParams();
		if (rlLayoutParams == null) {
			rlLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			setLayoutParams(rlLayoutParams);
		} else {
			rlLayoutParams.width  = ViewGroup.LayoutParams.MATCH_PARENT;
			rlLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		}		
		// Starts in the empty state, with no hint and no click listener.
		bindGifts(0, null, null, null);
	}
	
	public ProfileGiftItem(Context context) {
		this(context, null);
	}
	
	public void setOnItemClickListener(OnGiftClickListener listener)
	{
		itemClickListener = listener;
	}
	
	/**
	 * Safe to call repeatedly. Each call replaces the row's click listener, including with null.
	 */
	public void bindGifts(int giftsCount, final List<RecvGiftStatistics> gifts, String hint, OnClickListener extraClickListener) {
		setOnClickListener(extraClickListener);
        if (gifts == null || gifts.isEmpty()) {
        	setTitle(getResources().getString(R.string.profile_info_gift));
            // The list is taken out, and the text view is added back only if it is detached, so
            // neither view is added twice; removing a view that is not a child does nothing.
            getContentLayout().removeView(giftList);
        	if (contentView.getParent() == null) {
        		addContentView(contentView);
        	}
            setContent(hint);
            int vPadding = getResources().getDimensionPixelSize(R.dimen.profile_view_about_me_item_y_padding);
            ViewGroup contentLayout = getContentLayout();
            contentLayout.setPadding(
                contentLayout.getPaddingLeft(), 
                vPadding, 
                contentLayout.getPaddingRight(), 
                getResources().getDimensionPixelSize(R.dimen.profile_view_gift_item_no_gift_bottom_padding)
            );
            setProgressVisible(false);
        } else {
            getContentLayout().removeView(contentView);
            // The list is added only the first time gifts appear, at a fixed height from a
            // dimension.
            if (giftList.getParent() == null) {
                LinearLayout.LayoutParams listParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_gift_item_layout_height));
                addContentView(giftList, listParams);
            }
        	// The adapter is built once, and later calls give it the new list instead.
        	if (giftList.getAdapter() == null) {
        		giftList.setAdapter(new GiftAdapter(this, gifts));
        	} else {
        		((GiftAdapter)giftList.getAdapter()).setGifts(gifts);
        	}
            getContentLayout().setPadding(0, getResources().getDimensionPixelSize(R.dimen.profile_view_about_me_item_y_padding), 0, 0);
            SpaTextView titleTextView = getTitleView();
    		String giftStr = FormatUtils.formatThousands(giftsCount);
    		final String content = getResources().getString(R.string.profile_info_gift) + "    " + giftStr;
    		final SpannableStringBuilder ssb = new SpannableStringBuilder(content);
    		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.theme_color));
    		// Colours from the first occurrence of the count string to the end. For example, with
    		// a title "Gifts" and a count string "12", the text "Gifts    12" is coloured from
    		// index 9 to 11.
    		ssb.setSpan(redSpan, content.indexOf(giftStr), content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    		titleTextView.setText(ssb);                
            setProgressVisible(false);
        }
    }
	
	private void setProgressVisible(boolean visible)
	{
	}
}
