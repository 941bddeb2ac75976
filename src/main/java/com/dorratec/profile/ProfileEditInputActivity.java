/*
 * Edits one free-text profile field. start() launches it for a result with REQUEST_CODE, the
 * target page id and the current text. initContent rebuilds the page id, fills a
 * ProfileEditInputView and configures it by page id: length limit, height, single-line mode,
 * suggestions, title and hint. onFinishInternal returns the edited text and the page id with
 * RESULT_OK, so the caller can tell which field the text belongs to.
 */
package com.dorratec.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.spa.dorratec.R;

/**
 * 单行或者多行文字输入Activity
 * 根据pageId判断是什么类别的
 */
public class ProfileEditInputActivity extends BaseActivity {
    private ProfileEditInputView inputView = null;

    @Override
    protected void initContent(Bundle savedInstanceState) {
        super.initContent(savedInstanceState);
        transitionType = 2;
        String title = "";
        String hint = "";
        String initContent = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            pageId = new PageIdBuilder()
                    .setPageId(bundle.getInt(KEY_OPEN_PAGE_ID, 30000))
                    .build();
            initContent = bundle.getString(KEY_OPEN_INIT_CONTENT);
        }
        inputView = new ProfileEditInputView(this);
        setContentView(inputView);
        // The initial text is set before the mode setup that follows.
        inputView.setContent(initContent);
        // Pages 30019 and 30021 get a 300-character multi-line box; 30020 and 30022 are
        // single-line; only 30020 gets suggestions from R.array.profession. 30021 reuses the
        // about-me hint.
        switch (pageId.getPageId()) {
            case 30019:
                inputView.setMaxInputLength(300);
                inputView.setInputHeight(getResources()
                        .getDimensionPixelSize(R.dimen.profile_edit_input_about_me_height));
                title = getResources().getString(R.string.profile_edit_info_about_me_title);
                hint = getResources().getString(R.string.profile_edit_info_about_me_hint);
                break;
            case 30020:
                inputView.setSingleLineMode();
                hint = getResources().getString(R.string.profile_edit_info_profession_content);
                inputView.setAssociativeId(R.array.profession);
                title = getResources().getString(R.string.profile_edit_info_profession_title);
                break;
            case 30021:
                inputView.setMaxInputLength(300);
                inputView.setInputHeight(getResources()
                        .getDimensionPixelSize(R.dimen.profile_edit_input_about_me_height));
                title = getResources().getString(R.string.profile_edit_info_about_my_match_title);
                hint = getResources().getString(R.string.profile_edit_info_about_me_hint);
                break;
            case 30022:
                inputView.setSingleLineMode();
                title = getResources().getString(R.string.profile_edit_info_education_title);
                hint = getResources().getString(R.string.profile_edit_info_education_content);
                break;
        }
        setTitleSequence(2
                , title, 0);
        inputView.setHint(hint);
    }

    public static void start(Activity activity, int targetPageId, String initContent) {
        Intent intent = new Intent(activity, ProfileEditInputActivity.class);
        intent.putExtra(KEY_OPEN_PAGE_ID, targetPageId);
        intent.putExtra(KEY_OPEN_INIT_CONTENT, initContent);
        activity.startActivityForResult(intent, REQUEST_CODE);
    }

    @Override
    protected void onFinishInternal() {
        super.onFinishInternal();
        Intent intent = new Intent();
        intent.putExtra(KEY_RESULT_CONTENT, inputView.getContent());
        // Echoing the page id lets ProfileEditActivity choose the field, since all four pages
        // share one request code.
        intent.putExtra(KEY_RESULT_PAGE_ID, pageId.getPageId());
        setResult(RESULT_OK, intent);
    }

    /**
     * The opening keys are private, so only start() fills them.
     */
    private static final String KEY_OPEN_PAGE_ID = "bundle_open_page_id";
    private static final String KEY_OPEN_INIT_CONTENT = "bundle_open_init_content";
    public static final String KEY_RESULT_CONTENT = "bundle_result_content";
    public static final String KEY_RESULT_PAGE_ID = "bundle_result_page_id";
    /**
     * 12 differs from the codes 0, 1 and 3 that ProfileEditActivity also handles in
     * onActivityResult.
     */
    public static final int REQUEST_CODE = 12;
}
