/*
 * Vertical gift panel: a close arrow, an optional promotion block built from CoinsManager data,
 * and a horizontal RecyclerView of gifts fed through GoodsAdapter. Clicks on the arrow and the
 * promotion icon go to the shared GiftActionListener field, which GiftArrowClickListener and
 * SpecRoseClickListener read back from this view. setGifts must run before refreshGoods, since the
 * adapter is only created there. refreshSpecRose can be called again at any time: it builds the
 * promotion block on first use, updates its texts and icon, or removes it when no promotion info
 * exists.
 */
package com.dorratec.gift;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorratec.coins.CoinsManager;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.generated.PromotionInfo;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.UiUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * 礼物展示布局,包含一个横向list
 */
public class GiftGoodsView extends LinearLayout {
    private RecyclerView recyclerView = null;

    /**
     * Null until setGifts runs, and never empty afterwards, because setGifts replaces empty input
     * with four blank entries.
     */
    List<GiftGoods> gifts = null;

    private GoodsAdapter adapter = null;

    /**
     * Package-private so GiftArrowClickListener and SpecRoseClickListener can forward clicks
     * through it; may be null, which both check.
     */
    GiftActionListener listener = null;

    String uin = null;

    //特别的玫瑰布局
    private LinearLayout specRoseLayout = null;
    /**
     * These child views stay null until refreshSpecRose first finds promotion info; when the block
     * is removed only specRoseLayout is reset to null, and the rest are reassigned on the next
     * rebuild.
     */
    private SpaTextView specRoseTitle = null;
    private GifImageView specRoseGifIcon = null;
    private SimpleDraweeView specRoseIcon = null;
    private SpaTextView specRoseDescription = null;
    private SpaTextView specRoseCoins = null;


    /**
     * Builds the whole layout at once; the list stays empty until setGifts is called.
     */
    public GiftGoodsView(String uin, Context context, GiftActionListener listener) {
        super(context);
        this.uin = uin;
        this.listener = listener;
        initViews();
    }

