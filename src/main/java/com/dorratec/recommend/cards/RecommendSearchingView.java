/*
 * Shows a bottom-centred tips text and, once requested, a video behind it for the searching state.
 * The text view is built in the constructor; the video is created on the first showSearchingVideo
 * call and afterwards only resumed or paused.
 */
package com.dorratec.recommend.cards;

import android.content.Context;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.dorratec.ui.PlayVideoView;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class RecommendSearchingView  extends FrameLayout {

    private SpaTextView tipsView = null;

    private PlayVideoView videoView;


    public RecommendSearchingView(Context context) {
        super(context);

        tipsView = new SpaTextView(context);
        // A transparent highlight together with the LinkMovementMethod set below lets
        // ClickableSpan tips, such as the browse link, react to taps without a coloured press
        // highlight.
        tipsView.setHighlightColor(0);
        tipsView.setGravity(Gravity.CENTER_HORIZONTAL);
        tipsView.setTextColorResId(R.color.recommend_tips_view_tips_textcolor);
        tipsView.setTextSizePixelResId(R.dimen.recommend_tips_view_tips_text_size);
        FrameLayout.LayoutParams tips = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        tips.bottomMargin = getResources().getDimensionPixelSize(R.dimen.recommend_searching_view_tips_bottom_margin);
        tips.leftMargin = getResources().getDimensionPixelSize(R.dimen.recommend_tips_view_tips_x_margin);
        tips.rightMargin = getResources().getDimensionPixelSize(R.dimen.recommend_tips_view_tips_x_margin);
        addView(tipsView, tips);
        tipsView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setTips(CharSequence text) {
        this.tipsView.setText(text);
    }

    public void hideSearchingVideo() {
        if (videoView != null) {
            videoView.pause();
        }
    }

    public void showSearchingVideo() {
        if (videoView == null) {
            videoView = new PlayVideoView(getContext());
            // Height is the screen minus the tab bar and the navigation bar, and width keeps a
            // 750:1334 ratio, so a height of 1334 gives 750 and a height of 1000 gives 562.
            int navigationBarHeight = ScreenUtils.getScreenHeight() - getResources().getDimensionPixelSize(R.dimen.tab_bar_height) - ScreenUtils.getNavigationBarHeight();
            int videoWidth = (int) (navigationBarHeight / 1334f * 750.f);
            int videoHeight = navigationBarHeight;
            // Index 0 places the video behind the tips text.
            addView(videoView, 0, new FrameLayout.LayoutParams(videoWidth, videoHeight, Gravity.CENTER_HORIZONTAL));
            videoView.playRawResource(R.raw.recommend_searching_video);
        } else {
            videoView.start();
        }
    }
}
