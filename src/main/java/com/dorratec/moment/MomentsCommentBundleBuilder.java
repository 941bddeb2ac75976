/*
 * Builds the launch Bundle for the moment pages: the base PageParams bundle plus the moment id
 * under KEY_BUNDLE_MOMENTS_ID. The comment, likes, banner-comment and single-moment activities
 * read that id back.
 */
package com.dorratec.moment;

import android.os.Bundle;

import com.dorratec.main.PageParams;

public class MomentsCommentBundleBuilder extends PageParams
{
    
    /**
     * 朋友动态Id跳转至评论详情页时，携带的朋友动态的Id
     */
    public static final String KEY_BUNDLE_MOMENTS_ID = "bundle_open_moments_id";
    
    /**
     * 朋友动态Id
     */
    private String momentsId = "";
    
    /**
     * 设置朋友动态Id
     * 
     * @param momentsId
     *            朋友动态Id
     * @return MomentsCommentBundleBuilder
     */
    public MomentsCommentBundleBuilder setMomentsId(String momentsId)
    {
        // A null id is stored as it is, and readers check it with TextUtils.isEmpty, so they treat
        // it like a missing id.
        this.momentsId = momentsId;
        return this;
    }
    
    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putString(KEY_BUNDLE_MOMENTS_ID, momentsId);
        return bundle;
    }
    
}
