/*
 * Runs the profile editing screen. It takes a copy of the current profile from ProfileManager,
 * clears the two verification URLs on the copy, and hands the copy to a ProfileEditView that shows
 * the rows. Row taps come back through onNavigate, which opens a picture picker, a tag chooser or
 * ProfileEditInputActivity. Their results return through onActivityResult and are written into the
 * view, chosen by request code. The center title bar handler submits any changes, merging location
 * when it is available, and then finishes. Back and the left item ask for confirmation while the
 * view reports changes.
 */
package com.dorratec.profile;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.picture.choosepicture.ChoosePictureBuilder;
import com.dorratec.register.ChooseTagBundleBuilder;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.LocationHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.network.proto.UserProfile;
import com.spa.dorratec.R;

import java.util.ArrayList;

/**
 * 资料编辑
 */
public class ProfileEditActivity extends BaseActivity implements OnInfoItemNavigationListener {
    ProfileEditView contentView2 = null;
    private Profile profile = null;
    private Dialog dialog = null;
    /**
     * Holds the signed-in user's uin, which becomes the key of this page's id, so each user gets a
     * distinct page id.
     */
    private int pageId2;
    /**
     * Stays false until clearContent submits a changed profile; onFinishInternal sends it back to
     * the caller.
     */
    private boolean needRefresh = false;
    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        transitionType = 2;
        pageId2 = UserManager.getInstance().getUin();
        // Builds the page id from page 30018, code 4 and the uin key.
        pageId = new PageIdBuilder().setPageId(30018).setCode(4).setKeyFromInt(pageId2).build();
        // The view edits a copy, so the manager's profile is not touched until submitProfile; the
        // verification URLs are nulled on the copy before the view sees it.
        profile = ProfileManager.getInstance().getProfileCopy();
        profile.verifyPhotoUrl = null;
        profile.verifyIncomeUrl = null;

