/*
 * Renders one moment as a list card: a header with avatar, name, time and distance; a photo with
 * mask, heart and hot-tag overlays; a liker avatar strip; up to four comment rows; and action
 * buttons. initViews builds the tree once; bindMoment fills it from a MomentRecord and may run
 * again when the card is reused. A like comes from the like button or a photo double tap,
 * toggleLike updates the strip locally, and the result goes to
 * MomentsItemClickListener.onInviteResult. The likePending and likeAnimating flags make isBusy
 * reject new likes while an animation runs.
 */
package com.dorratec.moment;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.window.PageId;
import com.dorratec.profile.Profile;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.badge.VipHeadView;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.dorratec.ui.widget.AtSpaEditText;
import com.dorratec.ui.widget.MaskHorizontalViews;
import com.dorratec.utils.AnimationHelper;
import com.dorratec.utils.FormatUtils;
import com.dorratec.utils.ImageLoader;
import com.dorratec.utils.LinkifyHelper;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.OnSpanClickListener;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.UiUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.CommentAtUser;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentLiker;
import com.lorlerex.ui.badge.FlexoSimpleDraweeView;
import com.libs.emoji.EmojiconTextView;
import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MomentItemView extends LinearLayout implements View.OnClickListener {

	/**
	 * Only the sum is used, as the show-phase duration: 0 + 380 + 200 + 120 = 700 ms.
	 */
	private static final long[] ANIM_DELAYS = { 0L, 380, 200L, 120L };
	/**
	 * playLikeAnimation reads only the last entry, 1.2, as the heart's scale when it starts flying
	 * to the like button.
	 */
	private static final float[] SCALE_FACTORS = { 0.64F, 1.5F, 1F, 1.2F };

	// view
	private EmojiconTextView nameView;
	private EmojiconTextView locationView;
	private EmojiconTextView distanceView;
	private VipHeadView avatarView;
	private LinearLayout commentsContainer;
	/**
	 * Package-visible so LikeAnimatorListener can set the red icon and reset heartView once the
	 * animation ends.
	 */
	ImageView likeButton;
	private ImageView commentButton;
	private FrameLayout imageContainer = null;
	private View maskView = null;
	ImageView heartView = null;
	private ImageView hotTagView = null;
	private MaskHorizontalViews likesView = null;
	/**
	 * The current user's avatar in the liker strip, recorded by createAvatar when the uin matches;
	 * toggleLike removes or re-adds this exact view.
	 */
	private VipHeadView selfLikeView = null;
	private FlexoSimpleDraweeView photoView = null;

	// flag
	boolean likePending = false;
	boolean likeAnimating = false;

	int likeMarginLeft;
	int likeIconMargin;

	// dialog
	private Dialog visitorDialog = null;

	private Context context;
	private PageId pageId = PageId.orDefault(null);
	MomentRecord moment;
	/**
	 * Likers whose avatars sit in likesView, in the same order, so a tapped index maps straight
	 * back to its MomentLiker.
	 */
	List<MomentLiker> likers = null;

	MomentsItemClickListener itemClickListener;

	public MomentItemView(PageId pageId, Context context) {
		super(context);
		this.pageId = PageId.orDefault(pageId);
		this.context = context;
		likeMarginLeft = getResources().getDimensionPixelSize(R.dimen.moment_card_likes_item_margin_left);// 0是距离左边的距离
		likeIconMargin = getResources().getDimensionPixelSize(R.dimen.moment_card_likes_item_icon_margin);// view之间的间距
		likers = new ArrayList<MomentLiker>();
		initViews();
	}

	public void setMomentsItemOnClickListener(
			MomentsItemClickListener itemOnClickListener) {
		this.itemClickListener = itemOnClickListener;
	}

	@Override
	protected void onDetachedFromWindow() {
		// Closes a dialog opened from this card when the card leaves its window.
		if (visitorDialog != null) {
			visitorDialog.dismiss();
		}
		super.onDetachedFromWindow();
	}

	/**
	 * A null record is ignored and leaves the previous content on screen.
	 */
	public void bindMoment(MomentRecord moment) {
		if (moment != null) {
			this.moment = moment;
			// 重用
			selfLikeView = null;
			likePending = false;
			likeAnimating = false;

			// 发帖人信息
			if (moment.getDetail().getOwner() == null) {
				nameView.setText("");
			} else {
				nameView.setText(moment.getDetail().getOwner().getNickname());
			}

			locationView.setText(FormatUtils.formatTimeAgo(moment.getDetail().getCreatedAt()));
			distanceView.setText(FormatUtils.formatCountOrText(
					moment.getDetail().getPosition() == null ? "" : moment.getDetail().getPosition().getName(),
					moment.getDetail().getDistance()));
			// Photo and mask are sized from the record before the image loads, so the card height
			// is known up front.
			updateMediaSize();
			likesView.clearMaskViews();

			// The icon follows the record: red only when the current user appears with status 1.
			if (hasMyLike(moment.getDetail().getLikers())) {
				likeButton.setImageResource(R.drawable.moment_like_red);
			} else {
				likeButton.setImageResource(R.drawable.moment_like);
			}

			// At most 8 avatars, matching setMaxViewCount(8) in initViews; this call also refills
			// the likers field.
			List<View> avatarViews = buildLikeAvatars(getContext(),
					this.moment.getDetail(), 8);
			// The tip counts only status 1, while avatars include every status except 3: for
			// statuses 1, 1, 2, 3 the tip says 2 and three avatars show.
			int likeCount = countLikes(this.moment.getDetail());
			if (likeCount == 0) {
				likesView.setVisibility(GONE);
			} else {
				likesView.setVisibility(VISIBLE);
				likesView.setMaskViews(avatarViews);
				setLikesViewNumber(likeCount);
			}
			ImageLoader.loadImageWithHierarchy(photoView,
					this.moment.getImageUrl(),
					640,
					ImageLoader.createCenterInsideHierarchy(this.getResources()));
			if (this.moment.isHot()) {
				hotTagView.setVisibility(VISIBLE);
			} else {
				hotTagView.setVisibility(GONE);
			}
			
			avatarView.bindNetworkProfile(moment.getDetail().getOwner(), 2);
			refreshComments();
		}
	}

	/**
	 * Plural text for more than one like, singular otherwise; both callers hide the strip at 0, so
	 * the value here is at least 1.
	 */
	private void setLikesViewNumber(int number) {
		if (number > 1) {
			likesView.setTipsStr(getResources().getString(
					R.string.moment_item_likes_number, number));
		} else {
			likesView.setTipsStr(getResources().getString(
					R.string.moment_item_like_number, number));
		}
	}

	/**
	 * Counts likers with status 1; a null or empty list gives 0.
	 */
	private int countLikes(MomentDetail moment) {
		int count = 0;
		if (moment.getLikers() != null && !moment.getLikers().isEmpty()) {
			for (MomentLiker liker : moment.getLikers()) {
				if (liker.getStatus() == 1) {
					count++;
				}
			}
		}
		return count;
	}

	/**
	 * Reads the bound record, not the screen, so a local toggle does not change its answer until a
	 * new record is bound.
	 */
	private boolean hasMyLike(List<MomentLiker> likers) {
		if (likers != null && !likers.isEmpty()) {
			for (MomentLiker liker : likers) {
				if (liker.getUin() == UserManager.getInstance().getUin()
						&& liker.getStatus() == 1) {
					return true;
				}
			}
		}

		return false;
	}

	/**
	 * Photo and mask share the full screen width and the same height, so the mask covers the photo
	 * exactly.
	 */
	private void updateMediaSize() {
		int mediaHeight = computeMediaHeight(moment);

		maskView.setLayoutParams(new FrameLayout.LayoutParams(
				ScreenUtils.getScreenWidth(), mediaHeight));
		photoView.setLayoutParams(new FrameLayout.LayoutParams(
				ScreenUtils.getScreenWidth(), mediaHeight));
	}

	/**
	 * Height is priority / count of item 0 times the screen width, with 1F forcing float division
	 * before truncation: priority 3, count 4 on a 1080 px screen gives 810. The record needs at
	 * least one item.
	 */
	public static int computeMediaHeight(MomentRecord moment) {
		return (int) (1F * moment.getDetail().getItem(0).getPriority()
				/ moment.getDetail().getItem(0).getCount() * ScreenUtils
				.getScreenWidth());
	}

	/**
	 * Walks likers in order, skips status 3 and returns once maxCount avatars exist, adding the
	 * same entries to the likers field so strip index i is likers.get(i). With ten eligible likers
	 * and maxCount 8, only the first eight appear.
	 */
	private List<View> buildLikeAvatars(Context context,
			MomentDetail moment, int maxCount) {
		List<View> avatarViews = new ArrayList<View>();
		List<MomentLiker> likeInfo = moment.getLikers();
		likers.clear();
		if (likeInfo != null && !likeInfo.isEmpty()) {
			int len = likeInfo.size();
			for (int i = 0; i < len; i++) {
				MomentLiker liker = likeInfo.get(i);
				if (liker.getStatus() != 3) {
					if (avatarViews.size() >= maxCount) {
						return avatarViews;
					}

					likers.add(liker);

					avatarViews.add(createAvatar(context,
							new Profile(liker.getUserProfile()), liker.getUin()));
				}
			}
		}

		return avatarViews;
	}

	/**
	 * Square avatar sized by moment_card_likes_item_height; if the uin is the current user's, it
	 * becomes selfLikeView.
	 */
	private VipHeadView createAvatar(Context context, Profile profile,
			int userUin) {
		VipHeadView vipHeadView = new VipHeadView(context);
		vipHeadView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(this.getResources()).build());
		
		int iconHeight = context.getResources().getDimensionPixelSize(
				R.dimen.moment_card_likes_item_height);
		vipHeadView.setImageWidth(iconHeight);
		vipHeadView.setImageHeight(iconHeight);
		vipHeadView.bindProfile(profile, userUin, 2, true);
		if (userUin == UserManager.getInstance().getUin()) {
			selfLikeView = vipHeadView;
		}

		return vipHeadView;
	}

	/**
	 * Rebuilds all rows: indices 0 to 2 become comment rows, and index 3 becomes a 'view more' row
	 * with the replies count instead of a fourth comment. Entries with status 3 are skipped
	 * without moving later ones up, so the 'view more' row appears only when a fourth entry exists
	 * and its status is not 3. Five comments with the second at status 3 show comments 1 and 3
	 * plus 'view more'. With no comments, a single no-comment row is shown.
	 */
	void refreshComments() {
		commentsContainer.removeAllViews();
		commentsContainer.setVisibility(View.VISIBLE);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) commentsContainer
				.getLayoutParams();
		commentsContainer.setLayoutParams(layoutParams);
		int leftMargin = getResources().getDimensionPixelSize(
				R.dimen.moment_card_comment_text_margin_left_margin);
		List<MomentComment> comments = moment.getDetail().getPraises();
		if (moment != null && comments != null && comments.size() != 0) {
			for (int i = 0; i < 4; i++) {
				if (i < comments.size()
						&& comments.get(i).getStatus() != 3) {
					LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					layoutParams1.leftMargin = leftMargin;
					if (i <= 2) {
						commentsContainer.addView(createCommentView(
								comments.get(i), 1 , 0),
								layoutParams1);
					} else {
						commentsContainer
								.addView(
										createCommentView(null, 2, this.moment.getDetail()
												.getReplies()),
										layoutParams1);
					}
				}
			}
		} else {
			LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
			layoutParams1.leftMargin = leftMargin;
			commentsContainer.addView(createCommentView(null, 3, 0),
					layoutParams1);
		}
	}

	/**
	 * Type 1 renders a comment, type 2 the 'view more N' link using commentCount, and type 3 the
	 * no-comment link. Any other type, or type 1 with a null comment, returns a styled empty view.
	 * Types 2 and 3 both go to onLikeClick through MoreCommentsClickListener.
	 */
	EmojiconTextView createCommentView(MomentComment comment,
			int commentType, int commentCount) {
		EmojiconTextView textView = new EmojiconTextView(context);

		textView.setTypeface(UiUtils.getGloberRegularTypeface());
		textView.setMaxLines(4);
		textView.setEllipsize(TextUtils.TruncateAt.END);
		textView.setTextColor(ResourceHelper.getColor(R.color.moment_comment_textcolor));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources()
				.getDimensionPixelSize(R.dimen.moment_card_likes_text_size));
		if (comment != null && commentType == 1) {
			String commentBy = "";
			if (comment.getUserProfile() != null) {
				commentBy = comment.getUserProfile().getNickname();
			}
			if (TextUtils.isEmpty(commentBy)) {
				// Without a nickname on the comment, the user's own nickname fills in for their
				// own comments; other users' comments then show content only.
				if (comment.getUin() == UserManager.getInstance().getUin()) {
					commentBy = ProfileManager.getInstance().getProfileBundle().getNickname() ;
				}
			}
			if (!TextUtils.isEmpty(commentBy)) {
				// Three spaces separate the name from the content so the name span ends before the
				// text.
				commentBy += "   ";
			}
			String content = comment.getContent().asString();
			// Spans are set only when name plus content is non-empty; otherwise the view stays
			// blank.
			if (!TextUtils.isEmpty(commentBy + content)) {

				List<String> spanString = new ArrayList<String>();
				List<OnSpanClickListener> clickListeners = new ArrayList<OnSpanClickListener>();

				// The two lists stay index-aligned: first the author name with a listener that
				// reads the tag set below, then each formatted @ name with a listener for that
				// user.
				spanString.add(commentBy);
				clickListeners.add(new CommentUserClickListener(this));

				List<CommentAtUser> atUsers = comment.getAtUsers();
				if (ValueUtils.isNotEmpty((Collection<?>) atUsers)) {
					for (CommentAtUser atUser : atUsers) {
						spanString.add(AtSpaEditText.formatAtName(atUser.getName()));
						clickListeners.add(new CommentAtUserClickListener(this,
								atUser));
					}
				}
				UiUtils.setClickableTexts(textView, commentBy + content, spanString,
						getResources().getColor(R.color.theme_color),
						clickListeners);
			}

			// CommentUserClickListener casts this tag back to MomentComment on a tap.
			textView.setTag(comment);
			// Link type 1 turns web URLs in the text into links; any other value removes link
			// spans.
			if (comment.getLinkType()==1) {
				LinkifyHelper.linkifyWebUrls(textView);
			} else {
				textView.clearLinkSpans();
			}
		} else if (commentType == 2){
			textView.setTextColor(getResources().getColor(
					R.color.theme_color));
			
			textView.setText(getResources().getString(
					R.string.moment_card_view_more_comment_one)
					+ " "
					+ commentCount
					+ " "
					+ getResources().getString(
							R.string.moment_card_view_more_comment_two));
			textView.setOnClickListener(new MoreCommentsClickListener(this));
		} else if (commentType == 3) {
			textView.setTextColor(getResources().getColor(
					R.color.theme_color));
			textView.setText(ResourceHelper.getString(R.string.moment_card_no_comment));
			textView.setOnClickListener(new MoreCommentsClickListener(this));
		}

		return textView;
	}

	/**
	 * Builds the card top to bottom: header row, photo frame with mask, heart and hot tag layered
	 * over it, liker strip, comment container, button row and a 1 px divider. Ids 1, 3, 5 and 6
	 * are the cases onClick switches on, so an id change needs the matching case changed.
	 */
	private void initViews() {
		this.setOrientation(VERTICAL);
		Resources resources = this.getResources();
		LinearLayout.LayoutParams outLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// AbsListView layout params let the card sit as a row in a list adapter.
		this.setLayoutParams(new AbsListView.LayoutParams(outLayout));

		// 卡片
		LinearLayout cardContainer = new LinearLayout(context);
		cardContainer.setClipChildren(false);
		cardContainer.setOrientation(VERTICAL);

		// 头像、姓名、距离
		LinearLayout frameContainer = new LinearLayout(context);
		frameContainer.setOrientation(HORIZONTAL);
		int frameHeight = resources
				.getDimensionPixelSize(R.dimen.moment_card_person_frame_height);

		cardContainer.addView(frameContainer,
				new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
						frameHeight));
		// 头像
		this.avatarView = new VipHeadView(context);
		avatarView.setImageViewHierarchy(ImageLoader.createLoadFailHierarchy(this.getResources()).build());
		avatarView.setOnClickListener(this);
		avatarView.setId(1);
		int avatarWidth = resources
				.getDimensionPixelSize(R.dimen.moment_card_person_icon_height);
		int avatarHeight = avatarWidth;
		LinearLayout.LayoutParams avatarLayout = new LinearLayout.LayoutParams(
				avatarWidth, avatarHeight);
		int marginLeft = resources
				.getDimensionPixelSize(R.dimen.moment_card_person_icon_margin_left);
		avatarLayout.leftMargin = marginLeft;
		avatarLayout.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
		frameContainer.addView(avatarView, avatarLayout);

		// 姓名、时间
		LinearLayout namesContainer = new LinearLayout(context);
		namesContainer.setId(2);
		namesContainer.setOrientation(LinearLayout.VERTICAL);

		nameView = new EmojiconTextView(context);
		nameView.setTextColor(resources
				.getColor(R.color.moment_card_name_text_color));
		nameView.setGravity(Gravity.BOTTOM);
		nameView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
				.getDimensionPixelSize(R.dimen.moment_card_person_name_text_size));
		
		LinearLayout.LayoutParams nameViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		namesContainer.addView(nameView, nameViewLayoutParams);
		
		locationView = new EmojiconTextView(context);
		locationView.setTextColor(resources
				.getColor(R.color.moment_card_location_color));
		locationView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources
				.getDimensionPixelSize(R.dimen.moment_card_person_hour_text_size));
		locationView.setGravity(Gravity.TOP);
		LinearLayout.LayoutParams locationViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		namesContainer.addView(locationView, locationViewLayoutParams);

		LinearLayout.LayoutParams namesContainerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, 1);
		int frameNamesLeftMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_person_message_left_margin);
		namesContainerLayoutParams.leftMargin = frameNamesLeftMargin;
		frameContainer.addView(namesContainer, namesContainerLayoutParams);
		// 距离
		LinearLayout distanceContainer = new LinearLayout(context);
		distanceContainer.setOrientation(HORIZONTAL);
		// 地点icon
		ImageView distanceIcon = new ImageView(context);
		distanceIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.moment_card_gps));
		LinearLayout.LayoutParams distanceIconLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		distanceIconLayout.gravity = Gravity.CENTER_VERTICAL;

		distanceContainer.addView(distanceIcon, distanceIconLayout);
		distanceView = new EmojiconTextView(context);
		distanceView.setTextColor(getResources().getColor(
				R.color.moment_card_location_color));
		distanceView.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams distanceViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int frameLocationLeftMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_person_distance_text_margin_left);
		int frameLocationRightMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_person_distance_text_margin_right);
		distanceViewLayoutParams.rightMargin = frameLocationRightMargin;
		distanceViewLayoutParams.leftMargin = frameLocationLeftMargin;

		distanceContainer.addView(distanceView, distanceViewLayoutParams);

		LinearLayout.LayoutParams distanceContainerLayout = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		distanceContainerLayout.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
		frameContainer.addView(distanceContainer, distanceContainerLayout);

		// 图片
		imageContainer = new FrameLayout(getContext());
		photoView = new FlexoSimpleDraweeView(getContext());
		photoView.setOnDoubleClickListener(new PhotoDoubleTapListener(this));
		imageContainer.addView(photoView);
		// 黑色蒙板
		maskView = new View(context);
		maskView.setBackgroundResource(R.color.black_mask);
		imageContainer.addView(maskView);

		// 心形
		heartView = new ImageView(context);
		heartView.setImageResource(R.drawable.moments_double_click_heart);
		// The heart starts centered on the photo; its screen center is where the fly animation
		// begins.
		imageContainer.addView(heartView, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.CENTER));
		// Heart and mask start hidden and show only during the like animation.
		setShowLikeAnimView(false);
		// 热门
		hotTagView = new ImageView(context);
		hotTagView.setVisibility(GONE);
		hotTagView.setImageResource(R.drawable.moments_item_hot_tag);
		imageContainer.addView(hotTagView, new FrameLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
				Gravity.TOP | Gravity.RIGHT));

		cardContainer.addView(imageContainer, new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

		// 点赞区
		likesView = new MaskHorizontalViews(context);
		likesView.setMaxViewCount(8);
		likesView.setMaskHorizontalViewsListener(new LikesViewListener(this));
		likesView.setTipsTextColor(getResources().getColor(
				R.color.moment_card_location_color));
		likesView.setId(7);
		LinearLayout.LayoutParams likeViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resources
						.getDimensionPixelSize(R.dimen.moment_card_likes_frame_height));
		likeViewLayoutParams.leftMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_likes_item_margin_left);
		likeViewLayoutParams.topMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_comments_frame_top_margin);
		likeViewLayoutParams.gravity = Gravity.LEFT;
		cardContainer.addView(likesView, likeViewLayoutParams);

		// 留言区
		commentsContainer = new LinearLayout(context);
		commentsContainer.setOrientation(LinearLayout.VERTICAL);
		// 留言区地位置
		LinearLayout.LayoutParams facesContainerLayout = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		facesContainerLayout.topMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_comments_frame_top_margin);
		cardContainer.addView(commentsContainer, facesContainerLayout);

		// 底部按钮
		LinearLayout msgContainer = new LinearLayout(context);
		msgContainer.setOrientation(LinearLayout.HORIZONTAL);
		// 留言按钮
		commentButton = new ImageView(context);
		commentButton.setId(5);
		commentButton.setOnClickListener(this);
		commentButton.setImageDrawable(getResources().getDrawable(
				R.drawable.moment_message));
		LinearLayout.LayoutParams btnTextLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int msgLeftMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_msg_more_left_margin);
		btnTextLayoutParams.rightMargin = msgLeftMargin;
		btnTextLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		msgContainer.addView(commentButton, btnTextLayoutParams);

		// 点赞按钮
		likeButton = new ImageView(context);
		likeButton.setOnClickListener(this);
		likeButton.setId(3);
		likeButton.setTag(null);
		likeButton.setImageDrawable(getResources().getDrawable(
				R.drawable.moment_like));
		msgContainer.addView(likeButton, btnTextLayoutParams);
		// 更多
		ImageView momentMore = new ImageView(context);
		momentMore.setOnClickListener(this);
		momentMore.setId(6);
		momentMore.setImageDrawable(getResources().getDrawable(
				R.drawable.moment_more));
		LinearLayout.LayoutParams moreLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		int msgRightMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_msg_more_right_margin);
		moreLayoutParams.rightMargin = msgRightMargin;
		moreLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		msgContainer.addView(momentMore, moreLayoutParams);

		// 按钮容器
		LinearLayout.LayoutParams msgContainerLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, resources
						.getDimensionPixelSize(R.dimen.moment_card_comments_frame_height));
		msgContainerLayoutParams.gravity = Gravity.RIGHT;
		msgContainerLayoutParams.topMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_msg_top_margin);
		msgContainerLayoutParams.bottomMargin = resources
				.getDimensionPixelSize(R.dimen.moment_card_msg_bottom_margin);
		cardContainer.addView(msgContainer, msgContainerLayoutParams);
		// 线
		View bottomLine = new View(getContext());
		bottomLine.setBackgroundResource(R.color.moment_bottom_line_bkg);
		cardContainer.addView(bottomLine, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, resources
						.getDimensionPixelSize(R.dimen.line_size_1px)));

		addView(cardContainer);
	}

	/**
	 * Hidden, the heart is INVISIBLE and keeps its size and position for getWidth and
	 * getCenterOnScreen in playLikeAnimation, while the mask is GONE.
	 */
	final void setShowLikeAnimView(boolean toShow) {
		heartView.setVisibility(toShow ? VISIBLE : View.INVISIBLE);
		maskView.setVisibility(!toShow ? GONE : VISIBLE);
	}

	/**
	 * Visitors needing verification get a dialog instead. Otherwise, if not busy, the like is
	 * toggled: an unlike is reported at once with no animation, and a like plays a two-phase
	 * animation that LikeAnimatorListener reports when it ends.
	 */
	final void playLikeAnimation() {
		if (ProfileManager.getInstance().needsVerification()) {
			visitorDialog = new VisitorModeDialog(getContext(),
					ResourceHelper.getString(R.string.visitor_mode_dialog_moment_favor_msg));
			visitorDialog.show();
		} else if (!isBusy()) {
			// Counted before toggleLike, which leaves the record unchanged, so this is the count
			// before the tap.
			int likeCount = countLikes(this.moment.getDetail());
			String momentUin = moment.getDetail().getSubject();
			boolean isLike = toggleLike();
			if (!isLike) {// 取消喜欢
				itemClickListener.onInviteResult(isLike, momentUin);
			} else {// 喜欢
				this.likeAnimating = true;

				AnimatorSet animSet = new AnimatorSet();
				AnimatorSet showSet = new AnimatorSet();
				// Show phase: the mask fades in and the heart grows from 0 to 1 with overshoot
				// over 700 ms.
				long duration = 0;
				for (long l : ANIM_DELAYS) {
					duration += l;
				}
				showSet.playTogether(new Animator[] { ObjectAnimator.ofFloat(maskView, "alpha",
						new float[] { 0, 1 }).setDuration(duration) });
				AnimatorSet heartSet = new AnimatorSet();
				heartSet.playTogether(
						ObjectAnimator.ofFloat(heartView, "scaleX", new float[]{0,1}),
						ObjectAnimator.ofFloat(heartView, "scaleY", new float[]{0,1}));
				heartSet.setDuration(duration);
				heartSet.setInterpolator(new OvershootInterpolator());
				showSet.playTogether(new Animator[] { heartSet });

				// Fly phase, 750 ms: the mask fades out while the heart moves by the offset
				// between its screen center and the button's, shrinking from 1.2 to the width
				// ratio.
				AnimatorSet flySet = new AnimatorSet();
				int centerOfAnimateImage[] = UiUtils
						.getCenterOnScreen(heartView);
				int centerOfTargetLocation[] = UiUtils
						.getCenterOnScreen(likeButton);

				// 第一个点赞时点赞区尚未显示，目标位置需下移点赞区的高度
				if (likeCount == 0) {
					ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) likesView
							.getLayoutParams();
					// A 40 px strip with a 10 px top margin moves the target 50 px down.
					centerOfTargetLocation[1] = centerOfTargetLocation[1]
							+ (layoutParams.height + layoutParams.topMargin);
				}
				// A 48 px button and a 144 px heart give 0.333, so the heart ends at the button's
				// size.
				float targetScale = 1F * likeButton.getWidth()
						/ heartView.getWidth();
				flySet.playTogether(
						ObjectAnimator.ofFloat(maskView, "alpha", new float[]{1,0}),
						ObjectAnimator.ofFloat(heartView, "scaleX", new float[]{SCALE_FACTORS[(SCALE_FACTORS.length - 1)],targetScale}),
						ObjectAnimator.ofFloat(heartView, "scaleY", new float[]{SCALE_FACTORS[(SCALE_FACTORS.length - 1)],targetScale}),
						ObjectAnimator.ofFloat(heartView, "translationX",
								new float[] { 0,
										centerOfTargetLocation[0]
												- centerOfAnimateImage[0] }),
						ObjectAnimator.ofFloat(heartView, "translationY",
								new float[] { 0,
										centerOfTargetLocation[1]
												- centerOfAnimateImage[1] }));
				flySet.setDuration(750L);
				// The two phases run back to back, 1450 ms in all, before the listener's end
				// callback.
				animSet.playSequentially(showSet, flySet);
				animSet.addListener(new LikeAnimatorListener(this, momentUin));
				animSet.start();
			}
		}
	}

	/**
	 * Clears view animations on the heart and mask and hides both.
	 */
	public void cancelLikeAnimation() {
		heartView.clearAnimation();
		maskView.clearAnimation();
		setShowLikeAnimView(false);
	}

	/**
	 * Nothing happens without a listener. Cases follow the ids from initViews: 1 avatar, 3 like
	 * button, 5 comment button, 6 more button.
	 */
	@Override
	public void onClick(View view) {
		if (this.itemClickListener != null) {
			switch (view.getId()) {
			case 1:
				itemClickListener.onMomentClick(moment.getDetail());
				break;
			case 3:// 点赞
				if (ProfileManager.getInstance().needsVerification()) {
					visitorDialog = new VisitorModeDialog(getContext(),
							ResourceHelper.getString(R.string.visitor_mode_dialog_moment_favor_msg));

					visitorDialog.show();
				} else if (!isBusy()) {
					// Set before the toggle so a second tap during the bounce fails isBusy; unlike
					// the double-tap path, the result is reported immediately.
					likePending = true;
					boolean isLike = toggleLike();
					AnimationHelper
							.createBounceScale(likeButton,
									new PendingLikeResetListener(this)).start();
					itemClickListener.onInviteResult(isLike, moment.getDetail()
							.getSubject());
				}
				break;
			case 4:
				itemClickListener.onLikeClick(moment.getDetail());
				break;
			// The comment button uses the same onLikeClick handler as the comment links.
			case 5:// 留言
				itemClickListener.onLikeClick(moment.getDetail());
				break;
			case 6:// 更多
				itemClickListener.onCommentClick(moment.getDetail());
				break;
			}

		}

	}

	/**
	 * True while the button bounces, the heart animates or the liker strip reports that it is
	 * animating.
	 */
	private boolean isBusy() {
		return likeAnimating || likePending || likesView.isAnimating();
	}

	/**
	 * Direction comes from the record through hasMyLike; only the UI changes: selfLikeView is
	 * removed or added, the icon swapped and the shown count set to the record's count minus or
	 * plus one. A record count of 0 becomes 1 and shows the strip. Returns true for a new like.
	 */
	private boolean toggleLike() {
		int likeCount = countLikes(this.moment.getDetail());
		boolean isLike = false;
		if (hasMyLike(this.moment.getDetail().getLikers())) {
			// 点不赞
			likesView.removeMaskView(selfLikeView);
			likeButton.setImageResource(R.drawable.moment_like);
			likeCount--;
		} else {
			// 点赞
			if (selfLikeView == null) {
				selfLikeView = createAvatar(getContext(), ProfileManager
						.getInstance().getProfile(), UserManager
						.getInstance().getUin());
			}
			likesView.addMaskView(selfLikeView);
			likeButton.setImageResource(R.drawable.moment_like_red);
			isLike = true;
			likeCount++;
		}

		if (likeCount == 0) {
			likesView.setVisibility(GONE);
		} else {
			likesView.setVisibility(VISIBLE);
			setLikesViewNumber(likeCount);
		}

		return isLike;
	}

}
