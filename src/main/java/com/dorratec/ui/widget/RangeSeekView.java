/*
 * Builds a vertical layout with a label row above a RangeSeekBar and passes value calls through to
 * the bar. The label texts are set only through the setters here; nothing in this class updates
 * them when the bar changes, so callers refresh them from the range listener.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

/**
 * A RangeSeekBar with a row above it: "min name: value" on the left, "max name: value" on the
 * right.
 */
public class RangeSeekView extends LinearLayout {
    private final RangeSeekBar rangeSeekBar;

    private final SpaTextView minNameText;

    private final SpaTextView leftValueText;

    private final SpaTextView maxNameText;

    private final SpaTextView rightValueText;

    public RangeSeekView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_title_left_margin);
        // Vertical padding is half the horizontal padding.
        setPadding(padding, padding / 2, padding, padding / 2);

        LinearLayout row = new LinearLayout(context);
        row.setOrientation(HORIZONTAL);
        row.setGravity(Gravity.CENTER_VERTICAL);
        minNameText = createText(context);
        leftValueText = createText(context);
        maxNameText = createText(context);
        rightValueText = createText(context);
        row.addView(minNameText);
        row.addView(leftValueText);
        // The empty weighted view takes the spare width, pushing the max name and value to the
        // right edge.
        LinearLayout.LayoutParams fill = new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1);
        row.addView(new SpaTextView(context), fill);
        row.addView(maxNameText);
        row.addView(rightValueText);
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        rangeSeekBar = new RangeSeekBar(context);
        addView(rangeSeekBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    private static SpaTextView createText(Context context) {
        SpaTextView text = new SpaTextView(context);
        text.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.profile_edit_info_title_text_size));
        text.setTextColor(ResourceHelper.getColor(R.color.profile_edit_info_title_text_color));
        return text;
    }

    public RangeSeekBar getRangeSeekBar() {
        return rangeSeekBar;
    }

    /**
     * The listener fires on every bar change, including those from setLeftValue and setRightValue.
     */
    public void setOnRangeSeekBarChangeListener(OnRangeChangeListener listener) {
        rangeSeekBar.setOnRangeChangeListener(listener);
    }

    public void setLeftValue(int value) {
        // Goes through the bar's clamping, so the stored value may differ from the argument.
        rangeSeekBar.setLeftValue(value);
    }

    public void setRightValue(int value) {
        rangeSeekBar.setRightValue(value);
    }

    public int getLeftValue() {
        return rangeSeekBar.getLeftValue();
    }

    public int getRightValue() {
        return rangeSeekBar.getRightValue();
    }

    public TextView getLeftValueText() {
        return leftValueText;
    }

    public void setLeftValueText(String text) {
        leftValueText.setText(text);
    }

    public void setRightValueText(String text) {
        rightValueText.setText(text);
    }

    /** Fixes the left value's width so that the row does not shift as the value changes. */
    public void setLeftValueTextWidth(int width) {
        leftValueText.setWidth(width);
    }

    public void setMinValueName(String name) {
        // The trailing space separates the name from the value text next to it.
        minNameText.setText(name + " ");
    }

    public void setMaxValueName(String name) {
        maxNameText.setText(name + " ");
    }

    /** Space between the value row and the bar. */
    public void setBarVerticalExcursion(int excursion) {
        ((LayoutParams) rangeSeekBar.getLayoutParams()).topMargin = excursion;
        // The cast holds because the bar was added with LinearLayout params; editing them in place
        // needs this new layout pass to take effect.
        rangeSeekBar.requestLayout();
    }
}
