/*
 * One recommendation card: a square head photo, a name, an info line, and a verify badge, inflated
 * from recommend_card_item. setRecommendInfo binds a MessageRecord. It loads the photo, writes the
 * name, and builds an info line of the summary, gender, ethnicity and religion joined by " / " and
 * ellipsized to the card width. A priority head path set through setPrioHeadPath replaces the
 * record's photo until a record for another user id is bound. When clipping is enabled, onDraw
 * limits this view's own drawing to the region from the info line down.
 */
package com.dorratec.recommend.cards;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratec.db.generated.MessageRecord;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.Profile;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.view.SimpleDraweeView;
import android.support.v7.widget.CardView;
import com.spa.dorratec.R;

public class RecommendCardViewItem extends FrameLayout implements ViewTreeObserver.OnGlobalLayoutListener {

    protected SimpleDraweeView headView;
  
    protected SpaTextView nameView;

    protected SpaTextView infoView;

    private com.facebook.drawee.controller.BaseControllerListener controllerListener;
 
    private MessageRecord recommendInfo;

    private ImageView vipIcon = null;

    private ImageView verifyIcon = null;

    private View contentView;

    private CardView cardView = null;

    private Profile profile = null;

    /**
     * A non-empty prioHeadPath takes precedence over recommendInfo.getHeadPath() in both
     * loadHeadImage and getCurrentHeadPath.
     */
    private String prioHeadPath = null;

    /**
     * Despite its name, this holds the user id the priority path was set for, and setRecommendInfo
     * compares ids against it.
     */
    private String lastHeadPath = null;

    private Rect clipRect = null;

    private boolean clipEnabled = false;

    public RecommendCardViewItem(Context context) {
        this(context, null);
    }

