/*
 * Collects name, ethnicity, birthday and gender for registration into a shared Profile and submits
 * it. The constructor inflates the rows, fills them from the profile and starts a location lookup
 * whose UserInfoCallback may set the city. Picker rows open list dialogs or a date picker whose
 * listener classes write the choice into profile and the row. The next button then checks the
 * profile fields plus the live name text and hands this view to RegisterSubmitListener.onSubmit.
 */
package com.dorratec.register;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.dorratec.profile.Profile;
import com.dorratec.utils.DialogFactory;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.LocationHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.DatePickerDialog;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class RegisterView extends LinearLayout implements View.OnClickListener, InfoItemClickListener {
    // views
    private RegisterInfoItem nameItem;
    /**
     * Package-visible so the dialog and picker listeners can write the chosen value into the row.
     */
    RegisterInfoItem ethnicityItem;
    RegisterInfoItem birthdayItem;
    RegisterInfoItem genderItem;

    // user info
    Profile profile = null;

    // widgets and others
    private Dialog dialog = null;
    private DatePickerDialog datePicker = null;
    private RegisterSubmitListener listener = null;

    public RegisterView(Context context, Profile profile, RegisterSubmitListener listener) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        this.listener = listener;
        this.profile = profile;
        initViews();
        bindData();
        // The profile is shared with UserInfoCallback, which writes the located city into it when
        // the lookup reports back.
        LocationHelper.getInstance().locateAsync(120000L, new UserInfoCallback(this));
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.register_view, this);
        nameItem = (RegisterInfoItem)findViewById(R.id.register_name_info_item);
        nameItem.initViews();
        // Name is capped at 11 characters; bindData uses the same 11 when placing the cursor.
        nameItem.setContentMaxLength(11);
        nameItem.setEditable(true);
        nameItem.setHintAndWarning(getResources().getString(
                R.string.register_name));

        ethnicityItem = (RegisterInfoItem)findViewById(R.id.register_ethnicity_item);
        ethnicityItem.initViews();
        ethnicityItem.setOnInfoItemClick(this);
        ethnicityItem.setHintAndWarning(getResources().getString(
                R.string.register_ethnicity));

        birthdayItem = (RegisterInfoItem) findViewById(
                R.id.register_birthday_info_item);
        birthdayItem.initViews();
        birthdayItem.setOnInfoItemClick(this);
        birthdayItem.setHintAndWarning(getResources().getString(
                R.string.register_birthday));

        genderItem = (RegisterInfoItem) findViewById(R.id.register_gender_info_item);
        genderItem.initViews();
        genderItem.setOnInfoItemClick(this);
        genderItem.setHintAndWarning(getResources().getString(
                R.string.register_gender));

        SpaTextView nextTv = (SpaTextView)findViewById(R.id.register_next_btn);
        nextTv.setOnClickListener(this);
    }

    private void bindData() {
        nameItem.setContent(profile.fullName);
        if(!TextUtils.isEmpty(profile.fullName)) {
            // The cursor goes to the end of the text, at most position 11: a 15-letter name puts
            // it at 11, and a 4-letter name puts it at 4.
            nameItem.setContentSelection(profile.fullName.length() >= 11 ? 11 : profile.fullName.length());
        } else {
            nameItem.scheduleAction(500 + 100L);
        }

        ethnicityItem.setContent(profile.ethnicity);
        int age = FormatUtils.getAgeFromBirthday(profile.birthDate);
        // A birth date giving an age under 18 is cleared, which makes the next button warn on the
        // birthday row until a new date is picked.
        if(age <18) {
            profile.birthDate = null;
        }

        // Gender that is empty or the code "O" counts as missing, the same test the next button
        // applies; the row is then set up again and made visible.
        if (TextUtils.isEmpty(profile.gender) || profile.gender.equals("O")) {
            genderItem = (RegisterInfoItem) findViewById(R.id.register_gender_info_item);
            genderItem.initViews();
            genderItem.setHintAndWarning(getResources().getString(
                    R.string.register_gender));
            genderItem.setVisibility(View.VISIBLE);
            genderItem.setOnInfoItemClick(this);
        }

        // An empty birth date, including one just cleared above, sets the birthday row up again
        // and makes it visible.
        if (TextUtils.isEmpty(profile.birthDate)) {
            birthdayItem = (RegisterInfoItem) findViewById(R.id.register_birthday_info_item);
            birthdayItem.initViews();
            birthdayItem.setHintAndWarning(getResources().getString(R.string.register_birthday));
            birthdayItem.setVisibility(View.VISIBLE);
            birthdayItem.setOnInfoItemClick(this);
        }

        setInfoItemTextSize(getResources().getDimensionPixelSize(R.dimen.register_info_item_text_size));
    }

    private void setInfoItemTextSize(int size) {
        nameItem.setContentTextSize(size);
        ethnicityItem.setContentTextSize(size);
        if(genderItem != null) {
            genderItem.setContentTextSize(size);
        }
        if(birthdayItem != null) {
            birthdayItem.setContentTextSize(size);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Open dialogs are dismissed before detaching so none stays on screen after the view is
        // gone.
        if(dialog != null) {
            dialog.dismiss();
        }
        if(datePicker != null) {
            datePicker.dismiss();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.register_next_btn:{
                // Every check runs even after one fails, so all missing fields show their warning
                // at once.
                boolean inputed = true;

                // Name is read from the row's live text, while the other checks read profile
                // fields that the dialog listeners set.
                if (TextUtils.isEmpty(nameItem.getContent())) {
                    inputed = false;
                    nameItem.showWarning();
                }

                if (TextUtils.isEmpty(profile.ethnicity)) {
                    inputed = false;
                    ethnicityItem.showWarning();
                }

                if (TextUtils.isEmpty(profile.gender) || profile.gender.equals("O")) {
                    inputed = false;
                    genderItem.showWarning();
                }

                if (TextUtils.isEmpty(profile.birthDate)) {
                    inputed = false;
                    birthdayItem.showWarning();
                }

                if (inputed) {
                    // profile.name is written only when every field passes, just before onSubmit.
                    profile.name = nameItem.getContent();
                    if(listener!= null) {
                        listener.onSubmit(this);
                    }
                }

            }
        }
    }

    @Override
    public void onItemClick(View v) {
        switch (v.getId()) {
            case R.id.register_ethnicity_item:
                dialog = DialogFactory.createListDialog(getContext(),
                        R.string.register_ethnicity, getResources().getStringArray(R.array.ethnicity),
                        new EthnicityDialogListener(this));
                dialog.show();
                break;
            case R.id.register_birthday_info_item: {
                // The date picker is made once and reused, keeping its listener.
                if(datePicker == null) {
                    datePicker = new DatePickerDialog(getContext(), new BirthdayPickerListener(this));
                }
                // The row holds YYYY-MM-DD from formatDate, and the picker month is zero-based, so
                // 1990-05-07 becomes setDate(1990, 4, 7).
                if(!TextUtils.isEmpty(birthdayItem.getContent())) {
                    // YYYY-MM-DD
                    String date = birthdayItem.getContent();
                    String[] splits = date.split("-");
                    datePicker.setDate(Integer.parseInt(splits[0]), Integer.parseInt(splits[1]) - 1, Integer.parseInt(splits[2]));
                } else {
                    // With no date yet, the picker opens on 1 January 1980, month 0 being January.
                    datePicker.setDate(1980, 0, 1);
                }
                datePicker.show();
            }
                break;
            case R.id.register_gender_info_item:
                dialog = DialogFactory.createListDialog(getContext(), R.string.register_gender,
                        getResources().getStringArray(R.array.gender), new GenderDialogListener(this));
                dialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Builds YYYY-MM-DD from a one-based month, zero-padding month and day below 10: (1990, 5, 7)
     * gives 1990-05-07, the form onItemClick splits again.
     */
    final String formatDate(int year, int month, int day) {
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-");
        if (month < 10) {
            builder.append("0");
        }
        builder.append(month).append("-");
        if (day < 10) {
            builder.append("0");
        }
        builder.append(day);
        return builder.toString();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // Hides the keyboard when a touch lands outside the name row, then still dispatches the
        // event so other views get it.
        if (UiUtils.isTouchOutside(event, nameItem)) {
            UiUtils.hideKeyboard(nameItem);
        }
        return super.dispatchTouchEvent(event);
    }
}
