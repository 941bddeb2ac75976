/*
 * Stacks the recommendation screen's layers in one FrameLayout: the searching view at the back,
 * the card-playing view above it, and a full-size mask on top, since later children draw over
 * earlier ones. The constructor builds all three with the playing view and the mask hidden, and
 * most other methods forward to the playing or searching view.
 */
package com.dorratec.recommend.cards;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.dorratec.db.generated.MessageRecord;
import com.spa.dorratec.R;

import java.util.List;

public class RecommendCardContainer extends FrameLayout {

    /**
     * Created in the constructor; some forwarders check it with hasPlayingView and return null or
     * false when it is absent, others call it directly.
     */
    private RecommendPlayingView playingView;

    private View maskView;

    private RecommendSearchingView searchingView;

    public RecommendCardContainer(Context context) {
        super(context);
        // Children may draw beyond this container's bounds and its padding.
        setClipChildren(false);
        setClipToPadding(false);
        setBackgroundResource(R.color.recommend_view_bkg);

        searchingView = new RecommendSearchingView(getContext());
        addView(searchingView);

        playingView = new RecommendPlayingView(getContext());
        playingView.setVisibility(View.GONE);
        addView(playingView);

        // Added last with MATCH_PARENT so that, once made visible through getMaskView, it covers
        // both other layers.
        maskView = new View(context);
        maskView.setBackgroundResource(R.color.black_mask);
        maskView.setVisibility(View.GONE);
        addView(maskView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getMaskView() {
        return maskView;
    }


    public RecommendCardViewItem getPlayingTopCardView() {
        return !hasPlayingView() ? null : playingView.getPlayingTopCardView();
    }

    public void setPlayingControls(boolean canShowFlower, boolean canShowUndo, boolean canShowGift) {
        if (hasPlayingView())
            playingView.setCardStackState(canShowFlower, canShowUndo, canShowGift);
    }

    public void setRecommendPlayingViewListener(RecommendPlayingListener listener) {
        playingView.setRecommendPlayingViewListener(listener);
    }

    public MessageRecord getPlayingTopCardData() {
        return playingView.getTopCardData();
    }

    public List<MessageRecord> getPlayingCardData() {
        return !hasPlayingView() ? null : playingView.getAllItem();
    }

    private boolean hasPlayingView() {
        return playingView != null;
    }

    /**
     * Returns the result of playingView.updateCards, or false when there is no playing view.
     */
    public boolean replacePlayingCards(List<MessageRecord> items, boolean withAnimation) {
        return !hasPlayingView() ? false : playingView.updateCards(items, withAnimation);
    }

    public void setPlayingCards(List<MessageRecord> items) {
        if (hasPlayingView())
            playingView.replaceCards(items);
    }

    public void hidePlayingView() {
        playingView.setVisibility(View.GONE);
    }

    public void showPlayingView() {
        playingView.setVisibility(View.VISIBLE);
    }

    public void setSearchingTips(CharSequence tips) {
        if (searchingView!=null){
            searchingView.setTips(tips);
        }
    }

    public void setUndoEnable(boolean enable) {
        playingView.setUndoEnable(enable);
    }

    public void setGiftEnable(boolean enable) {
        playingView.setGiftEnable(enable);
    }


    public void showSearching() {
        searchingView.showSearchingVideo();
    }

    public void hideSearching() {
        searchingView.hideSearchingVideo();
    }
}
