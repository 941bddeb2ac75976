/*
 * Builds the scrollable delete-account form: a hint header, one check row per entry in the
 * deleteAccountSelections string array, then a label and a three-line text box. Check-row clicks
 * call updateSendState, and the text box carries a ReportTextWatcher built with this view.
 * updateSendState tells the single SendStateListener whether getReportData is non-empty. The
 * activity sends that same list, so the send state and the payload follow one rule.
 */
package com.dorratec.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.profile.ReportCheckItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ValueUtils;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class DeleteAccountReportView extends ScrollView implements SettingItemClickListener {
    /**
     * Vertical column holding every row and the text box in display order.
     */
    private LinearLayout container = null;
    /**
     * Only the check rows, in array order, so getReportData can scan them without the header,
     * spacers or label.
     */
    private List<ReportCheckItem> selectionItems = null;
    private EditText inputEdit = null;
    private SendStateListener sendStateListener = null;

    public DeleteAccountReportView(Context context) {
        super(context);
        initViews();
    }

    private void initViews() {
        setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
        setBackgroundResource(R.color.profile_edit_bkg);
        this.container = new LinearLayout(getContext());
        setFillViewport(true);
        // LayoutParams here resolves to the FrameLayout class that ScrollView inherits; -1 is
        // MATCH_PARENT, and setFillViewport lets the column stretch to the visible height even
        // when its content is short.
        LayoutParams layoutParams = new LayoutParams(-1, -1);
        this.container.setOrientation(LinearLayout.VERTICAL);
        addView(this.container, layoutParams);
        String[] stringArray = ResourceHelper.getStringArray(R.array.deleteAccountSelections);
        this.selectionItems = new ArrayList();
        int length = stringArray.length;
        // The header and other non-choice rows pass a null listener, which
        // setOnSettingItemClickListener ignores, so they keep their data background and report no
        // clicks.
        addItem(new SettingItemView(getContext(),
                SettingItemData.createHint(getResources().getString(R.string.delete_account_report_page_selection_title))), null);
        for (int i = 0; i < length; i++) {
            // The last choice hides its bottom line: with three entries, indexes 0 and 1 get
            // View.VISIBLE and index 2 gets View.GONE.
            ReportCheckItem checkItem = new ReportCheckItem(getContext(),
                    SettingItemData.createLabel(stringArray[i], i == length - 1 ? View.GONE : View.VISIBLE));
            addItem(checkItem, this);
            this.selectionItems.add(checkItem);
        }
        addItem(new SettingItemView(getContext(), SettingItemData.createSpacer()), null);
        addItem(new SettingItemView(getContext(),
                SettingItemData.createLabel(getResources().getString(R.string.delete_account_report_page_input_title), View.GONE)), null);
        initInputBox();
        // The text box is added straight to the column, not through addItem, because it is not a
        // SettingItemView.
        this.container.addView(this.inputEdit);
        addItem(new SettingItemView(getContext(), SettingItemData.createSpacer()), null);
    }

    @Override
    protected void onSizeChanged(int i, int i2, int i3, int i4) {
        super.onSizeChanged(i, i2, i3, i4);
    }

    private void initInputBox() {
        this.inputEdit = new EditText(getContext());
        this.inputEdit.setGravity(Gravity.TOP);
        this.inputEdit.setLines(3);
        this.inputEdit.setBackgroundColor(getResources().getColor(R.color.profile_edit_content_bkg));
        int dimensionPixelSize = getResources().getDimensionPixelSize(R.dimen.profile_edit_input_padding);
        // Top padding is zero and gravity is TOP, so typed text starts at the upper edge of the
        // three lines.
        this.inputEdit.setPadding(dimensionPixelSize, 0, dimensionPixelSize, dimensionPixelSize);
        this.inputEdit.setTextColor(getResources().getColor(R.color.profile_edit_info_content_light_text_color));
        this.inputEdit.setHintTextColor(getResources().getColor(R.color.profile_edit_info_content_dark_text_color));
        // Unit 0 is TypedValue.COMPLEX_UNIT_PX, matching the pixel value from
        // getDimensionPixelSize.
        this.inputEdit.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.profile_edit_input_text_size));
        this.inputEdit.addTextChangedListener(new ReportTextWatcher(this));
    }

    public void addItem(SettingItemView settingItemView, SettingItemClickListener settingItemClickListener) {
        this.container.addView(settingItemView);
        settingItemView.setOnSettingItemClickListener(settingItemClickListener);
    }

    @Override
    public void onItemClick(SettingItemView settingItemView) {
        // The string argument is not used by updateSendState; the state is rebuilt from
        // getReportData, which reads the current text itself.
        updateSendState(this.inputEdit.getText().toString());
    }

    public void setOnSendStateChangeListener(SendStateListener sendStateListener) {
        // A null listener is ignored, so an existing listener can be replaced but not removed.
        if (sendStateListener != null) {
            this.sendStateListener = sendStateListener;
        }
    }

    void updateSendState(String str) {
        if (this.sendStateListener != null) {
            if (ValueUtils.isNotEmpty((Collection) getReportData())) {
                this.sendStateListener.onSendStateChanged(true);
            } else {
                this.sendStateListener.onSendStateChanged(false);
            }
        }
    }

    /**
     * Collects the checked choice labels in array order, then the typed text if it is non-empty.
     * Example: with choices A, B, C, only B checked and the text "slow", the result is ["B",
     * "slow"]. Nothing checked and empty text give an empty list.
     */
    public List<String> getReportData() {
        List<String> arrayList = new ArrayList();
        for (ReportCheckItem reportCheckItem : this.selectionItems) {
            if (reportCheckItem.isChecked()) {
                arrayList.add(reportCheckItem.getTextView().getText().toString());
            }
        }
        if (!TextUtils.isEmpty(this.inputEdit.getText())) {
            arrayList.add(this.inputEdit.getText().toString());
        }
        return arrayList;
    }
}
