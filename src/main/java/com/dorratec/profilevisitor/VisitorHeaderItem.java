package com.dorratec.profilevisitor;

/**
 * Header row with no visitor record; it is drawn by VisitorBuyVipTipView.
 */
public class VisitorHeaderItem extends VisitorItemBase
{

	public VisitorHeaderItem()
	{
		// type 1 is the buy-vip tip row
		super(1, null);
	}

}
