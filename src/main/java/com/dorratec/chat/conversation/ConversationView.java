/*
 * Builds the conversation screen from one inflated layout: an empty view, the message list, the
 * bottom input bar and a delete-conversation bar. Actions on these widgets go through small helper
 * classes that read the package-private listener field at event time. Row events inside the list
 * go instead to the ConversationActionListener handed to the list adapter. The data source is kept
 * so that refreshEmptyState can choose between the list and the empty view by item count.
 */
package com.dorratec.chat.conversation;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.ui.widget.SpaEditText;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.UiUtils;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class ConversationView extends FrameLayout {

    /**
     * May be null: every helper listener checks it before calling, so actions are then ignored.
     */
    ConversationViewListener listener;
    private DataSource<? extends MessageItem> dataSource;

    // empty view part
    private ChatConversationEmptyView emptyView;

    // main content part
    private ChatConversationListView listView;

    // bottom edit part
    SpaEditText inputView;
    private boolean inputVisible = true;

    private SpaTextView deleteView;

    public ConversationView(Context context, ConversationViewListener listener, ConversationActionListener actionListener, DataSource<? extends MessageItem> dataSource) {
        super(context);
        this.listener = listener;
        // Inflates into this FrameLayout, so the findViewById calls below must come after it.
        LayoutInflater.from(context).inflate(R.layout.chat_conversation_view, this);
        setBackgroundResource(R.color.white_bkg);

        emptyView = (ChatConversationEmptyView) findViewById(R.id.chat_conversation_view_empty_view);
        emptyView.setOnHeadClickListener(new EmptyHeadClickListener(this));
        // 消息内容列表
        listView = (ChatConversationListView) findViewById(R.id.chat_conversation_view_listview);
        listView.setChatConversationListViewListener(new ListViewEventListener(this));
        this.dataSource = dataSource;
        // Row events go to actionListener, not to this view's listener.
        listView.setupAdapter(dataSource, actionListener);

        // bottom input part
        inputView = (SpaEditText) findViewById(R.id.chat_conversation_view_edit_input);
        inputView.setShowRoseImageView(true);
        // SendClickListener passes the input bar's current text to sendText as-is.
        inputView.sendButton.setOnClickListener(new SendClickListener(this));
        inputView.setOnRoseClickListener(new RoseClickListener(this));
        // Content changes, focus and close of the input are mapped by InputEventListener to
        // sendImage, openAlbum and openPicturePicker.
        inputView.setSpaEditTextListener(new InputEventListener(this));

        // bottom delete view part
        deleteView = (SpaTextView) findViewById(R.id.chat_conversation_view_delete_conversation);
        deleteView.setOnClickListener(new DeleteClickListener(this));
    }

    /**
     * Handles back in order: an open list popup is dismissed first, then shown input panels are
     * hidden. A return of false means nothing was open and the caller handles back.
     */
    public boolean handleBackPress() {
        if (listView.dismissPopupIfShowing()) {
            return true;
        }

        if (inputView != null && inputView.isPanelShown()) {
            inputView.hidePanels();
            return true;
        }

        return false;
    }

    public void hideInput() {
        inputView.hideKeyboard();
    }

    public void refreshEmptyState() {
        // The list is refreshed before the count is read, so the visibility choice uses the data
        // just loaded.
        listView.refreshData();
        if (dataSource.getCount() == 0) {
            listView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setInputVisible(boolean visible) {
        this.inputVisible = visible;
        inputView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Touches outside the input bar hide the keyboard and panels, but the event is still
     * dispatched normally, so the tap also reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (UiUtils.isTouchOutside(ev, inputView)) {
            UiUtils.hideKeyboard(inputView);
            inputView.hidePanels();
        }
        return super.dispatchTouchEvent(ev);
    }

    public void scrollToBottom() {
        listView.scrollToBottom();
    }

    public void updateEmptyTips(SessionRecord user) {
        // With no session record, a warning is logged and the top tips fall back to the default
        // group name.
        if (user == null) {
            Logger2.warn("not match but find a conversation！");
            String name = getResources().getString(R.string.default_group_name);
            emptyView.setTopTipsText(getResources().getString(R.string.empty_tips_name_prefix, name));
            emptyView.setHeadImage("");
        } else {
            emptyView.setTopTipsText(getResources().getString(R.string.empty_tips_name_prefix, user.getTitle()));
            String headImg = user.getBody();
            emptyView.setHeadImage(headImg);
            // The bottom tip is chosen only while it is empty, so later calls keep the first
            // random pick.
            if (TextUtils.isEmpty(emptyView.getBottomTipsText())) {
                String[] tips = ResourceHelper.getStringArray(R.array.chatConversationViewTips);
                // Math.random() lies in [0, 1), so the index stays in range; with 4 tips, 0.9
                // gives 3.6, which casts to 3.
                emptyView.setBottomTipsText(tips[(int) (Math.random() * tips.length)]);
            }
        }
    }

    public void setEditInputText(String text) {
        inputView.inputText.setText(text);
    }

    public String getEditInputText() {
        return inputView.inputText.getText().toString();
    }

    public void setEditInputHint(String hint) {
        inputView.inputText.setHint(hint);
    }

    /**
     * Showing the delete bar also hides the input bar. Hiding the delete bar again does not bring
     * the input back; that needs setInputVisible.
     */
    public void setShowDeleteConversationView(boolean show) {
        if (show) {
            deleteView.setVisibility(View.VISIBLE);
            setInputVisible(!show);
        } else {
            deleteView.setVisibility(GONE);
        }
    }

    public void setScrollPosition(int position) {
        listView.scrollToPosition(position);
    }

    public int getLastShowItemPosition() {
        return listView.getLastShowItemPosition();
    }
}
