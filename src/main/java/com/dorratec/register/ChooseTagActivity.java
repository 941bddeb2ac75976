/*
 * Hosts TagChooseView for picking tags: it reads the title, every tag and the already chosen tags
 * from the intent extras under ChooseTagBundleBuilder's keys. On finishing it returns the chosen
 * list as RESULT_OK under KEY_OF_RESULT_TAG.
 */
package com.dorratec.register;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import java.util.ArrayList;

public class ChooseTagActivity extends BaseActivity {

    /**
     * 自定义标签布局
     */
    private TagChooseView tagView = null;

    @Override
    protected void initContent(Bundle bundle) {
        ArrayList<String> chose = null;
        String[] allTags = null;
        String pageTitle = null;

        // With no extras all three stay null; TagChooseView then shows no tags and starts with an
        // empty selection.
        Bundle args = this.getIntent().getExtras();
        if (args != null) {
            chose = args.getStringArrayList(ChooseTagBundleBuilder.TAG_CHOOSE);
            allTags = args.getStringArray(ChooseTagBundleBuilder.TAG_ALL_TAGS);
            pageTitle = args.getString(ChooseTagBundleBuilder.TITLE);
        }

        this.pageId = new PageIdBuilder().setPageId(30074).setCode(50).build();

        tagView = new TagChooseView(this, allTags, chose);

        this.setContentView(tagView);

        this.titleBar.setTitleBkg(Color.TRANSPARENT);
        setTitleSequence(0, pageTitle, 1);
        this.titleBar.getLeftItem().textColor = ResourceHelper.getColor(R.color.register_light_textcolor);
        this.titleBar.getRightItem().textColor = ResourceHelper.getColor(R.color.register_light_textcolor);
        this.titleBar.getRightItem().title = ResourceHelper.getString(R.string.done);
        this.titleBar.refreshLayout();

        this.setContentBackground(R.drawable.register_bkg);
        this.transitionType = 2;
    }

    @Override
    protected void onFinishInternal() {
        // The result intent carries the same list object that TagChooseView toggles, so it holds
        // the selection as it stood at finish.
        super.onFinishInternal();
        Intent intent = new Intent();
        intent.putStringArrayListExtra(KEY_OF_RESULT_TAG, tagView.getChooseTags());
        this.setResult(Activity.RESULT_OK, intent);
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item) {
        finish();
        return true;
    }

    /**
     * Key under which the chosen tags go back to the caller in the result intent.
     */
    static final String KEY_OF_RESULT_TAG = "bundle_result_tag_choose_list";
}
