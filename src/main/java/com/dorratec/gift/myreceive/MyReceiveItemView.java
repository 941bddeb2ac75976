/*
 * Renders one received-gift row on top of RankItemView: the rank number is hidden, and the icon
 * slot holds a frame with the gift image on the left and a count label on the right. bindRecord
 * fills the sender avatar, nickname, relative time, count and gift image from a ContentRecord.
 * initViews runs in the constructor, so these child views exist before any binding happens.
 */
package com.dorratec.gift.myreceive;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.dorratec.gift.ranklist.RankItemView;
import com.dorratec.main.window.PageId;
import com.dorratec.utils.FormatUtils;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.TextMsg;
import com.lorlerex.network.proto.UserProfile2;
import com.lorlerex.network.proto.VoiceMsg;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.dorratec.db.generated.ContentRecord;
import com.libs.proto.core.ProtoParseException;
import com.spa.dorratec.R;

public class MyReceiveItemView extends RankItemView {

	private FrameLayout iconLayout = null;
	private SimpleDraweeView giftIcon = null;
	private SpaTextView numText = null;
	
	public MyReceiveItemView(PageId parentPageId,Context context) {
		super(parentPageId,context);
		initViews();
	}

	private void initViews() {
		nameView.setTextColor(ResourceHelper
				.getColor(R.color.gift_rank_list_item_name_text_color));
		descriptionView.setTextColor(ResourceHelper
				.getColor(R.color.gift_rank_list_item_description_text_color));
		initRankView();
	}
	

	/**
	 * Builds the icon frame once per view. The frame has a fixed width and the parent's height,
	 * the gift image is centred vertically at the left and the count at the right, and the frame
	 * is installed through setIconLayout.
	 */
	private void initRankView() {
		iconLayout = new FrameLayout(getContext());
		FrameLayout.LayoutParams frameParam = new FrameLayout.LayoutParams(
				ResourceHelper.getDimensionPixelSize(R.dimen.gift_rank_list_item_icon_layout_my_receive_layout_width), 
				FrameLayout.LayoutParams.MATCH_PARENT);
		iconLayout.setLayoutParams(frameParam);

		giftIcon = new SimpleDraweeView(getContext());
		giftIcon.setHierarchy(ImageLoader
				.createGiftHierarchy(getResources()).build());
		frameParam = new FrameLayout.LayoutParams(
				getResources().getDimensionPixelSize(R.dimen.gift_rank_list_item_icon_layout_my_receive_layout_gift_width),
				getResources().getDimensionPixelSize(R.dimen.gift_rank_list_item_icon_layout_my_receive_layout_gift_height),
				Gravity.LEFT|Gravity.CENTER_VERTICAL);
		iconLayout.addView(giftIcon, frameParam);

		numText = new SpaTextView(getContext());
		numText.setTextColor(ResourceHelper
				.getColor(R.color.gift_rank_list_item_icon_layout_my_receive_num_text_color));
		numText.setTextSize(
				TypedValue.COMPLEX_UNIT_PX,
				ResourceHelper
						.getDimensionPixelSize(R.dimen.gift_rank_list_item_icon_layout_my_receive_num_text_size));
		
		frameParam = new FrameLayout.LayoutParams(
				FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT,Gravity.RIGHT|Gravity.CENTER_VERTICAL);
		iconLayout.addView(numText, frameParam);
		setBackgroundResource(R.drawable.profile_edit_info_item_selector);
		setIconLayout(iconLayout);
	}
	
	public void bindRecord(ContentRecord topic) {
		rankView.setVisibility(View.GONE);

		UserProfile2 up = topic.getParsedContent();
		headView.bindNetworkProfile(up, 0);
		nameView.setText(up.getNickname());
		// The sort order is scaled by 1000 in long arithmetic before relative formatting, so for
		// example 1,500 becomes 1,500,000 ms.
		final long date = topic.getSortOrder().intValue() * 1000L;
		descriptionView.setText(FormatUtils.formatRelativeDate(date));
		// The default icon is set before the image URI at the end, so every bind starts from it
		// whatever the previous record showed.
		giftIcon.setImageResource(R.drawable.gift_rank_list_item_my_recv_default_icon);
		
    	// The count starts at 1 and stays 1 when the unread flag is 1. Otherwise the icon data is
    	// parsed as a TextMsg at level 2 or as a VoiceMsg at any other level, and a parse failure
    	// is logged and leaves the count at 1.
    	int count = 1;
    	if(topic.getUnreadFlag() == 1){
    		count = 1;
    	}else{
    		if(topic.getLevelOrDefault() == 2){
    			try {
    				count = TextMsg.parseFrom(topic.getIconData()).getCount();
    			} catch (ProtoParseException e) {
    				Logger2.logException(e);
    			}
    		}else{
    			try {
    				count = VoiceMsg.parseFrom(topic.getIconData()).getCount();
    			} catch (ProtoParseException e) {
    				Logger2.logException(e);
    			}
    		}
    	}
		// The count is the only format argument, so a parsed count of 3 fills 3 into the string
		// resource.
		numText.setText(ResourceHelper.getFormattedString(R.string.gift_rank_list_item_icon_layout_my_receive_num, new Object[]{count}));
		String url = topic.getLabelText();
        giftIcon.setImageURI(ValueUtils.toUri(url));
	}
}
