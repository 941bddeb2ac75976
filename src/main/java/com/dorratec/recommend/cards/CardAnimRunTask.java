/*
 * Starts the card view's current animator when run, so it can be posted as a task.
 */
package com.dorratec.recommend.cards;

class CardAnimRunTask implements Runnable {
  final RecommendCardView view;
  CardAnimRunTask(RecommendCardView view){
    this.view=view;
  }

  @Override
  public void run() {
    view.cardAnimator.start();
  }
}
