/*
 * Builds a dialog with a centered message above a vertical column of DialogButtons. Base buttons
 * sit in the buttons list and are addressed by their index in it; extras are kept in a map keyed
 * by their wanted layout position and slotted in among them. setButtonCount rebuilds the base
 * column and re-inserts the extras, then updateMargins gives every row but the first a top gap.
 */
package com.dorratec.ui.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.CustomDialog;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MultiButtonDialog extends CustomDialog {
    private LinearLayout contentLayout2 = null;

    private LinearLayout buttonLayout2 = null;

    private SpaTextView messageView3 = null;

    private List<DialogButton> buttons = null;

    private Map<Integer,DialogButton> extraButtons = null;
    /**
     * Cap on base buttons: setButtonCount creates the smaller of its argument and this value.
     */
    private int buttonCount = 0;

    /**
     * The cap is set before buildLayout, so the dialog starts with min(buttonCount,
     * extraButtonCount) base buttons; for example 3 and 2 give two.
     */
    public MultiButtonDialog(Context context,String message, int buttonCount,int extraButtonCount) {
        super(context);
        this.buttonCount = extraButtonCount;

        buildLayout(message,buttonCount);
    }

    /**
     * Makes one base button per string and wires button i to report index i to clickListener, then
     * dismiss the dialog.
     */
    public MultiButtonDialog(Context context,String message,String[] strings,DialogInterface.OnClickListener clickListener) {
        super(context);
        this.buttonCount = strings.length;

        // buttonCount here is the field, equal to strings.length, so the minimum in setButtonCount
        // keeps every string.
        buildLayout(message,buttonCount);

        for(int i = 0;i < strings.length;i++) {
           setButtonText(i,strings[i]);
           this.setItemsRes(i,new ButtonClickListener(this,clickListener,i));
        }

        ensureButtonRow();
    }

    public MultiButtonDialog(Context context,int messageId, int buttonCount,int buttonCount2){
        this(context,context.getResources().getString(messageId),buttonCount,buttonCount2);
    }

    /**
     * The message is added before the button column so it stays above every button; the column
     * starts empty and is filled by setButtonCount.
     */
    private void buildLayout(String message,int buttonCount) {
        contentLayout2 = new LinearLayout(getContext());
        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding);
        contentLayout2.setPadding(padding, padding, padding, padding);
        contentLayout2.setOrientation(LinearLayout.VERTICAL);

        setContent(contentLayout2);

        LinearLayout.LayoutParams msg_lp = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        msg_lp.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.chat_send_msg_dialog_msg_y_margin);
        msg_lp.bottomMargin = msg_lp.topMargin;

        messageView3 = new SpaTextView(getContext());
        messageView3.setGravity(Gravity.CENTER);
        messageView3.setTextSize(TypedValue.COMPLEX_UNIT_PX, ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_msg_text_size));
        messageView3.setTextColor(ResourceHelper.getColor(R.color.custom_dialog_msg_text_color));
        messageView3.setText(message);

        contentLayout2.addView(messageView3, msg_lp);

        buttonLayout2 = new LinearLayout(getContext());
        buttonLayout2.setOrientation(LinearLayout.VERTICAL);
        contentLayout2.addView(buttonLayout2);

        setButtonCount(buttonCount);
    }

    public void setButtonCount(int buttonCount){
        // With a cap of 2, a request for 4 yields 2, and the rebuild is skipped if two base
        // buttons already exist.
        int oldCount = Math.min(buttonCount, this.buttonCount);

        if(buttons != null && buttons.size() == oldCount) {
            return;
        }

        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding);

        if(buttons != null){
            // removeAllViews also detaches extra buttons, which is why they are re-inserted below.
            buttonLayout2.removeAllViews();
            buttons.clear();
        }

        buttons = new ArrayList<>();

        for(int i = 0;i < oldCount;i++) {

            DialogButton button = createButton(i == 0 ? 0 : padding);

            buttons.add(button);
            buttonLayout2.addView(button);
        }

        // HashMap order is not defined, so extras whose positions exceed the child count are
        // appended in map iteration order; margins are recomputed afterwards because insertion
        // shifts the rows.
        if(extraButtons != null){
            for(Map.Entry<Integer,DialogButton> button:extraButtons.entrySet()){
               insertButton(button.getKey(),button.getValue());
            }

            updateMargins();
        }
    }

    @SuppressLint("UseSparseArrays")
    public void addButton(String name,int toIndex,boolean isPrimary,View.OnClickListener clickListener){
        addButtonWithIcon(name,toIndex,-1,isPrimary,clickListener);
    }

    /**
     * A second call with the same toIndex does nothing. The map entry outlives the view, so
     * setButtonCount can put the button back after a rebuild.
     */
    @SuppressLint("UseSparseArrays")
    public void addButtonWithIcon(String name,int toIndex,int icon,boolean isPrimary,View.OnClickListener clickListener){
        if(extraButtons == null){
            extraButtons = new HashMap<>();
        }

        if(!extraButtons.containsKey(toIndex)) {
            DialogButton button = createButton(0);
            button.setTextViewLeftDrawable(icon);
            button.showText();
            button.updateStyle(isPrimary, true);
            button.textView.setText(name);
            extraButtons.put(toIndex, button);
            insertButton(toIndex, button);
            button.setOnClickListener(clickListener);
            updateMargins();
        }
    }


    private void insertButton(int pos,DialogButton dialogButton){
        // An index equal to the child count appends; a larger one would make addView throw, so it
        // falls back to a plain append.
        if(pos <= buttonLayout2.getChildCount()) {
            buttonLayout2.addView(dialogButton, pos);
        }else{
            buttonLayout2.addView(dialogButton);
        }
    }

    /**
     * Every child is cast to DialogButton, so the column must hold nothing else; three rows get
     * top margins 0, padding, padding.
     */
    private void updateMargins(){
        int padding = ResourceHelper.getDimensionPixelSize(R.dimen.custom_dialog_padding);

        int count = buttonLayout2.getChildCount();

        for(int i = 0;i < count;i++){
           DialogButton button = (DialogButton) buttonLayout2.getChildAt(i);
           if(i == 0){
              ((ViewGroup.MarginLayoutParams)button.getLayoutParams()).topMargin = 0;
           }else{
               ((ViewGroup.MarginLayoutParams)button.getLayoutParams()).topMargin = padding;
           }
        }
    }

    private DialogButton createButton(int topMargin) {

        LinearLayout.LayoutParams contentViewlp = new
                LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        contentViewlp.topMargin = topMargin;
        DialogButton dialogButton = new DialogButton(getContext());
        dialogButton.setLayoutParams(contentViewlp);

       return dialogButton;
    }

    /**
     * Only base buttons switch to progress; extras are left untouched.
     */
    public void initViews() {

        for (DialogButton btn : buttons) {
            btn.showProgress();
        }
    }

    public void refreshButton(int index) {
        if (index >= buttons.size()) {
            return;
        }

        buttons.get(index).showText();
    }

    public void ensureButtonRow() {
        for (DialogButton btn : buttons) {
            btn.showText();
        }
    }

    public void setButtonChecked(int index, boolean isChecked) {

        if (index >= buttons.size()) {
            return;
        }

        buttons.get(index).updateStyle(isChecked, true);
    }

    public void setButtonsClickable(boolean enabled){
        for(DialogButton btn:buttons){
            btn.setClickable(enabled);
        }
    }

    /**
     * Replaces the ButtonClickListener set by the strings constructor, so that button then no
     * longer dismisses the dialog by itself.
     */
    public void setItemsRes(int index,View.OnClickListener clickListener){
        if(index >= buttons.size())
            return;

        buttons.get(index).setOnClickListener(clickListener);
    }

    /**
     * The index counts base buttons only, so an extra inserted at layout position 0 does not shift
     * it; indexes at or past the base count are ignored.
     */
    public void setButtonText(int index, String text) {
        if (index >= buttons.size()) {
            return;
        }

        buttons.get(index).textView.setText(text);
    }

    public void setButtonTextRes(int index, int textRes) {
        if (index >= buttons.size()) {
            return;
        }

        buttons.get(index).textView.setText(textRes);
    }
}