    public void setUin(String uin) {
        this.uin = uin;
        // The adapter exists only after the first setGifts, so earlier calls just store the uin.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 初始化UI布局
    private void initViews() {
        this.setOrientation(LinearLayout.VERTICAL);
        this.setBackgroundResource(R.drawable.buy_gift_view_bkg);

        // 关闭箭头
        ImageView arrowIcon = new ImageView(this.getContext());
        // The arrow only reports a close request through the listener; it does not remove this
        // view itself.
        arrowIcon.setOnClickListener(new GiftArrowClickListener(this));
        arrowIcon.setImageResource(R.drawable.buy_gift_view_index);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        layoutParams.topMargin = ResourceHelper.getDimensionPixelSize(
                R.dimen.gift_goods_layout_arrow_top_margin);
        layoutParams.rightMargin = ResourceHelper.getDimensionPixelSize(
                R.dimen.gift_goods_layout_arrow_right_margin);
        layoutParams.gravity = Gravity.RIGHT;
        this.addView(arrowIcon, layoutParams);

        //第一部分规格的特别的有优惠的布局
        refreshSpecRose();

        // refreshSpecRose ran before this line, while recyclerView was still null, so any
        // promotion block was appended after the arrow and therefore sits above the list.
        recyclerView = new RecyclerView(this.getContext());
        LinearLayoutManager layoutManager = new LinearLayoutManager(
                this.getContext(),
                LinearLayoutManager.HORIZONTAL, false);

        recyclerView.setLayoutManager(layoutManager);

        // Height is one item width plus the coin-number margin and the below-gift band. gifts is
        // still null at this point, so the width is computed for 4 items whatever list arrives
        // later.
        LinearLayout.LayoutParams recyParam = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                getGiftGoodsItemWidth() +
                ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_coins_num_top_margin) +
                ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_below_gift_layout_height));

        recyParam.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_top_margin);

        this.addView(recyclerView, recyParam);
    }

    /**
     * 设置特别规格的礼物的gif图片
     */
    public void setSpecRoseGifImage(Uri gifUri){
        // Ignored until the promotion block has been built at least once.
        if (this.specRoseGifIcon != null){
            this.specRoseGifIcon.setImageURI(gifUri);
        }
    }

    /**
     * 刷新特殊玫瑰花礼物的布局
     * 该礼物可能是优惠也可能没有优惠
     */
    public void refreshSpecRose(){
        // Null info means no promotion block; the else branch removes an existing one.
        PromotionInfo promotionInfo = CoinsManager.getInstance().getCoinsInfo();
        if (promotionInfo != null){
            //如果可能优惠信息的界面为空,直接创建并加入进去
            if (this.specRoseLayout == null){
                LayoutInflater inflater = LayoutInflater.from(this.getContext());
                this.specRoseLayout = (LinearLayout) inflater.inflate(
                        R.layout.buy_gift_view_sepc_rose_layout,
                        null);

                //加入到listview上面
                int roomIndex = this.indexOfChild(recyclerView);
                // indexOfChild gives -1 while the list is not yet added, as during initViews, so
                // the block is appended; otherwise it is inserted just above the list.
                if (roomIndex < 0) {
                    this.addView(this.specRoseLayout);
                } else {
                    this.addView(this.specRoseLayout, roomIndex);
                }

                this.specRoseTitle = (SpaTextView) this.specRoseLayout.findViewById(
                        R.id.buy_gift_view_spec_rose_layout_title);
                this.specRoseGifIcon= (GifImageView) this.specRoseLayout.findViewById(
                        R.id.buy_gift_view_spec_rose_layout_gif_icon);
                this.specRoseIcon = (SimpleDraweeView) this.specRoseLayout.findViewById(
                        R.id.buy_gift_view_spec_rose_layout_icon);

                // A default placeholder is shown until the icon loads, and both are scaled with
                // CENTER_INSIDE, so they are centered without cropping.
                GenericDraweeHierarchyBuilder builder = new GenericDraweeHierarchyBuilder(this.getResources());
                builder.setPlaceholderImage(this.getResources().getDrawable(R.drawable.buy_gift_view_spec_rose_default_icon), ScalingUtils.ScaleType.CENTER_INSIDE);
                builder.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_INSIDE);
                this.specRoseIcon.setHierarchy(builder.build());

                this.specRoseDescription = (SpaTextView) this.specRoseLayout.findViewById(
                        R.id.buy_gift_view_spec_rose_layout_description);
                this.specRoseDescription.setTypeface(UiUtils.getMinionBoldTypeface());

                this.specRoseCoins = (SpaTextView) this.specRoseLayout.findViewById(R.id.buy_gift_view_spec_rose_layout_coins);
            }

            //判断是否有优惠,设置显示
            if (promotionInfo.getPromotionCount() == 0){
                // No promotions left: both icons are dimmed to 30% alpha and the click handler is
                // removed, so the gift cannot be sent from here.
                this.specRoseGifIcon.setAlpha(0.3f);
                this.specRoseIcon.setAlpha(0.3f);
                this.specRoseIcon.setOnClickListener(null);
            }
            else{
                this.specRoseGifIcon.setAlpha(1.0f);
                this.specRoseIcon.setAlpha(1.0f);
                // The new listener captures this promotionInfo, so a click uses the data from the
                // latest refresh.
                this.specRoseIcon.setOnClickListener(new SpecRoseClickListener(this, promotionInfo));
            }

            this.specRoseIcon.setImageURI(ValueUtils.toUri(promotionInfo.getIconUrl()));

            // The first occurrence of the highlight text is colored red. It must occur in the
            // title, because indexOf returns -1 otherwise and setSpan rejects a negative start.
            // Example: title "Buy 3 roses" with highlight "3 roses" spans 4 to 11.
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(promotionInfo.getTitle());
            spannableBuilder.setSpan(
                    new ForegroundColorSpan(ResourceHelper.getColor(R.color.red_warning)),
                    promotionInfo.getTitle().indexOf(promotionInfo.getHighlightText()),
                    promotionInfo.getTitle().indexOf(promotionInfo.getHighlightText()) + promotionInfo.getHighlightText().length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            this.specRoseTitle.setText(spannableBuilder);
            // A null or empty suffix adds nothing; otherwise it is appended directly, with no
            // separator.
            this.specRoseDescription.setText(promotionInfo.getDescription() +
                    (TextUtils.isEmpty(promotionInfo.getDescriptionSuffix()) ? "" :
                            promotionInfo.getDescriptionSuffix()));
            this.specRoseCoins.setText(promotionInfo.getCoinsText());
        }
        else{
            if (this.specRoseLayout != null) {
                this.removeView(specRoseLayout);
                this.specRoseLayout = null;
            }
        }
    }

    //填充列表数据
    public void setGifts(List<GiftGoods> gifts) {
        // Null or empty input becomes four blank GiftGoods, so the list still gets four entries;
        // the caller's list object is not modified.
        if (gifts == null || gifts.isEmpty()) {
            gifts = new ArrayList<>();
            for (int i = 0; i < 4; i++) {
                gifts.add(new GiftGoods());
            }
        }
        this.gifts = gifts;

        // The adapter is created on the first call only; later calls reuse it and just notify.
        if (adapter == null) {
            adapter = new GoodsAdapter(this);
            recyclerView.setAdapter(adapter);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Width of one gift cell: screen width minus two outer margins and two margins per visible
     * cell, divided by the visible count, which is 4, or 4.5 when there are more than 4 gifts.
     * Example: screen 1080 and margin 10 with 5 gifts gives (1080 - 20 - 90) / 4.5 = 215 after
     * truncation; with 4 gifts, (1080 - 20 - 80) / 4 = 245.
     */
    final int getGiftGoodsItemWidth(){
        float size = 4.0f;
        if (gifts != null && gifts.size() > 4){
            size += 0.5f;
        }
        return (int)(((ScreenUtils.getScreenWidth() -
                ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_x_margin) * 2 -
                ResourceHelper.getDimensionPixelSize(R.dimen.gift_goods_list_item_x_margin) * 2*(size))/size));
    }


    /**
     * False for a null or empty description, true otherwise.
     */
    boolean hasDescription(GiftGoods gift){
        if (TextUtils.isEmpty(gift.getDescription())){
            return false;
        }

        return true;
    }

    /**
     * Requires a prior setGifts call, because adapter stays null until then.
     */
    public void refreshGoods() {
        adapter.notifyDataSetChanged();
    }
}
