/*
 * Finds the tapped button's position in the view's button list and passes the goods item at that
 * position to the listener.
 */
package com.dorratec.boost;

import android.view.View;

class BoostButtonClickListener implements View.OnClickListener{
	final BuyBoostView owner;
	BoostButtonClickListener(BuyBoostView view){owner=view;}
	@Override
	public void onClick(View view) {
		if(owner.listener!=null)
		{
			int index=owner.buttons.indexOf(view);
			if(index>=0 && index < owner.items.size())
			{
				owner.listener.onSelected(owner.items.get(index));
			}
		}
		
	}
}
