/*
 * Contract the conversation page's view fulfils for its presenter. The tasks in this package fetch
 * it through owner.getView(), skip the call when it is null, and use setInputType, bindData and
 * saveDraft.
 */
package com.dorratec.chat.conversation;

import com.dorratec.ui.tabs.PageView;
import com.lorlerex.network.proto.SessionRecord;

public interface ConversationPageView extends PageView {

    void setTitleBarVisible(boolean b);

    String createEnterListener();

    void setEditText(String text);

    void loadData();

    void close();

    void clearContent();

    void onVisibilityChanged(boolean visible);

    int getLastShowPosition();

    void setEditHint(String hint);

    void setInputType(int type);

    void saveDraft(String content);

    void bindData(SessionRecord userInfo);
}
