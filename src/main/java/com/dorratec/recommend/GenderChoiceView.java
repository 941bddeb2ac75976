/*
 * Keeps two inflated choice items, man and woman, with this view as their click listener. After
 * any click, if neither item is checked, the item that was not clicked is checked again.
 */
package com.dorratec.recommend;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.spa.dorratec.R;

/**
 * Both item fields are filled in initViews from the show_me_view layout, so every setter and
 * getter needs the constructor to have run first.
 */
public class GenderChoiceView extends LinearLayout  implements ChoiceItemListener {
    private ChoiceItem manItem = null;
    private ChoiceItem womanItem = null;

    public GenderChoiceView(final Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.show_me_view, this);
        setOrientation(VERTICAL);
        manItem = (ChoiceItem) findViewById(R.id.show_me_view_man);
        womanItem = (ChoiceItem) findViewById(R.id.show_me_view_woman);
        manItem.setOnChoiceClickListener(this);
        womanItem.setOnChoiceClickListener(this);
    }

    public void setManChecked(boolean checked) {
        manItem.setChecked(checked);
    }

    public void setWomanChecked(boolean checked) {
        womanItem.setChecked(checked);
    }

    /**
     * @return true if man is checked
     */
    public boolean isManChecked() {
        return manItem.isChecked();
    }

    public boolean isWomanChecked() {
        return womanItem.isChecked();
    }

    // keeps at least one of the two items checked
    @Override
    public void onChoiceClick( ChoiceItem clickedItem) {
        // Trace: only man is checked and the user unchecks it. Both are now unchecked, so
        // clickedItem == manItem and woman gets checked.
        if (!manItem.isChecked() && !womanItem.isChecked()) {
            if (clickedItem == manItem) {
                womanItem.setChecked(true);
            } else if (clickedItem == womanItem) {
                manItem.setChecked(true);
            }
        }
    }
}
