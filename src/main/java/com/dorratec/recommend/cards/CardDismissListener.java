/*
 * Whenever the dialog is dismissed, for any reason, the view's top card is released.
 */
package com.dorratec.recommend.cards;

import android.content.DialogInterface;

class CardDismissListener implements DialogInterface.OnDismissListener {
  final RecommendCardView view;
  CardDismissListener(RecommendCardView view){
    this.view=view;
  }
  @Override
  public void onDismiss(DialogInterface dialog) {
    view.releaseTopCard(true);
  }
}
