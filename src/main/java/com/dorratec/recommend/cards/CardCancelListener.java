/*
 * On a dialog button click, releases the view's top card and drops its reference to the dialog.
 */
package com.dorratec.recommend.cards;

import android.content.DialogInterface;

class CardCancelListener implements DialogInterface.OnClickListener {
  final RecommendCardView view;
  CardCancelListener(RecommendCardView view){
    this.view=view;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    view.releaseTopCard(true);
    view.dialog = null;
  }
}
