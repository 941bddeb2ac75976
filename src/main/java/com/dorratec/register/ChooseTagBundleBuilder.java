/*
 * Builds the extras bundle for ChooseTagActivity: setters store a title, every tag, the already
 * chosen tags and a request code, each returning this for chaining, and toBundle adds them to the
 * bundle from PageParams.
 */
package com.dorratec.register;

import android.os.Bundle;

import com.dorratec.main.PageParams;

import java.util.ArrayList;

/**
 * 选择标签页面的builder
 */
public final class ChooseTagBundleBuilder extends PageParams {

    /**
     * 设置已经选中标签
     */
    public ChooseTagBundleBuilder setTags(ArrayList<String> chose) {
        // Stores the caller's list itself, not a copy.
        tags = chose;
        return this;
    }

    /**
     * 设置所有数据列表
     */
    public ChooseTagBundleBuilder setAllTags(String[] data) {
        allTags = data;
        return this;
    }

    /**
     * 设置界面标题
     */
    public ChooseTagBundleBuilder setTitle(String t) {
        title = t;
        return this;
    }

    public ChooseTagBundleBuilder setRequestCode(int rc) {
        requestCode = rc;
        return this;
    }

    @Override
    public Bundle toBundle() {
        // Unset fields go in as null or 0; the activity turns null tag inputs into empty ones.
        Bundle bundle = super.toBundle();
        bundle.putString(TITLE, title);
        bundle.putStringArray(TAG_ALL_TAGS, allTags);
        bundle.putStringArrayList(TAG_CHOOSE, tags);
        // Written under a literal key, unlike the three keys below that ChooseTagActivity reads.
        bundle.putInt("bundle_request_code", requestCode);

        return bundle;
    }

    /**
     * 选中标签
     */
    static final String TAG_CHOOSE = "bundle_tag_choose_list";

    /**
     * 所有数据列表
     */
    static final String TAG_ALL_TAGS = "bundle_tag_all_list";

    /**
     * 页面标题
     */
    static final String TITLE = "bundle_page_title";

    private String title = null;
    private ArrayList<String> tags = null;
    private String[] allTags = null;
    private int requestCode = 0;
}
