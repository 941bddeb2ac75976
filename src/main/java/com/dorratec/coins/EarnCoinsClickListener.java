/*
 * A click on the earn-coins row asks the view's action listener to show the buy dialog, if a
 * listener is set.
 */
package com.dorratec.coins;

import android.view.View;

class EarnCoinsClickListener implements View.OnClickListener
{
    final CoinsView coinsView;

    EarnCoinsClickListener(CoinsView coinsView)
    {
        this.coinsView = coinsView;
    }

    @Override
    public void onClick(View v)
    {
        if (coinsView.listener != null)
            coinsView.listener.showBuyDialog();
    }
}
