/*
 * Builds a report form with seven report-type rows that act as a single choice, an upload-proof
 * row and a three-line details box. Picking a row clears the others, checks it, rechecks whether
 * the form can be submitted and moves focus and the keyboard to the details box. The form counts
 * as ready only with non-blank details and a chosen type, and the verdict goes to a
 * ReportViewListener. Image upload runs through uploadImage and UploadCallback, and the callback
 * classes write back into the package-private fields for the dialogs, the pending path and the
 * uploaded URL.
 */
package com.dorratec.profile;

import android.app.Dialog;
import android.content.Context;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.setting.SettingItemClickListener;
import com.dorratec.setting.SettingItemData;
import com.dorratec.setting.SettingItemView;
import com.lorlerex.ui.LoadingDialog;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.common.UiUtils;
import com.lorlerex.network.ImageUploader;
import com.spa.dorratec.R;

public class ReportView extends ScrollView
    implements SettingItemClickListener
{

    public ReportView(Context context)
    {
        super(context);
        container = null;
        pronItem = null;
        spamItem = null;
        scamItem = null;
        harassmentItem = null;
        violenceItem = null;
        lowQualityItem = null;
        othersItem = null;
        detailsInput = null;
        reportViewListener = null;
        uploadItem = null;
        retryDialog = null;
        loadingDialog = null;
        pendingImagePath = null;
        uploadedImageUrl = null;
        initView();
    }

    private void initView()
    {
        setLayoutParams(new android.widget.FrameLayout.LayoutParams(-1, -1));
        setBackgroundResource(R.color.profile_edit_bkg);
        container = new LinearLayout(getContext());
        // Fill-viewport stretches the container to the scroll view's height when the rows are
        // shorter than the screen.
        setFillViewport(true);
        android.widget.FrameLayout.LayoutParams layoutparams = new android.widget.FrameLayout.LayoutParams(-1, -1);
        container.setOrientation(1);
        addView(container, layoutparams);
        pronItem = new ReportCheckItem(getContext(), SettingItemData.createLabel(getResources().getString(R.string.report_pron), 0));
        spamItem = new ReportCheckItem(getContext(), SettingItemData.createLabel(getResources().getString(R.string.report_spam), 0));
        scamItem = new ReportCheckItem(getContext(), SettingItemData.createLabel(getResources().getString(R.string.report_scam), 0));
        harassmentItem = new ReportCheckItem(getContext(), SettingItemData.createLabel(getResources().getString(R.string.report_harassment), 0));
        violenceItem = new ReportCheckItem(getContext(), SettingItemData.createLabel(getResources().getString(R.string.report_violence), 0));
        lowQualityItem = new ReportCheckItem(getContext(), SettingItemData.createLabel(getResources().getString(R.string.report_low_quality), 0));
        othersItem = new ReportCheckItem(getContext(), SettingItemData.createLabel(getResources().getString(R.string.report_others), 0));
        // Spacers and labels get a null listener, so only the seven check rows ever reach
        // onItemClick, which casts to ReportCheckItem.
        addSettingItem(new SettingItemView(getContext(), SettingItemData.createSpacer()), null);
        addSettingItem(pronItem, this);
        addSettingItem(spamItem, this);
        addSettingItem(scamItem, this);
        addSettingItem(harassmentItem, this);
        addSettingItem(violenceItem, this);
        addSettingItem(lowQualityItem, this);
        addSettingItem(othersItem, this);
        addSettingItem(new SettingItemView(getContext(), SettingItemData.createSpacer()), null);
        initUploadItem();
        // The upload row and the details box are added straight to the container, so they get no
        // setting-item listener.
        container.addView(uploadItem);
        addSettingItem(new SettingItemView(getContext(), SettingItemData.createSpacer()), null);
        addSettingItem(new SettingItemView(getContext(), SettingItemData.createLabel(getResources().getString(R.string.report_report_details), 8)), null);
        initDetailsInput();
        container.addView(detailsInput);
        addSettingItem(new SettingItemView(getContext(), SettingItemData.createSpacer()), null);
    }

    private void initUploadItem()
    {
        uploadItem = new ProfileEditInfoItem(getContext());
        uploadItem.setHeight(getResources().getDimensionPixelSize(R.dimen.setting_item_view_height));
        uploadItem.setTitle(getResources().getString(R.string.report_upload_proof_title));
        uploadItem.setHintStr(getResources().getString(R.string.tap_to_upload));
        uploadItem.setOnContentClickListener(new UploadItemClickListener(this));
    }

    public void uploadImage(String s)
    {
        // Kept so that the retry button can upload the same image again
        pendingImagePath = s;
        // The loading dialog is created before the upload starts, because UploadCallback and the
        // tasks it posts dismiss it.
        loadingDialog = DialogFactory.createToggleableDialog(getContext(), false);
        ImageUploader.getInstance().upload(s, 4, new UploadCallback(this));
        loadingDialog.show();
    }

    private void initDetailsInput()
    {
        detailsInput = new EditText(getContext());
        // Gravity 48 is Gravity.TOP, so typed text starts at the top of the three lines.
        detailsInput.setGravity(48);
        detailsInput.setLines(3);
        detailsInput.setBackgroundColor(getResources().getColor(R.color.profile_edit_content_bkg));
        int i = getResources().getDimensionPixelSize(R.dimen.profile_edit_input_padding);
        // There is no top padding, so the box sits right under the details label above it.
        detailsInput.setPadding(i, 0, i, i);
        detailsInput.setTextColor(getResources().getColor(R.color.profile_edit_info_content_light_text_color));
        detailsInput.setHintTextColor(getResources().getColor(R.color.profile_edit_info_content_dark_text_color));
        detailsInput.setTextSize(0, getResources().getDimensionPixelSize(R.dimen.profile_edit_input_text_size));
    }

    public void addSettingItem(SettingItemView settingitemview, SettingItemClickListener settingitemclicklistener)
    {
        container.addView(settingitemview);
        settingitemview.setOnSettingItemClickListener(settingitemclicklistener);
    }

    @Override
    public void onItemClick(SettingItemView settingitemview)
    {
        ReportCheckItem reportcheckitem = (ReportCheckItem)settingitemview;
        clearReportTypes();
        reportcheckitem.setChecked(true);
        // Read once the clicked row is checked again: tapping the chosen row toggles it off first.
        updateSubmitState(detailsInput.getText().toString());
        // The box becomes focusable only here, after a type is picked. It then takes focus, and
        // the keyboard is raised through the "input_method" service.
        detailsInput.setFocusable(true);
        detailsInput.setFocusableInTouchMode(true);
        detailsInput.requestFocus();
        ((InputMethodManager)getContext().getSystemService("input_method")).showSoftInput(detailsInput, 0);
    }

    private void clearReportTypes()
    {
        pronItem.setChecked(false);
        spamItem.setChecked(false);
        scamItem.setChecked(false);
        harassmentItem.setChecked(false);
        violenceItem.setChecked(false);
        lowQualityItem.setChecked(false);
        othersItem.setChecked(false);
    }

    public void setReportViewListener(ReportViewListener reportviewlistener)
    {
        reportViewListener = reportviewlistener;
        // Each call adds another watcher to the details box; earlier watchers stay attached.
        detailsInput.addTextChangedListener(new ReportDetailsWatcher(this));
    }

    final void updateSubmitState(String s)
    {
        // Examples: details "  " trims to empty and gives false; "rude" with spam checked gives
        // true; with no listener nothing is sent.
        if(reportViewListener != null)
            if(s.trim().length() != 0 && getReportType() != 0x7fffffff)
                reportViewListener.onVisibilityChanged(true);
            else
                reportViewListener.onVisibilityChanged(false);
    }

    public int getReportType()
    {
        // 0x7fffffff (Integer.MAX_VALUE) means no type is checked.
        int i = 0x7fffffff;
        if(pronItem.isChecked())
        {
            i = 100;
        } else
        {
            // The checks run in a fixed order, with others (120) tested before violence (104) and
            // low quality (105). onItemClick keeps only one row checked, but setChecked could
            // check several, and then the earlier test wins.
            if(spamItem.isChecked())
                return 101;
            if(scamItem.isChecked())
                return 102;
            if(harassmentItem.isChecked())
                return 103;
            if(othersItem.isChecked())
                return 120;
            if(violenceItem.isChecked())
                return 104;
            if(lowQualityItem.isChecked())
                return 105;
        }
        return i;
    }

    public String getReportImageUrl()
    {
        // Null until an upload succeeds.
        return uploadedImageUrl;
    }

    public String getReportDetails()
    {
        return detailsInput.getText().toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionevent)
    {
        // Hides the keyboard when a touch lands outside the details box, then dispatches normally
        // so the touch still reaches its target.
        if(UiUtils.isTouchOutside(motionevent, detailsInput))
            UiUtils.hideKeyboard(this);
        return super.dispatchTouchEvent(motionevent);
    }

    private LinearLayout container;
    private ReportCheckItem pronItem;
    private ReportCheckItem spamItem;
    private ReportCheckItem scamItem;
    private ReportCheckItem harassmentItem;
    private ReportCheckItem violenceItem;
    private ReportCheckItem lowQualityItem;
    private ReportCheckItem othersItem;
    private EditText detailsInput;
    /**
     * The upload callback, dialog listener and click listener classes read and write the
     * package-private fields below.
     */
    ReportViewListener reportViewListener;
    ProfileEditInfoItem uploadItem;
    Dialog retryDialog;
    LoadingDialog loadingDialog;
    String pendingImagePath;
    String uploadedImageUrl;


}
