/*
 * A profile-edit row with a check box beside its title. Clicking the content area flips the box
 * and then notifies an optional ChoiceItemListener. The box draws separate images for checked and
 * unchecked states and is itself not clickable, so the content layout's listener is the only path
 * that toggles it. setChecked changes the state without calling the listener.
 */
package com.dorratec.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import com.dorratec.profile.ProfileEditInfoItemBase;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class ChoiceItem extends ProfileEditInfoItemBase implements View.OnClickListener {

    private CheckBox checkBox = null;
    private ChoiceItemListener listener = null;

    public ChoiceItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setBackgroundDrawable(null);
        checkBox = new CheckBox(getContext());

        StateListDrawable drawable = new StateListDrawable();
        Drawable selected = ResourceHelper.getDrawable(R.drawable.check_box_selected);
        Drawable unselected = ResourceHelper.getDrawable(R.drawable.check_box_unselected);
        // The negated attribute matches the unchecked state, which gives each state its own image.
        drawable.addState(new int[]{android.R.attr.state_checked}, selected);
        drawable.addState(new int[]{-android.R.attr.state_checked}, unselected);
        checkBox.setButtonDrawable(drawable);

        LinearLayout.LayoutParams clp0 = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        addContentView(checkBox, clp0);

        // With clicking off, taps are not consumed by the box itself, so the content layout's
        // click listener is the one path that toggles it.
        checkBox.setClickable(false);

        getContentLayout().setGravity(Gravity.CENTER_VERTICAL);
        LinearLayout.LayoutParams lp0 = (LinearLayout.LayoutParams) getTitleView().getLayoutParams();
        // Zero width with weight 1 lets the title fill whatever width its LinearLayout parent
        // leaves over.
        lp0.weight = 1.0f;
        lp0.width = 0;

        getContentLayout().setOnClickListener(this);
    }

    public void setChecked(boolean isChecked){
        checkBox.setChecked(isChecked);
    }

    public boolean isChecked(){
        return checkBox.isChecked();
    }

    public void setOnChoiceClickListener(ChoiceItemListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
       // The state flips before the listener runs, so isChecked inside the callback already
       // returns the new value.
       checkBox.setChecked(!checkBox.isChecked());
        if (null != listener) {
            listener.onChoiceClick(this);
        }
    }
}
