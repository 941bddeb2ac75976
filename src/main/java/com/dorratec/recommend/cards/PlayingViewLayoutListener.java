/*
 * On every global layout, sizes the blurred backdrop to a square 1.5 times the playing view's
 * width; a 720 px wide view gives a 1080 by 1080 backdrop.
 */
package com.dorratec.recommend.cards;

import android.view.ViewTreeObserver;

class PlayingViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final RecommendPlayingView playingView;

    PlayingViewLayoutListener(RecommendPlayingView v) {
        playingView = v;
    }

    @Override
    public void onGlobalLayout() {
        playingView.headView.getLayoutParams().width = (int) (playingView.getWidth() * 1.5);
        playingView.headView.getLayoutParams().height = (int) (playingView.getWidth() * 1.5);
        playingView.headView.requestLayout();
    }
}
