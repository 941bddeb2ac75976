/*
 * Page parameters that add a group id to the base PageParams bundle under the key
 * "bundle_open_group_id".
 */
package com.dorratec.chat.conversation;

import android.os.Bundle;

import com.dorratec.main.PageParams;

/**
 * 打开聊天页面的参数
 */
public class GroupConversationParams extends PageParams {

    /**
     * Stays null unless set, and toBundle writes it even when it is null.
     */
    private String openGroupId = null;


    /**
     * Returns this so calls can be chained.
     */
    public GroupConversationParams setOpenGroupId(String openGarpId) {
        openGroupId = openGarpId;
        return this;
    }

    @Override
    public Bundle toBundle() {
        Bundle bundle = super.toBundle();
        bundle.putString("bundle_open_group_id", openGroupId);
        return bundle;
    }

}
