package com.lorlerex.ui;

/**
 * the select listener for Wheel
 * 
 */
public interface WheelSelectListener {

	/** 
	* selected item has been changed
	* 
	* @param newItemPosition the new selected item's position
	* @param newValue the new selected item's text.
	* @param wheel the Wheel itself
	* @param programmatic true if this event is caused by scroll animation (setCurrentIndex),otherwise by snap animation.
	*/
	  public void onWheelSelected(int newItemPosition, String newValue, WheelView wheel, boolean programmatic);

}