        contentView2 = new ProfileEditView(pageId,this, profile);
        setTitleBarColors(R.string.cancel, R.string.profile_edit_top_bar_title, R.string.done);
        setContentView(contentView2);
        contentView2.setOnInfoItemClickListener(this);
    }

    /**
     * Reports RESULT_OK in every case; the caller reads key_need_refresh_profile to learn whether
     * a submit took place.
     */
    @Override
    protected void onFinishInternal() {
        super.onFinishInternal();
        Intent intent = new Intent();
        intent.putExtra("key_need_refresh_profile", needRefresh);
        setResult(RESULT_OK, intent);
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem item) {
        // Goes through onBackPressed so that the unsaved-change check and dialog also apply to the
        // cancel item.
        onBackPressed();
        return true;
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item) {
        // Taps are ignored while the head grid animates, but true is still returned, so the tap
        // counts as handled either way.
        if (!contentView2.isHeadGridAnimating()) {
            clearContent();
        }
        return true;
    }

    /**
     * Only indexes 0, 2, 4, 7, 9, 10 and 11 do anything; any other index falls through the switch.
     */
    @Override
    public void onNavigate(int index) {
        switch (index) {
            case 0:
                //头像
                ChoosePictureBuilder builder = new ChoosePictureBuilder();
                builder.setNeedCrop(true);
                PageNavigator.openPageWithBundle(30063, builder.toBundle());
                break;
            // Text rows pass their current value so the input page opens prefilled; the page ids
            // 30019 to 30022 are sent back in the result and choose the setter in
            // onActivityResult.
            case 2:
                //关于我
                ProfileEditInputActivity.start(this, 30019,
                        contentView2.getAboutMe());
                break;
            case 4:
                //职业
                ProfileEditInputActivity.start(this, 30020,
                        contentView2.getOccupation());
                break;
            case 7:
                //爱好
                ChooseTagBundleBuilder tagBundleBuilder = new ChooseTagBundleBuilder();
                tagBundleBuilder.setAllTags(getResources().getStringArray(R.array.allHobbys));
                tagBundleBuilder.setTags(contentView2.getAllHobbys());
                tagBundleBuilder
                        .setTitle(getResources().getString(R.string.profile_edit_choose_hobby_page_title));
                // Request code 0 makes onActivityResult pass the chosen list to setAllHobbies.
                tagBundleBuilder.setRequestCode(0);
                PageNavigator.openPageWithBundle(30074, tagBundleBuilder.toBundle());
                break;
            case 9:
                //我期望的匹配
                ProfileEditInputActivity.start(this, 30021,
                        contentView2.getAboutMyMatch());
                break;
            case 10:
                //学历
                ProfileEditInputActivity.start(this, 30022,
                        contentView2.getEducation());
                break;
            case 11:
                //语言
                ChooseTagBundleBuilder languageTagBundleBuilder = new ChooseTagBundleBuilder();
                languageTagBundleBuilder.setAllTags(getResources().getStringArray(R.array.languageList));
                languageTagBundleBuilder.setTags(contentView2.getAllLanguages());
                languageTagBundleBuilder
                        .setTitle(getResources().getString(R.string.profile_edit_choose_language_page_title));
                // Request code 1 routes the result to setAllLanguages; both tag choosers share
                // page 30074 and differ only in this code, tag source and title.
                languageTagBundleBuilder.setRequestCode(1);
                PageNavigator.openPageWithBundle(30074, languageTagBundleBuilder.toBundle());
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // A non-null submit profile means the view holds changes, so a confirm dialog is shown
        // instead of leaving.
        Profile submitProfile = contentView2.getSubmitProfile();
        if (submitProfile != null) {
            showWarningDialog(R.string.note, R.string.profile_edit_warning_dialog_profile_edit_content,
                    R.string.cancel, R.string.ok);
        } else {
            super.onBackPressed();
        }
    }

    private void showWarningDialog(int titleRes, int messageRes, int leftRes, int rightRes) {
        // The dialog is built once and reused, so the title, message and button ids from the first
        // call also apply to later calls.
        if (dialog == null) {
            dialog = DialogFactory.createButtonDialog(this, titleRes, messageRes, leftRes, rightRes,
                    new DeleteTempHeadsListener(this));
        }
        dialog.show();
    }

    /**
     * Submits only when the view reports changes, but always finishes, so "done" with no edits
     * simply closes the page with needRefresh still false.
     */
    private void clearContent() {
        Profile submitProfile = contentView2.getSubmitProfile();
        if (submitProfile != null) {
            UserProfile locationProfile = LocationHelper.getInstance().resolveLocation(false);
            // Location data is merged only when both locality and country are non-empty. The state
            // is copied even if empty.
            if(locationProfile != null && !TextUtils.isEmpty(locationProfile.getLocality())
                    && !TextUtils.isEmpty(locationProfile.getCountry())) {
                submitProfile.city = locationProfile.getLocality();
                submitProfile.country = locationProfile.getCountry();
                submitProfile.adminArea = locationProfile.getState();
                submitProfile.detailInfo = locationProfile;
            }
            // The second and third head pictures are handed over with the profile for submission.
            ProfileManager.getInstance().submitProfile(submitProfile, contentView2.getEditSecondHead(),
                    contentView2.getEditThirdHead());
            needRefresh = true;
        }
        finish();
    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results, or results without extras, are dropped, so the view keeps its current
        // values.
        if (resultCode == RESULT_OK && data != null && data.getExtras() != null) {
            Bundle extras = data.getExtras();
            switch (requestCode) {
                case 0:
                    // If the extra is missing, null is passed on to the view unchanged.
                    ArrayList<String> tags = extras.getStringArrayList("bundle_result_tag_choose_list");
                    contentView2.setAllHobbies(tags);
                    break;
                case 1:
                    tags = extras.getStringArrayList("bundle_result_tag_choose_list");
                    contentView2.setAllLanguages(tags);
                    break;
                case 3:
                    String bigPicPath = extras.getString("bundle_choose_pic_path");
                    // An empty or missing path leaves the current head picture as it is.
                    if (!TextUtils.isEmpty(bigPicPath)) {
                        contentView2.setCurrentChoooseUserHeadPath(bigPicPath);
                    }
                    break;
                // All four text pages share REQUEST_CODE 12, so the echoed page id decides the
                // field; the default 30000 matches no branch, so a result without a page id
                // changes nothing.
                case ProfileEditInputActivity.REQUEST_CODE:
                    int pageId = extras.getInt(ProfileEditInputActivity.KEY_RESULT_PAGE_ID, 30000);
                    if (pageId == 30019) {
                        contentView2.setAboutMe(extras.getString(ProfileEditInputActivity.KEY_RESULT_CONTENT));
                    } else if (pageId == 30020) {
                        contentView2.setOccupation(extras.getString(ProfileEditInputActivity.KEY_RESULT_CONTENT));
                    } else if (pageId == 30021) {
                        contentView2.setAboutMyMatch(extras.getString(ProfileEditInputActivity.KEY_RESULT_CONTENT));
                    } else if (pageId == 30022) {
                        contentView2.setEducation(extras.getString(ProfileEditInputActivity.KEY_RESULT_CONTENT));
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
