/*
 * Hosts one chat conversation. It creates a ConversationPage presenter and wraps a
 * ConversationView around the presenter's first section data source. It implements
 * ConversationPageView so the presenter can drive the view: hint and input text, scrolling, empty
 * tips, the title and the input area. chatView and pageId are set in initContent, and most view
 * callbacks use chatView without a null check, so they rely on initContent having run. Camera and
 * picker results are routed to the presenter's sendImage, and finishing returns the presenter's
 * isChatStarted flag to the caller.
 */
package com.dorratec.chat.conversation;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.profile.ProfileCoverTask;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.common.PhotoUtil;
import com.lorlerex.network.proto.SessionRecord;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;

public class ChatConversationActivity extends BaseActivity implements ConversationPageView
{

    /**
     * Read from the "bundle_open_group_id" extra; it stays null when there are no extras or no
     * such key, and is passed to the presenter's setUserId.
     */
    private String groupId;

    private ConversationView chatView;

    @Override
    public BasePage createPresenter() {
        return createConversationPage();
    }

    @Override
    protected void initContent(Bundle bundle) {
        super.initContent(bundle);
        statusBarTranslucent = false;
        startSlideMode((byte) 1);
        Bundle data = getIntent().getExtras();
        if(data != null){
            groupId = data.getString("bundle_open_group_id", null);
        }

        // The data source is the first element of the presenter's sectionIterator; an empty
        // iterator would make next() throw.
        chatView = new ConversationView(this, new ActivityViewListener(this),
                new ActivityAdapterListener(this), (DataSource) ((ConversationPage) getPresenter()).sectionIterator().next());
        setContentView(chatView);
        // Only a group conversation gets a page key, taken from getPeerUin.
        if (!TextUtils.isEmpty(groupId)) {
            pageId = new PageIdBuilder().setPageId(30007).setCode(12)
                    .setKey(((ConversationPage) getPresenter()).getPeerUin()).build();
        } else {
            pageId = new PageIdBuilder().setPageId(30007).setCode(12)
                    .build();
        }
        ((ConversationPage) getPresenter()).setPageId(pageId);
        ((ConversationPage) getPresenter()).setUserId(groupId);

        // The last argument is 1 when getPeerUin returns "100000", otherwise 3.
        setTitleSequence(2, ((ConversationPage) getPresenter()).getPeerTitle(),
                String.valueOf(100000).equals(((ConversationPage) getPresenter()).getPeerUin())?1:3);
    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        // The input area's visibility simply follows the screen's visibility.
        if (visible) {
            chatView.setInputVisible(true);
        } else {
            chatView.setInputVisible(false);
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    protected void onFinishInternal() {
        // The result is always RESULT_OK, carrying whether the presenter reports the chat as
        // started.
        super.onFinishInternal();
        Intent result = new Intent();
        boolean startChat = ((ConversationPage) getPresenter()).isChatStarted();
        result.putExtra("BUNDLE_RESULT_HAS_LIKE_ON_TEMP_GROUP", startChat);
        setResult(RESULT_OK, result);
    }

    @Override
    public void setEditHint(String hint) {
        chatView.setEditInputHint(hint);
    }

    @Override
    public void setTitleBarVisible(boolean visible) {
        chatView.setShowDeleteConversationView(visible);
    }

    @Override
    public void loadData(){
        chatView.hideInput();
    }

    /**
     * Refresh and loading state are not shown on this screen, so these three callbacks do nothing.
     */
    @Override
    public void setRefreshing(int tab, boolean change){

    }

    @Override
    public void setLoading(int tab, boolean firstTime){

    }

    @Override
    public void setRefreshDirection(int tab, SwipyRefreshLayoutDirection direction){

    }

    @Override
    public void setInputType(int type) {
        chatView.setScrollPosition(type);
    }

    @Override
    public void notifyDataChanged(int followCount) {
        chatView.refreshEmptyState();
    }

    @Override
    public int getLastShowPosition() {
        return chatView.getLastShowItemPosition();
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item) {
        ((ConversationPage) getPresenter()).showMenu();
        return true;
    }

    @Override
    public void saveDraft(String draft) {
        // The peer's title goes into the title bar's centre item, then the bar is laid out again.
        titleBar.getCenterItem().title = draft;
        titleBar.refreshLayout();
    }

    @Override
    public void clearContent() {
        chatView.scrollToBottom();
    }

    @Override
    public void bindData(SessionRecord info) {
        chatView.updateEmptyTips(info);
    }

    @Override
    public String createEnterListener() {
        // Returns whatever is currently typed in the input box.
        String input = chatView.getEditInputText();
        return input;
    }

    @Override
    public void setEditText(String text) {
        chatView.setEditInputText(text);
    }

    @Override
    public void onBackPressed() {
        // The view handles back first; the activity goes back only when the view does not consume
        // it. If chatView is null, back is ignored.
        if (chatView != null && !chatView.handleBackPress()) {
            super.onBackPressed();
        }
    }

    public ConversationPage createConversationPage() {
        return new ConversationPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 5) {
            if (data != null) {
                // A missing "type" extra defaults to Integer.MAX_VALUE, which matches no case, so
                // nothing happens.
                int type = data.getIntExtra("type", Integer.MAX_VALUE);
                switch(type) {
                    case 6 :
                        ProfileCoverTask.checkAndShowCover(((ConversationPage) getPresenter()).getPeerUin());
                        break;
                    case 10 :
                        // The gift is opened only when the returned extras flag it as true.
                        boolean isInvite = data.getExtras().getBoolean("promotion_card_is_click_send_rose", false);
                        if(isInvite) {
                            ((ConversationPage) getPresenter()).openGift();
                        }
                        break;
                    default :
                        break;

                }
            }
        } else if (requestCode == 4 && resultCode == RESULT_OK) {
            // Camera result: the rotation-corrected path is used, falling back to the raw photo
            // file path when correction returns an empty string.
            String photoPath = PhotoUtil.fixPhotoRotation(PhotoUtil.getPhotoFile().getAbsolutePath());
            if (TextUtils.isEmpty(photoPath)) {
                photoPath = PhotoUtil.getPhotoFile().getAbsolutePath();
            }
            if (!TextUtils.isEmpty(photoPath)) {
                ((ConversationPage) getPresenter()).sendImage(photoPath);
            }
        } else if (requestCode == 3) {
            if (null != data && null != data.getExtras()) {
                // Picker result: the chosen picture path is sent only when it is non-empty.
                String path = data.getExtras().getString("bundle_choose_pic_path");
                if (!TextUtils.isEmpty(path)) {
                    ((ConversationPage) getPresenter()).sendImage(path);
                }
            }
        } else if (requestCode == 10) {
            if (null != data && null != data.getExtras()) {
                // Closes this screen when the returned page asks for it.
                if (data.getExtras().getBoolean("key_need_close_page", false)) {
                    finish();
                }
            }
        }
        // Runs after every branch, including request codes not handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
