/*
 * Shows the registration avatar step as a vertical layout: it inflates its children, fills the
 * name, summary and a two-link terms line from the Profile, and shows the avatar from a picked
 * file path or else from profile.headUrl. Taps on the head area and on the save button go to the
 * RegisterActionListener as onRegisterStart and onRegisterFinish. The constructor does not call
 * refreshHead, so visibilities and the image are set only once setHeadPath is called, as
 * RegisterChoosedHeadActivity does right after construction. HeadActionListener reads the loaded
 * bitmap through getFacebookHeadBmp.
 */
package com.dorratec.register;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.profile.Profile;
import com.dorratec.ui.loading.CircleProgressDrawable;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

public class ChooseHeadView extends LinearLayout implements View.OnClickListener {

    /**
     * initViews must run before populateContent, which writes to nameView and descView and reads
     * profile.
     */
    public ChooseHeadView(Context context, Profile profile, RegisterActionListener listener) {
        super(context);

        this.setOrientation(VERTICAL);
        this.profile = profile;

        initViews();

        populateContent();

        this.listener = listener;
    }

    private void populateContent() {
        nameView.setText(profile.name);
        descView.setText(profile.getSummary());

        //底部文字内容
        SpaTextView bottomTips = (SpaTextView) this.findViewById(R.id.register_choose_head_bottom_tips);
        // A transparent highlight keeps a tapped clickable span from showing a coloured
        // background.
        bottomTips.setHighlightColor(Color.TRANSPARENT);

        // The full text and the terms and privacy phrases come from string resources and are drawn
        // in white; the two click listeners are passed in the same order as the two phrases.
        UiUtils.setTwoClickableTexts(
                bottomTips,
                ResourceHelper.getString(R.string.splash_bottom_text),
                ResourceHelper.getString(R.string.splash_bottom_text_high_light_terms),
                ResourceHelper.getString(R.string.splash_bottom_text_high_light_privacy),
                ResourceHelper.getColor(R.color.white),
                new BackClickListener(this),
                new NextClickListener(this)
        );
    }


    /**
     * Stores the path and redraws at once; a null or empty path falls back to profile.headUrl or
     * the tap hint, as refreshHead decides.
     */
    public void setHeadPath(String headPath) {
        this.headPath = headPath;
        refreshHead();
    }

    private void refreshHead() {

        // Three states. With no path and no headUrl, the tap hint shows. With no path but a headUrl,
        // the image loads from headUrl as a URI. With a picked path, that file shows with the name
        // and description. A path always wins over headUrl.
        if (TextUtils.isEmpty(headPath) && TextUtils.isEmpty(profile.headUrl)) {
            tapToSetView.setVisibility(VISIBLE);
            nameView.setVisibility(GONE);
            descView.setVisibility(GONE);
        } else if (TextUtils.isEmpty(headPath) && !TextUtils.isEmpty(profile.headUrl)) {//说明显示facebook
            tapToSetView.setVisibility(GONE);
            nameView.setVisibility(GONE);
            descView.setVisibility(GONE);
            ImageLoader.loadUriImage(avatarView, ValueUtils.toUri(profile.headUrl), new AvatarLoadListener(this));
        } else {
            tapToSetView.setVisibility(GONE);
            nameView.setVisibility(VISIBLE);
            descView.setVisibility(VISIBLE);
            avatarView.setImageURI(ValueUtils.toUri(headPath));
        }
    }

    private void initViews() {
        // Inflating with this as root attaches the children, so the findViewById calls below can
        // find them.
        LayoutInflater.from(this.getContext()).inflate(R.layout.register_choose_head_view, this);

        headLayout = (FrameLayout) this.findViewById(R.id.register_choose_head_layout);
        tapToSetView = (SpaTextView) this.findViewById(R.id.register_choose_head_tap_to_set);
        tapToSetView.setTypeface(UiUtils.getGloberRegularTypeface());
        avatarView = (SimpleDraweeView) this.findViewById(R.id.register_choose_head_user_head);
        // This is the same view as headLayout; a tap on it reaches onClick and then
        // onRegisterStart.
        this.findViewById(R.id.register_choose_head_layout).setOnClickListener(this);

        //设置hierarchy
        Drawable failDrawable = getResources().getDrawable(R.drawable.imageview_placeholder_image_no_l);
        // Used below as the placeholder image, not as a failure image, tinted with the photo
        // background colour.
        failDrawable = ResourceHelper.applyTint(failDrawable, getResources().getColor(R.color.register_choose_head_photo_bkg));

        com.facebook.drawee.generic.GenericDraweeHierarchyBuilder builder = new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(getResources());
        // The image and the placeholder are both centre-cropped, CircleProgressDrawable shows load
        // progress, and the corners are rounded by a dimension resource.
        avatarView.setHierarchy(builder.setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
                .setPlaceholderImage(failDrawable, com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP)
                .setProgressBarImage(new CircleProgressDrawable())
                .setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setCornersRadius(ResourceHelper.getDimensionPixelSize(R.dimen.register_choose_head_loading_bkg_round_radius)))
                .build());


        nameView = (SpaTextView) this.findViewById(R.id.register_choose_head_user_name);
        descView = (SpaTextView) this.findViewById(R.id.register_choose_head_user_description);
        UiUtils.addSafeGlobalLayoutListener(headLayout, new SquareLayoutListener(this));
        this.findViewById(R.id.register_choose_head_save_btn).setOnClickListener(this);
    }

    /**
     * Returns facebookHeadBmp; while it is null, HeadActionListener.onRegisterFinish submits
     * nothing when no file path has been picked.
     */
    public Bitmap getFacebookHeadBmp() {
        return facebookHeadBmp;
    }

    /**
     * Returns headLayoutWidth, which starts at 0.
     */
    public int getHeadLayoutWidth() {
        return headLayoutWidth;
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; the null checks cover a missing listener, since clicks are wired
        // in initViews before the constructor stores it.
        switch (v.getId()) {
            case R.id.register_choose_head_layout:
                if (listener != null) {
                    listener.onRegisterStart();
                }
                break;
            case R.id.register_choose_head_save_btn:
                if (listener != null) {
                    listener.onRegisterFinish();
                }
                break;
            default:
                break;
        }
    }

    protected Profile profile = null;
    protected String headPath = null;
    protected SimpleDraweeView avatarView;
    RegisterActionListener listener = null;
    FrameLayout headLayout;
    int headLayoutWidth = 0;
    SpaTextView descView;
    SpaTextView tapToSetView;
    SpaTextView nameView;
    Bitmap facebookHeadBmp = null;

}
