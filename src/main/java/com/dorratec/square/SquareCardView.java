/*
 * A card view that builds its whole tree once in the constructor and then shows a SquareCard
 * through bind, which may run repeatedly on one view. bind sizes the square head image, derives a
 * Profile from the card, and from it sets the placeholder, name colour and text, head image,
 * icons, caption and country. SquarePage later reads the head view and the card for its profile
 * animation, and may swap the head image through setPrioHeadPath; getCurrentHeadPath reports the
 * path such a load uses. Calls that fall back to the profile need an earlier bind with a non-null
 * card.
 */
package com.dorratec.square;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextUtils.TruncateAt;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.main.window.PageId;
import com.dorratec.profile.Profile;
import com.dorratec.utils.FormatUtils;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

/**
 * One square card: a head image, a name row with two icons, then caption and country lines. All of
 * them are stacked vertically inside a background frame.
 */
public class SquareCardView extends FrameLayout {

	private LinearLayout contentLayout = null;
	private SimpleDraweeView headView = null;
	/**
	 * Shown when Profile.isVip() is true, as set in setIconImage.
	 */
	private ImageView verifyIcon = null;
	/**
	 * Shown when the profile's private flag is set, not when isVip() is true.
	 */
	private ImageView vipIcon = null;
	private SpaTextView nameText = null;
	private SpaTextView captionText = null;
	private SpaTextView countryText = null;

	/**
	 * Carries the card background and is the card's only direct child; contentLayout sits inside
	 * it.
	 */
	private FrameLayout headContainer = null;

	public SquareCardView(PageId pageId, Context context) {
		super(context);
		// Field initializers run after super() and before this line, so this value replaces the
		// default that the pageId declaration gives.
		this.pageId = PageId.orDefault(pageId);
		initViews();
	}

	/**
	 * When non-empty, overrides profile.headUrl for loads with prior set to true and for
	 * getCurrentHeadPath; it changes only through setPrioHeadPath.
	 */
	private String priorHeadPath = null;
	/**
	 * Null until the first bind with a non-null card, so any call that falls back to
	 * profile.headUrl needs that bind first.
	 */
	private Profile profile = null;
	private String cardKey = null;
	/**
	 * Last non-null card given to bind; SquarePage reads its user ID when opening a profile.
	 */
	private SquareCard squareCard = null;
	private PageId pageId = PageId.orDefault(null);

	/**
	 * Each create method appends to contentLayout. This call order is therefore the vertical
	 * order: head, name row, caption, country.
	 */
	private void initViews() {
		headContainer = new FrameLayout(getContext());
		headContainer
				.setBackgroundResource(R.drawable.card_square_item_bkg);
		addView(headContainer);

		contentLayout = new LinearLayout(getContext());
		contentLayout.setOrientation(LinearLayout.VERTICAL);
		headContainer.addView(contentLayout);

		createHeadView();
		createNameRow();
		createCaptionView();
		createIncomeView();
	}

	private void createHeadView() {
		headView = new SimpleDraweeView(getContext());
		contentLayout.addView(headView);
	}

	/**
	 * SquarePage measures this view's width and screen centre to start the profile animation.
	 */
	public SimpleDraweeView getHeadView() {
		return headView;
	}

