/*
 * A vertical LinearLayout that stacks an EditText above a WarningTextView, which shows how many
 * characters are still allowed. setMaxInputNum installs a NumTipsLengthFilter and refreshes the
 * count. The focus, key and text-change listeners receive this view and reach back into its
 * package-visible members such as setFocusBkg and updateTips. A limit of -1, the default, hides
 * the count.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dorratec.register.WarningTextView;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

public class NumTipsEditText extends LinearLayout {

    private EditText inputEdit = null;
    /**
     * The character limit, where -1 means no limit and a hidden count.
     */
    int maxInputNum = -1;
    WarningTextView tipsView = null;
    TextWatcher textWatcher = null;
    /**
     * -1 as a colour int is opaque white; both colours stay at that until setFocusColors resolves
     * real ones.
     */
    private int focusBkgColor = -1;
    private int blurBkgColor = -1;


    public NumTipsEditText(Context context) {
        this(context, null);
    }
    
    public NumTipsEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Paints the input and the count in the same colour, so the two read as one box, switching
     * between the focus and blur colours.
     */
    final void setFocusBkg(boolean hasFocus) {
        if (hasFocus) {
            inputEdit.setBackgroundColor(focusBkgColor);
            tipsView.setBackgroundColor(focusBkgColor);
        } else {
            inputEdit.setBackgroundColor(blurBkgColor);
            tipsView.setBackgroundColor(blurBkgColor);
        }
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        
        ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(param);
        
        inputEdit = new EditText(getContext());
        inputEdit.setOnFocusChangeListener(new NumTipsFocusListener(this));
        // A view holds only one key listener. This one is replaced by the next setOnKeyListener
        // call, and both are replaced by the one setCanEnterLineFeed(false) installs at the end.
        inputEdit.setOnKeyListener(new EnterKeyListener(this));
        inputEdit.addTextChangedListener(new NumTipsTextWatcher(this));
        
        LinearLayout.LayoutParams inputParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1.0f);
        addView(inputEdit, inputParams);
        
        inputEdit.setPadding(ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_edit_x_padding), ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_edit_y_padding), ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_edit_x_padding), ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_edit_y_padding));
        inputEdit.setGravity(Gravity.LEFT|Gravity.TOP);
        inputEdit.setOnKeyListener(new NumTipsEnterKeyListener(this));
        
        tipsView = new WarningTextView(getContext());
        tipsView.setPadding(0, 0, ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_edit_x_padding), ResourceHelper.getDimensionPixelSize(R.dimen.topic_post_view_edit_y_padding));
        tipsView.setContentGravity(Gravity.RIGHT);
        
        LinearLayout.LayoutParams pTipsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(tipsView, pTipsParams);

        // maxInputNum is still -1 here, so the count starts hidden.
        updateTips();
        setCanEnterLineFeed(false);
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    /**
     * Example: with a limit of 140 and 150 characters typed, remainNum is -10 and the count shows
     * "0". With 100 characters, it shows "40".
     */
    final void updateTips() {
        if (-1 != maxInputNum) {
            int remainNum = maxInputNum - inputEdit.getText().length();
            String contentStr;
            if(remainNum > 0){
                contentStr = "" + remainNum;
            }else{
                contentStr = "0";
            }
            tipsView.setContent(contentStr);
            tipsView.setWarning(contentStr);
            tipsView.setVisibility(View.VISIBLE);
        } else {
            tipsView.setVisibility(View.GONE);
        }
    }
    
    public void setHintStr(String str){
        inputEdit.setHint(str);
    }
    
    public void setMaxInputNum(int num) {
        maxInputNum = num;
        // Replaces every existing input filter with the length filter (none for -1), then refreshes the count.
        inputEdit.setFilters(num == -1 ? new InputFilter[0] : new InputFilter[]{new NumTipsLengthFilter(this, num) });
        updateTips();
    }
    
    public void setInputMinLines(int lines) {
        inputEdit.setMinLines(lines);
    }

    public void setInputHintTextColor(int colorId) {
        inputEdit.setHintTextColor(colorId);
    }

    /**
     * Takes colour resource ids, resolves them, and starts the input in the blur colour.
     */
    public void setFocusColors(int focusBkgColor, int blurBkgColor) {
        this.focusBkgColor = ResourceHelper.getColor(focusBkgColor);
        this.blurBkgColor = ResourceHelper.getColor(blurBkgColor);
        inputEdit.setBackgroundColor(this.blurBkgColor);
    }

    /**
     * Changes the existing layout params in place, so the new height shows at the next layout
     * pass.
     */
    public void setInputHeight(int height) {
        inputEdit.getLayoutParams().height = height;
    }

    public void setInputTextColor(int colorId) {
        inputEdit.setTextColor(colorId);
    }
    
    public void setInputTextSize(int size){
        // The size is taken in pixels, not scaled units.
        inputEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
    
    public void setTipsTextColor(int colorId){
        tipsView.setContentTextColor(colorId);
    }
    
    public void setTipsTextSize(int size){
        tipsView.setTextSize(size);
    }
    
    /**
     * Passing true removes the key listener entirely, leaving Enter to the EditText's default
     * handling. Passing false installs NumTipsEnterKeyListenerAlt.
     */
    public void setCanEnterLineFeed(boolean canEnterLineFeed) {
        if (canEnterLineFeed) { // 允许回车
            inputEdit.setOnKeyListener(null);
        } else {
            inputEdit.setOnKeyListener(new NumTipsEnterKeyListenerAlt(this));
        }
    }
    public String getInputText(){
        return inputEdit.getText().toString();
    }
    
    public EditText getInputEdit(){
        return inputEdit;
    }

}
