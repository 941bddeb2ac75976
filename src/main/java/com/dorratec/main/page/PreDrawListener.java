/*
 * One-shot pre-draw hook that first removes itself, so it fires only once, then starts the
 * activity's enter animation after layout.
 */
package com.dorratec.main.page;

import android.view.ViewTreeObserver;

class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
  final BaseActivity activity;

  PreDrawListener(BaseActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onPreDraw() {
    activity.contentContainer.getViewTreeObserver().removeOnPreDrawListener(this);
    activity.runEnterAnimation();
    return true;
  }
}
