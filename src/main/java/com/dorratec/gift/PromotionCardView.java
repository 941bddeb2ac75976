/*
 * Card view that inflates promotion_card_view into itself, loads a background image from a URL
 * over a stretched placeholder, and sets up its bottom button from bottomBtnType. A click on the
 * button text goes through PromotionShareClickListener or PromotionSendClickListener, which call
 * the listener field set by setOnPromotionCardClickListener. Clicks do nothing while that field is
 * null.
 */
package com.dorratec.gift;

import android.content.Context;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

/**
 * 优惠卡片view
 */
public class PromotionCardView extends LinearLayout {
    private SimpleDraweeView bkgView = null;
    /**
     * Package-private so the button click classes can read it; it is read at click time, so it may
     * be set after construction.
     */
    PromotionCardClickListener listener = null;

    /**
     * Handled values are 0 for no button, 1 for share and 2 for send. Any other value leaves the
     * button as inflated, with no text or click handler set.
     */
    private int bottomBtnType = 0;

    public PromotionCardView(Context context,int bottomBtnType, String url){
        super(context);

        this.bottomBtnType = bottomBtnType;
        initView(context, bottomBtnType, url);
    }

    public int getBottomBtnType(){
        return this.bottomBtnType;
    }

    private void initView(Context context, int bottomBtnType, String bkgUrl){
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER_HORIZONTAL);

        // Inflating with this as the root attaches the layout directly, so the findViewById calls
        // below search the card.
        LayoutInflater.from(this.getContext()).inflate(R.layout.promotion_card_view, this);

        bkgView = (SimpleDraweeView) this.findViewById(R.id.promotion_card_bkg);
        GenericDraweeHierarchyBuilder builder2 = new GenericDraweeHierarchyBuilder(this.getResources());
        // FIT_XY stretches both the placeholder and the loaded image to the view size, ignoring
        // aspect ratio.
        builder2.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        builder2.setPlaceholderImage(this.getResources().getDrawable(R.drawable.gift_card_default_bkg), ScalingUtils.ScaleType.FIT_XY);
        bkgView.setHierarchy(builder2.build());

        SpaTextView bottomBtnText = (SpaTextView)this.findViewById(R.id.promotion_card_card_bottom_btn_text);
        LinearLayout bottomBtnLayout = (LinearLayout)this.findViewById(R.id.promotion_card_card_bottom_btn);

        // 0: 无按钮, 1: 分享, 2: 发送
        switch (bottomBtnType){
            case 0:
                bottomBtnLayout.setVisibility(LinearLayout.GONE);
                break;
            case 1:
                bottomBtnLayout.setVisibility(LinearLayout.VISIBLE);
                bottomBtnText.setText(R.string.gift_card_bottom_btn_share);
                bottomBtnText.setOnClickListener(new PromotionShareClickListener(this));
                break;
            case 2:
                bottomBtnText.setText(R.string.gift_card_bottom_btn_send);
                bottomBtnText.setOnClickListener(new PromotionSendClickListener(this));
                break;
            default:
                break;
        }

        loadBkgImage(bkgUrl);
    }

    private void loadBkgImage(String iconUrl){
        Uri uri = ValueUtils.toUri(iconUrl);
        bkgView.setImageURI(uri);
    }

    public void setOnPromotionCardClickListener(PromotionCardClickListener listener){
        this.listener = listener;
    }
}