	private void createNameRow() {
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		// The name and both icons share one horizontal row, inset on both sides by the name
		// margin.
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		lp.topMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_top_margin);
		lp.leftMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_left_margin);
		lp.rightMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_left_margin);
		contentLayout.addView(row, lp);

		nameText = new SpaTextView(getContext());
		nameText.setTextColor(ResourceHelper
				.getColor(R.color.card_square_item_name_text_color));
		nameText.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_text_size));
		nameText.setSingleLine();
		nameText.setEllipsize(TruncateAt.END);
		LinearLayout.LayoutParams lp1 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		// The name sits at the bottom of the row while the icons are centred vertically.
		lp1.gravity = Gravity.BOTTOM;
		row.addView(nameText, lp1);

		// Added first, so vipIcon sits right after the name and verifyIcon after it.
		vipIcon = new ImageView(getContext());
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp2.leftMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_icon_left_margin);
		lp2.gravity = Gravity.CENTER_VERTICAL;
		row.addView(vipIcon, lp2);

		verifyIcon = new ImageView(getContext());
		LinearLayout.LayoutParams lp3 = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT);
		lp3.leftMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_icon_left_margin);
		lp3.gravity = Gravity.CENTER_VERTICAL;
		row.addView(verifyIcon, lp3);
	}

	private void createCaptionView() {
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_caption_top_margin);
		lp2.leftMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_left_margin);
		lp2.rightMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_left_margin);

		captionText = new SpaTextView(getContext());
		captionText.setTextColor(ResourceHelper
				.getColor(R.color.card_square_item_caption_text_color));
		captionText
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						ResourceHelper
								.getDimensionPixelSize(R.dimen.card_square_item_caption_text_size));
		captionText.setSingleLine();
		captionText.setEllipsize(TruncateAt.END);
		contentLayout.addView(captionText, lp2);
	}

	/**
	 * Builds the country line, the last child of contentLayout.
	 */
	private void createIncomeView() {
		LinearLayout.LayoutParams lp2 = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		lp2.topMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_income_top_margin);
		lp2.leftMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_left_margin);
		lp2.rightMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_left_margin);
		// Only the country line has a bottom margin, which closes off the card.
		lp2.bottomMargin = ResourceHelper
				.getDimensionPixelSize(R.dimen.card_square_item_name_left_margin);

		countryText = new SpaTextView(getContext());
		countryText.setTextColor(ResourceHelper
				.getColor(R.color.card_square_item_caption_text_color));
		countryText
				.setTextSize(
						TypedValue.COMPLEX_UNIT_PX,
						ResourceHelper
								.getDimensionPixelSize(R.dimen.card_square_item_income_text_size));
		countryText.setSingleLine();
		countryText.setEllipsize(TruncateAt.END);
		contentLayout.addView(countryText, lp2);
	}

	// ------------------------------------------------------------------------
	// set image
	// ------------------------------------------------------------------------

	public String getCurrentHeadPath() {
		// Same preference as loadHeadImage(true): the prior path if non-empty, else
		// profile.headUrl, so it reports what a prior load would show.
		if (TextUtils.isEmpty(priorHeadPath)) {
			return profile.headUrl;
		}
		return priorHeadPath;
	}

	/**
	 * Stores the path and reloads the head at once, falling back to profile.headUrl when the path
	 * is null or empty.
	 */
	public void setPrioHeadPath(String priorHeadPath) {
		this.priorHeadPath = priorHeadPath;
		loadHeadImage(true);
	}

	/**
	 * With prior true, priorHeadPath is tried before profile.headUrl; with prior false, as bind
	 * uses it, profile.headUrl is loaded even when priorHeadPath is set.
	 */
	private void loadHeadImage(boolean prior) {
		String headPath = null;
		if (prior) {
			if (!TextUtils.isEmpty(priorHeadPath)) {
				headPath = priorHeadPath;
			} else {
				headPath = profile.headUrl;
			}
		} else {
			headPath = profile.headUrl;
		}
		ImageLoader.loadImage(headView, headPath, 440);
	}
	
	public SquareCard getSquareCard() {
		return squareCard;
	}

	// ------------------------------------------------------------------------
	// bind data
	// ------------------------------------------------------------------------
	public void bind(SquareCard squareCard, int headSize) {
		// A null card changes nothing, and the view keeps whatever it showed before.
		if (squareCard != null) {
			this.squareCard = squareCard;
			// Either branch leaves the head headSize by headSize pixels; existing params are
			// resized in place rather than replaced.
			if (headView.getLayoutParams() == null) {
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
						headSize, headSize);
				headView.setLayoutParams(lp);
			} else {
				headView.getLayoutParams().height = headSize;
				headView.getLayoutParams().width = headSize;
			}

			// A fresh Profile is built on every bind, and all text, icons and the head path below
			// read from it.
			profile = new Profile(squareCard.getProfileInfo());
			// The placeholder depends on the private flag and is set on every bind, so a rebound
			// view does not keep the previous card's placeholder.
			headView.setHierarchy(ImageLoader
					.createPlaceholderHierarchy(profile.isPrivateFlag(),
							getResources()).build());
			// The else branch restores the normal colour, which a rebound view needs after it has
			// shown a private profile.
			if (profile.isPrivateFlag()) {
				nameText.setTextColor(ResourceHelper
						.getColor(R.color.theme_color));
			} else {
				nameText.setTextColor(ResourceHelper
						.getColor(R.color.card_square_item_name_text_color));
			}
			nameText.setText(profile.name);
			loadHeadImage(false);
			setIconImage(profile);

			// City and distance go to buildCaption, which merges them into the third caption part.
			captionText.setText(buildCaption(profile, squareCard.getDistance()));

			countryText.setText(profile.country);
		}
	}

	/**
	 * Joins the non-empty age, gender and formatted city/distance with " / ". For example, age
	 * "25", gender "F" and an empty third part give "25 / F". Nothing present gives "".
	 */
	private String buildCaption(Profile card, Integer distance) {
		StringBuilder builder = new StringBuilder();
		if (!TextUtils.isEmpty(card.age)) {
			builder.append(" / " + card.age);
		}
		if (!TextUtils.isEmpty(card.gender)) {
			builder.append(" / " + card.gender);
		}
		String distStr = FormatUtils.formatCountOrText(card.city,
				distance);
		if (!TextUtils.isEmpty(distStr)) {
			builder.append(" / " + distStr);
		}
		// Each part was prefixed with " / ", so skipping three characters drops the leading
		// separator: " / 30" becomes "30"; an empty builder uses index 0 and returns "".
		return builder.substring(builder.length() == 0 ? 0 : " / ".length());
	}

	/**
	 * Each icon is set to GONE when its flag is off, so it takes no space in the name row and a
	 * rebound view loses the previous card's icon.
	 */
	private void setIconImage(Profile item) {
		if (item.isVip()) {
			verifyIcon.setVisibility(View.VISIBLE);
			verifyIcon.setImageResource(R.drawable.photo_verify);
		} else {
			verifyIcon.setVisibility(View.GONE);
		}

		if (item.isPrivateFlag()) {
			vipIcon.setVisibility(View.VISIBLE);
			vipIcon.setImageResource(R.drawable.card_square_item_vip_icon);
		} else {
			vipIcon.setVisibility(View.GONE);
		}
	}
	
}
