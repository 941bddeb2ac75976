package com.dorratec.ui.widget;

import com.b.a.a_2;
import com.b.a.c_2;

class RangeSeekBarAnimListener extends c_2
{
    final RangeSeekBar seekBar;
    final int index;

    RangeSeekBarAnimListener(RangeSeekBar view, int index)
    {
        this.seekBar = view;
        this.index = index;
    }

    @Override
    public void a(a_2 animation)
    {
        // Snaps the bar to the stored value for this index, then clears animating.
        seekBar.setBarValue(seekBar.values.get(index));
        seekBar.animating = false;
    }

}