    public RecommendCardViewItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecommendCardViewItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.recommend_card_item, this);
        cardView = (CardView) findViewById(R.id.recommed_card_view);
        contentView = findViewById(R.id.card_content);
        headView = (SimpleDraweeView) findViewById(R.id.head_imageView);
        nameView = (SpaTextView) findViewById(R.id.name_textView);
        nameView.setTypeface(UiUtils.getChaparralRegularTypeface());
        infoView = (SpaTextView) findViewById(R.id.info_textView);
        vipIcon = (ImageView) findViewById(R.id.name_textView_mixy_vip_icon);
        verifyIcon = (ImageView) findViewById(R.id.name_textView_verify_icon);
        // The head is a square as wide as the computed card width, and that width needs a top
        // activity to exist while the card is built.
        setHeadViewSize(getShowCardWidth());
        UiUtils.addSafeGlobalLayoutListener(this, this);
    }

    public void setBaseControllerListener(com.facebook.drawee.controller.BaseControllerListener controllerListener) {
        // The stored listener is only used the next time loadHeadImage runs; an image already
        // loading keeps its old listener.
        if (this.controllerListener != controllerListener) {
            this.controllerListener = controllerListener;
        }
    }

    public void setIsClip(boolean isClip) {
        this.clipEnabled = isClip;
    }

    private void setVerifiedIcon(Profile profile) {
        // The verify icon shows whenever profile.isVip() is true, and the vipIcon field is not
        // used here.
        if (profile.isVip()) {
            verifyIcon.setVisibility(View.VISIBLE);
            verifyIcon.setImageResource(R.drawable.photo_verify);
        } else {
            verifyIcon.setVisibility(View.GONE);
        }
    }

    public void setPrioHeadPath(String prioHeadPath) {
        this.prioHeadPath = prioHeadPath;
        // Needs recommendInfo to be bound already, since this reads its user id and then reloads
        // the image right away.
        lastHeadPath = recommendInfo.getUserId();
        loadHeadImage();
    }

    public String getCurrentHeadPath() {
        return TextUtils.isEmpty(prioHeadPath) ? recommendInfo.getHeadPath() : prioHeadPath;
    }

    public void setRecommendInfo(final MessageRecord recommendInfo) {
        // A null record is ignored and the previous content stays, and getUserId must be non-null
        // here.
        if (recommendInfo != null) {
            // clear the set head image path.
            if (!recommendInfo.getUserId().equals(lastHeadPath)) {
                prioHeadPath = null;
                lastHeadPath = null;
            }
            this.recommendInfo = recommendInfo;
            profile = new Profile(this.recommendInfo.getProfileData());
            loadHeadImage();
            // Undoes hideContent, which used INVISIBLE so the card kept its size while empty.
            contentView.setVisibility(View.VISIBLE);
            nameView.setText(this.recommendInfo.getName());
            updateInfoText();
            setVerifiedIcon(profile);
        }
    }

    private void updateInfoText() {
        String info = buildInfoText(recommendInfo);

        // The space is the card width minus the name margin on both sides. A 1080-pixel screen
        // with a 40-pixel card margin and a 30-pixel name margin leaves 1000 - 60 = 940 pixels.
        final String infoText = TextUtils.ellipsize(info, infoView.getPaint(),
                getShowCardWidth() - ResourceHelper.getDimensionPixelSize(R.dimen.recommend_card_item_name_horizontal_margin) * 2,
                TextUtils.TruncateAt.END).toString();

        infoView.setText(infoText);
    }

    private int getShowCardWidth(){
         // The card margin depends on whether the top activity's window has a navigation bar.
         return UiUtils.hasNavigationBar(ActivityStackManager.getInstance().getTopActivity().getWindowManager())
                 ? ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.recommend_card_item_horizontal_margin_has_bottom_navigator) * 2
                 : ScreenUtils.getScreenWidth() - getResources().getDimensionPixelSize(R.dimen.recommend_card_item_horizontal_margin) * 2;
    }

    private String buildInfoText(MessageRecord recommendInfo) {
        String result;
        if (recommendInfo == null) {
            result = "";
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            int separaterStartIndex = " / ".length();
            // A null summary is skipped, but an empty one still adds a bare separator. The other
            // three fields are skipped when null or empty.
            if (recommendInfo.getSummary() != null) {
                stringBuilder.append(" / ").append(recommendInfo.getSummary());
            }
            Profile profile = new Profile(recommendInfo.getProfileData());
            if (!TextUtils.isEmpty(profile.gender)) {
                stringBuilder.append(" / ").append(profile.gender);
            }
            if (!TextUtils.isEmpty(profile.ethnicity)) {
                stringBuilder.append(" / ").append(profile.ethnicity);
            }
            if (!TextUtils.isEmpty(profile.religion)) {
                stringBuilder.append(" / ").append(profile.religion);
            }
            // drop the leading separator
            result = stringBuilder.substring(stringBuilder.length() == 0 ? 0 : separaterStartIndex);
        }
        return result;
    }

    public void loadHeadImage() {
        String headPath = TextUtils.isEmpty(prioHeadPath) ? recommendInfo.getHeadPath() : prioHeadPath;
        ImageLoader.loadImageWithFallback(headView, headPath, 640, ImageLoader.createRecommendCardHierarchy(getResources()), controllerListener);
    }

    public SimpleDraweeView getHeadView() {
        return headView;
    }

    public void hideContent() {
        contentView.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onGlobalLayout() {
    }

    private void setHeadViewSize(int width) {
        ViewGroup.LayoutParams headViewlp = headView.getLayoutParams();
        headViewlp.width = width;
        headViewlp.height = width;
        headView.setLayoutParams(headViewlp);
    }

    public MessageRecord getRecommendInfo() {
        return recommendInfo;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (clipEnabled) {
            if (clipRect == null) {
                clipRect = new Rect();
            }
            // The clip runs from the info view's top to the bottom, so anything above the info
            // line is left out of this view's own drawing. The Rect is reused between frames.
            clipRect.set(0, infoView.getTop(), getWidth(), getHeight());
            canvas.clipRect(clipRect);
        }
        super.onDraw(canvas);
    }

}
