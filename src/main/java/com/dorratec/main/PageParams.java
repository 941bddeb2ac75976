/*
 * Collects the options for a page jump, namely the source PageId, whether to close the previous
 * page and a forced main tab tag, and packs them into a Bundle under fixed keys. pageIdFromBundle
 * reads the source id back with the same key, so the two must stay in step.
 */
package com.dorratec.main;

import android.os.Bundle;

import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;

/**
 * 目标页面参数 <br>
 */
public class PageParams {
    private PageId pageId;
    /** 跳转成功后是否强制关闭前一页 */
    private boolean forceClosePrePage;

    /** 强制tab页 */
    private String forceTabTag;

    public PageParams() {
        // Defaults: the PageId of an empty PageIdBuilder, no forced close and no forced tab.
        pageId = new PageIdBuilder().build();
        forceClosePrePage = false;
        forceTabTag = null;
    }

    public final PageParams setPageId(PageId pageId) {
        this.pageId = PageId.orDefault(pageId);
        return this;
    }

    public final PageParams setForceClosePrePage(boolean forceClosePrePage) {
        this.forceClosePrePage = forceClosePrePage;
        return this;
    }

    public final PageParams setForceTabTag(String forceTabTag) {
        this.forceTabTag = forceTabTag;
        return this;
    }

    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        bundle.putParcelable("bundle_from_page_id", pageId);
        bundle.putBoolean("bundle_force_close_pre_page", forceClosePrePage);
        bundle.putString("bundle_force_et_main_tab_tag", forceTabTag);
        return bundle;
    }

    /**
     * 获取页面来源定义
     *
     * @param bundle
     * @return 页面来源id
     */
    public static int pageIdFromBundle(Bundle bundle) {
        int pageId = 0;

        // A null bundle or a missing PageId both give 0.
        if (bundle == null) {
            pageId = 0;
        } else {
            PageId id = (PageId) bundle.getParcelable("bundle_from_page_id");
            pageId = id == null ? 0 : id.getPageId();
        }

        return pageId;
    }
}
