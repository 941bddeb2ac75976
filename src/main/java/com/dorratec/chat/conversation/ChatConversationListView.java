/*
 * RecyclerView for chat messages, using a SafeLinearLayoutManager. Scrolling upward near the top
 * asks ChatConversationListViewListener to load more, at most once per upward run. setupAdapter
 * builds the adapter once and shares one sticky-header decoration between the data observer, the
 * touch listener and the item decoration. showPopupMenu shows action buttons for selectedItem.
 * ConversationPopupListener later reads popupWindow, selectedItem, anchorItem, secondaryItem and
 * actionListener from this view's package fields, so those fields must be set before a button is
 * clicked.
 */
package com.dorratec.chat.conversation;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.ui.SafeLinearLayoutManager;
import com.dorratec.ui.popup.MultipleButtonsPopup;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.ScreenUtils;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersTouchListener;
import com.spa.dorratec.R;

public class ChatConversationListView extends RecyclerView
{

    /**
     * Computed once when the class loads: one fifteenth of the screen width in pixels, for example
     * 1080 / 15 = 72.
     */
    public static final int SCROLL_THRESHOLD = ScreenUtils.getScreenWidth() / 15;
    private ChatConversationListViewListener loadMoreListener;
    /**
     * Latch that keeps onLoadMore from firing again during the same upward scroll.
     */
    private boolean loadingMore = false;

    ConversationAdapter adapter;

    MultipleButtonsPopup popupWindow;

    MessageItem selectedItem = null;
    MessageItem anchorItem = null;
    MessageItem secondaryItem = null;

    ConversationActionListener actionListener;

    public ChatConversationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        SafeLinearLayoutManager sl = new SafeLinearLayoutManager(context);
        setLayoutManager(sl);
    }

    public void setChatConversationListViewListener(ChatConversationListViewListener l){
        this.loadMoreListener = l;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        View firstItem = getLayoutManager().getChildAt(0);

        // Fires when scrolling up (dy < 0) with the first child's top at or above the threshold.
        // For example, dy = -12 and top = 40 against 72 fires once, and further upward moves do
        // nothing until the latch is reset. The latch is set even when no listener is attached.
        if (firstItem != null && dy < 0 && !loadingMore &&firstItem.getTop() <= SCROLL_THRESHOLD) {
            loadingMore = true;
            if(loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
        } else if (firstItem == null || dy >= 0 || firstItem.getTop() > SCROLL_THRESHOLD) {
            loadingMore = false;
        }
    }

    public void setupAdapter(DataSource<? extends MessageItem> dataSource,
                             ConversationActionListener listener) {
        actionListener = listener;
        // Only the first call builds the adapter. Later calls replace actionListener, but the
        // adapter keeps its original data source and listener.
        if (adapter == null) {
            adapter = new ConversationAdapter(dataSource);
            adapter.setListener(listener);
            adapter.setItemListener(new ConversationItemClickHandler(this));
            com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration scrollAdapter = new com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration(adapter);
            // The same decoration is used for header invalidation, header touch hit-testing and
            // drawing, so all three see the same cached headers.
            adapter.registerAdapterDataObserver(new ConversationScrollListener(this, scrollAdapter));
            StickyRecyclerHeadersTouchListener gestureListener = new ConversationGestureListener(this, this, scrollAdapter);
            addOnItemTouchListener(gestureListener);
            gestureListener.setOnHeaderClickListener(new ConversationItemClickListener(this));
            addItemDecoration(scrollAdapter);
            setAdapter(adapter);
        }
    }

    public void refreshData() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public void scrollToBottom() {
        if (adapter != null) {
            int last = adapter.getItemCount();
            // Scrolls to the last item, or to position 0 when the adapter is empty.
            int pos = last > 0 ? last - 1 : 0;
            scrollToPosition(pos);
        }
    }

    final void showPopupMenu(View v) {
        // The popup is created once and reused, and selectedItem must be non-null by the time this
        // runs.
        if (popupWindow == null) {
            popupWindow = new MultipleButtonsPopup(getContext().getResources().getStringArray(R.array.conversationPopupWindow), getContext());
            popupWindow.setOnButtonClickListener(new ConversationPopupListener(this));
        }
        // The full button set is shown only when the item's data flag is not 2 and the item can be
        // replied to; otherwise only the delete button is shown.
        if(selectedItem.data.getFlag() != 2 && selectedItem.canReply()) {
            popupWindow.setButtons(getContext().getResources().getStringArray(R.array.conversationPopupWindow));
        } else {
            popupWindow.setButtons(new String[]{ResourceHelper.getString(R.string.chat_conversation_image_popup_window_delete)});
        }

        if(popupWindow.isPopupShowing()) {
            popupWindow.dismiss();
        }

        // The popup is centred over v and placed above it. For example, width 200 and content
        // width 120 give x = 100 - 60 = 40; height 80 and content height 50 give y = -130. For the
        // user's own messages, x becomes v's right edge minus half the content width.
        int xoffset = v.getWidth() / 2 - popupWindow.getContentWidth() / 2;
        int yoffset = - (v.getHeight() + popupWindow.getContentHeight());
        if(selectedItem.isSelf()) {
            xoffset = v.getRight() - popupWindow.getContentWidth() / 2;
        }

        // When the popup would reach past the top (for example, bottom 100 + (-130) = -30), it is
        // placed just below v with the up-pointing background.
        if(v.getBottom() + yoffset <= 0) {
            popupWindow.setBackgroundRes(R.drawable.black_popup_window_up);
            yoffset = 0;
        } else {
            popupWindow.setBackgroundRes(R.drawable.black_popup_window_down);
        }

        popupWindow.show(v, xoffset, yoffset);
    }

    /**
     * Returns true only when it actually closed a showing popup, so a caller can treat the event
     * as handled.
     */
    public boolean dismissPopupIfShowing() {
        if(popupWindow != null && popupWindow.isPopupShowing()) {
            popupWindow.dismiss();
            return true;
        }
        return false;
    }

    public int getLastShowItemPosition(){
        // Returns the adapter position of the last attached child, or 0 when there are no
        // children, which cannot be told apart from position 0.
        int lastP = 0, childCount = getChildCount();
        if(childCount > 0){
            View lastChild = getChildAt(childCount - 1);
            lastP = getLayoutManager().getPosition(lastChild);
        }
        return  lastP;
    }
}
