/*
 * On a dialog button click, passes accepted to UserSetting.setNeverSlideCard, resolves the swipe
 * in that direction, then clears the view's reference to the dialog.
 */
package com.dorratec.recommend.cards;

import android.content.DialogInterface;

import com.dorratec.user.UserSetting;

class CardConfirmListener implements DialogInterface.OnClickListener {
  final RecommendCardView view;
  final boolean accepted;
  CardConfirmListener(RecommendCardView view,boolean accepted){
    this.view=view;
    this.accepted=accepted;
  }
  @Override
  public void onClick(DialogInterface dialog, int which) {
    UserSetting.getInstance().setNeverSlideCard(accepted, false);
    view.resolveSwipe(accepted, false, true);
    view.dialog = null;
  }
}
