/*
 * Full-screen image viewer: reads the open animation type and a PhotoViewerData from the intent,
 * hides the title bar, and shows a PhotoViewerViewPager on a black background. A tap on the pager
 * may close the page.
 */
package com.dorratec.picture.photoviewer;

import android.os.Bundle;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.spa.dorratec.R;

public class PhotoViewerActivity extends BaseActivity {
    PhotoViewerViewPager viewPager = null;

    @Override
    protected void initContent(Bundle bundle) {
        super.initContent(bundle);
        this.pageId = new PageIdBuilder().setPageId(30067).setCode(61).build();
        Bundle bundle2 = getIntent().getExtras();
        PhotoViewerData photoViewerData = null;
        if (bundle2 != null) {
            // The caller's open animation type becomes this page's transitionType, or 0 when it is
            // absent.
            this.transitionType = bundle2.getInt("bundle_open_page_anim_type", 0);
            photoViewerData = (PhotoViewerData) bundle2.getParcelable("bundle_open_photo_viewer_data");
        }
        hideTitleBar();
        this.viewPager = new PhotoViewerViewPager(this);
        this.viewPager.setOnClickListener(new PhotoViewerClickListener(this));
        this.viewPager.setPhotoViewerData(photoViewerData);
        setContentBackground(R.color.black);
        setContentView(this.viewPager);
    }
}
