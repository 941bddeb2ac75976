/*
 * Callback for the year, month and day chosen on a DateWheelView.
 */
package com.lorlerex.ui;

/**
 * Told the date chosen in a DatePickerDialog when its done button is pressed (month from 0).
 */
public interface DatePickerListener {
    void onDateSet(DateWheelView view, int year, int month, int day);
}
