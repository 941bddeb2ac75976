package com.dorratec.ui.widget;

/**
 * Receives both ends of the range together on every change.
 */
public interface OnRangeChangeListener
{
    /**
     * 值改变通知
     * 
     * @param seekBar
     * @param leftValue
     * @param rightValue
     */
    void onRangeChanged(RangeSeekBar seekBar, double leftValue, double rightValue);
}
