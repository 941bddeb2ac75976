/*
 * Renders one notification card: a padded vertical layout inflated from a layout resource, holding
 * a title, a relative time, an optional image, body text and an arrow. The adapter calls
 * bindPlaceholder for text-only notices and bindMessage for notices with an image; each resets
 * arrow visibility, title and time layout, image visibility and background, because a reused card
 * may still show the previous item's state. setClickable also rebuilds the rounded, bordered
 * background, adding a pressed-state variant only when the card is clickable.
 */
package com.dorratec.chat.notification;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.ImageMsg;
import com.lorlerex.network.proto.ItemInfo;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.dorratec.db.generated.ChatConversation;
import com.spa.dorratec.R;

/**
 * 通知Item的View。
 * 
 */
public class NotificationItemView extends LinearLayout {

	public SpaTextView		titleView	= null;
	public SpaTextView		timeView	= null;
	public SpaTextView		contentView	= null;
	public SimpleDraweeView	imageView	= null;
	public ImageView		arrowView	= null;

	public NotificationItemView(Context context) {
		super(context);
		// Inflating into this view attaches the layout's children here, so the findViewById
		// lookups below find them.
		LayoutInflater.from(getContext()).inflate(R.layout.notification_item_view, this);
		setOrientation(LinearLayout.VERTICAL);
		setPadding(
		        ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_padding),
		        ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_padding),
		        ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_padding),
		        ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_padding));
		titleView = (SpaTextView) findViewById(R.id.notification_item_title_layout_title);
		timeView = (SpaTextView) findViewById(R.id.notification_item_title_layout_time);
		imageView = (SimpleDraweeView) findViewById(R.id.notification_item_layout_image);
		// Until an image loads, the image area shows a flat default color.
		imageView.setHierarchy(new GenericDraweeHierarchyBuilder(getResources())
		        .setPlaceholderImage(new ColorDrawable(ResourceHelper.getColor(R.color.nofitication_image_and_text_item_image_default_bkg)))
		        .build());
		contentView = (SpaTextView) findViewById(R.id.notification_item_layout_content);
		arrowView = (ImageView) findViewById(R.id.notification_item_layout_arrow);

	}

	@Override
	public void setClickable(boolean clickable) {
		super.setClickable(clickable);
		// The background is rebuilt on every call; both states share the corner radius and 1px
		// border and differ only in fill color while pressed.
		GradientDrawable bkgDrawable = new GradientDrawable();
		bkgDrawable.setColor(ResourceHelper.getColor(R.color.nofitication_image_and_text_item_bkg));
		bkgDrawable.setCornerRadius(ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_corner_radius));
		bkgDrawable.setStroke(ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px),
		        ResourceHelper.getColor(R.color.nofitication_image_and_text_item_bkg_border_color));
		if (clickable) {
			GradientDrawable pressedBkg = new GradientDrawable();
			pressedBkg.setColor(ResourceHelper.getColor(R.color.nofitication_image_and_text_item_bkg_pressed));
			pressedBkg.setCornerRadius(ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_corner_radius));
			pressedBkg.setStroke(ResourceHelper.getDimensionPixelSize(R.dimen.line_size_1px),
			        ResourceHelper.getColor(R.color.nofitication_image_and_text_item_bkg_border_color));
			setBackgroundDrawable(ResourceHelper.createPressedStateDrawable(bkgDrawable, pressedBkg));
		} else setBackgroundDrawable(bkgDrawable);
	}

	/**
	 * Title and time layout params are built from scratch on each call, so the LEFT_OF rules added
	 * for the arrow do not linger when a card switches to the no-arrow mode.
	 */
	public void updateLayout(boolean arrowVisible) {
		RelativeLayout.LayoutParams titleLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		titleLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		RelativeLayout.LayoutParams timeLayoutParams = new RelativeLayout.LayoutParams(-2, -2);
		timeLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		timeLayoutParams.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.nofitication_item_view_time_top_margin);
		// The time line always sits below the title and is left-aligned like it.
		timeLayoutParams.addRule(RelativeLayout.BELOW, titleView.getId());
		if (arrowVisible) {
			arrowView.setVisibility(View.VISIBLE);
			// With the arrow shown, title and time end at the arrow's left edge so long text does
			// not run under it.
			titleLayoutParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
			timeLayoutParams.addRule(RelativeLayout.LEFT_OF, arrowView.getId());
		} else {
			arrowView.setVisibility(View.GONE);
		}
		titleView.setLayoutParams(titleLayoutParams);
		timeView.setLayoutParams(timeLayoutParams);
	}

	public void bindPlaceholder(ChatConversation msg) {
		updateLayout(false);
		imageView.setVisibility(View.GONE);
		titleView.setText(R.string.mixy_news_group);
		// The conversation's session id is formatted as the timestamp, the same value the
		// presenter uses to group rows by day.
		timeView.setText(FormatUtils.formatRelativeDate(msg.getSessionId()));
		ImageMsg news = msg.parseNotice();
		// If the notice does not parse, the body falls back to the conversation's display title.
		if (news != null) {
			contentView.setText(news.getContent().asString());
		} else {
			contentView.setText(msg.getDisplayTitle(false));
		}
		// Placeholder cards get the plain background with no pressed state.
		setClickable(false);
	}

	public void bindMessage(ChatConversation msg) {
		setClickable(true);
		updateLayout(true);
		imageView.setVisibility(View.VISIBLE);
		ImageMsg news = msg.parseNotice();
		// The presenter assigns type 3, the only type bound here, just when the notice parses and
		// its image has a non-empty title, so news and image are present for those rows.
		ItemInfo image = news.getImage();
		// The image spans the screen width minus this card's and the image view's horizontal
		// padding; a 1080px screen with 30px card padding per side and no image padding gives 1080
		// - 30 - 30 = 1020px.
		int imageWidth = ScreenUtils.getScreenWidth() - this.getPaddingLeft() - this.getPaddingRight()
		        - imageView.getPaddingLeft() - imageView.getPaddingRight();
		// Height scales that width by getPriority over getCount in float before truncating: 1020px
		// with 600 and 300 gives 1020 / 600 * 300 = 510px.
		int imageHeight = (int) ((float) imageWidth / image.getCount() * image.getPriority());
		imageView.getLayoutParams().width = imageWidth;
		imageView.getLayoutParams().height = imageHeight;
		titleView.setText(news.getTitle().asString());
		contentView.setText(news.getContent().asString());
		// A blank or whitespace-only title hides the title view; visibility is set in both
		// branches because the card may be reused.
		if (TextUtils.isEmpty(news.getTitle().asString().trim())) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setVisibility(View.VISIBLE);
		}
		timeView.setText(FormatUtils.formatRelativeDate(msg.getSessionId()));
		// The image loads from the URI built from the image info's title string.
		imageView.setImageURI(ValueUtils.toUri(image.getTitle()));
	}

}
