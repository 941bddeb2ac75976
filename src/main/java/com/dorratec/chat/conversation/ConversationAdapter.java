/*
 * Backs the conversation RecyclerView. Each MessageItem's viewType, from 1 to 11, picks a row
 * widget in createItemViewHolder and the matching casts in onBindItem, so each type's widget class
 * and item class must stay paired in both switches. Rows get helper listeners that hold this
 * adapter and the bind-time position. On an event they read the package-private listener field and
 * call ConversationActionListener, and long presses go through dispatchViewClick to the
 * ItemClickListener. When the list starts with a type 3 item, every row that is not type 3 shares
 * one PassLikeView sticky header.
 */
package com.dorratec.chat.conversation;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.dorratec.chat.conversation.model.ContentItem;
import com.dorratec.chat.conversation.model.ImageMessageItem;
import com.dorratec.chat.conversation.model.MessageItem;
import com.dorratec.chat.conversation.model.SystemTextItem;
import com.dorratec.chat.conversation.model.TempGroupItem;
import com.dorratec.chat.conversation.model.TempTopTipsItem;
import com.dorratec.chat.conversation.model.TextMessageItem;
import com.dorratec.chat.conversation.model.TimeItem;
import com.dorratec.chat.conversation.model.VipTipsItem;
import com.dorratec.chat.conversation.widget.NoticeView;
import com.dorratec.chat.conversation.widget.PassLikeView;
import com.dorratec.chat.conversation.widget.TimeTipsView;
import com.dorratec.chat.conversation.widget.TopTipsView;
import com.dorratec.chat.conversation.widget.VipTipsView;
import com.dorratec.chat.conversation.b.a.BaseReceivedItemView;
import com.dorratec.chat.conversation.b.a.GiftItemView;
import com.dorratec.chat.conversation.b.a.ImageItemView;
import com.dorratec.chat.conversation.b.a.TextItemView;
import com.dorratec.chat.conversation.sendItem.BaseSendItemView;
import com.dorratec.chat.conversation.sendItem.GiftSendItemView;
import com.dorratec.chat.conversation.sendItem.ImageSendItemView;
import com.dorratec.chat.conversation.sendItem.TextSendItemView;
import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.timehop.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;

public class ConversationAdapter extends DataAdapter<MessageItem> implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {

    /**
     * Receives long presses from all row kinds along with their position. When it is null, the row
     * listeners still return true but nothing else happens.
     */
    private ItemClickListener itemListener;
    /**
     * The helper listener classes read this field directly at event time, so setListener also
     * takes effect for rows that are already bound. Null turns every row action into a no-op.
     */
    ConversationActionListener listener;

    public ConversationAdapter(DataSource<? extends MessageItem> dataSource) {
        super(dataSource);
    }

    public void setItemListener(ItemClickListener listener) {
        this.itemListener = listener;
    }

    public void setListener(ConversationActionListener listener) {
        this.listener = listener;
    }

    // header id: -1 means no header; when the list starts with type 3 items, all other items share header 0
    @Override
    public long getHeaderId(int position) {
        // Item 0 is read for every position, so the list must hold at least one item when headers
        // are queried. Example: types [3, 5, 6] give ids -1, 0, 0, while [5, 3, 6] give -1 for all
        // because the first item is not type 3.
        if (getItem(0).viewType == 3) {
            return getItem(position).viewType == 3 ? -1L : 0L;
        }
        return -1;
    }

    /**
     * Header id 0 maps to this single view. Its pass and like buttons reach clearSelection and
     * refresh through TempPassLikeListener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        PassLikeView temp = new PassLikeView(parent.getContext());
        temp.setOtherTempPassLikeViewListener(new TempPassLikeListener(this));
        return new ContentViewHolder(this, temp);
    }

    /**
     * Left empty because the header shows no per-position data.
     */
    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    }

    @Override
    public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same plain holder; onBindItem casts its itemView by view type, e.g.
        // type 8 wraps an ImageItemView. Types 1 and 4 share NoticeView, and an unknown type
        // returns null.
        switch (viewType) {
            case 1:
            case 4:
                return new ContentViewHolder(this, new NoticeView(parent.getContext()));
            case 2:
                return new ContentViewHolder(this, new TimeTipsView(parent.getContext()));
            case 3:
                return new ContentViewHolder(this, new TopTipsView(parent.getContext()));
            case 5:
                return new ContentViewHolder(this, new TextSendItemView(parent.getContext()));
            case 6:
                return new ContentViewHolder(this, new TextItemView(parent.getContext()));
            case 7:
                return new ContentViewHolder(this, new ImageSendItemView(parent.getContext()));
            case 8:
                return new ContentViewHolder(this, new ImageItemView(parent.getContext()));
            case 9:
                return new ContentViewHolder(this, new GiftSendItemView(parent.getContext()));
            case 10:
                return new ContentViewHolder(this, new GiftItemView(parent.getContext()));
            case 11:
                return new ContentViewHolder(this, new VipTipsView(parent.getContext()));
        }

        return null;
    }

    /**
     * Binds in two phases. First the switch casts the item and widget to the classes its type
     * implies and fills in the content; then the second block applies shared state. Send rows 5
     * and 9 get their fail icon from isFailed, their loading state from isPending and a
     * SendItemListener. Received rows 6, 8 and 10 load the head image for getName and show a mask
     * when the item cannot be replied to. Each listener keeps the bind-time position and calls
     * getItem(position) when its event fires, so it finds the right item only while that position
     * still holds it.
     */
    @Override
    public void onBindItem(RecyclerView.ViewHolder viewHolder, int position) {
        // bind data
        int type = getItemViewType(position);
        switch (type) {
            case 1:
                bindSystemText((SystemTextItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            case 2:
                bindTime((TimeItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            case 3:
                bindTopTips((TempTopTipsItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            case 4:
                bindTempGroup((TempGroupItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            case 5:
                bindContentSend((ContentItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            case 6:
                bindContentRecv((ContentItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            case 7:
                bindImageSend(position, (ContentViewHolder) viewHolder);
                break;
            case 8:
                bindImageRecv(position, (ContentViewHolder) viewHolder);
                break;
            case 9:
                bindGiftSend((TextMessageItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            case 10:
                bindGiftRecv((TextMessageItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            case 11:
                bindVipTips((VipTipsItem) getItem(position), (ContentViewHolder) viewHolder);
                break;
            // Types outside 1 to 11 get no content, and the shared-state block below skips them as
            // well.
            default:
                break;
        }

        // bind listener
        if (type == 9 || type == 5) {
            ((BaseSendItemView) viewHolder.itemView).setFailIconVisible(getItem(position).isFailed());
            ((BaseSendItemView) viewHolder.itemView).setLoading(getItem(position).isPending());
            ((BaseSendItemView) viewHolder.itemView).setBaseSendItemViewListener(new SendItemListener(this, position));
        } else if (type == 10 || type == 6 || type == 8) {
            ((BaseReceivedItemView) viewHolder.itemView).loadHeadImage(getItem(position).getName());
            ((BaseReceivedItemView) viewHolder.itemView).setShowMask(!getItem(position).canReply());
            // Image receive rows (type 8) are left out here because bindImageRecv already gave
            // them a RecvImageListener, which handles click and long press too.
            if (type == 10 || type == 6) {
                ((BaseReceivedItemView) viewHolder.itemView).setBaseRecvItemViewListener(new RecvItemListener(this, position));
            }
        }
    }

    /**
     * The buy button goes to clearItems through BuyVipClickListener, which needs no position
     * because the action does not depend on the row.
     */
    private void bindVipTips(VipTipsItem vipTipsItem, ContentViewHolder holder) {
        ((VipTipsView) holder.itemView).setTipsText(vipTipsItem.getDisplayText());
        ((VipTipsView) holder.itemView).setBuyVipTipsClickListener(new BuyVipClickListener(this));
    }

    /**
     * The position is passed into ImageItemListener so that delete, retry and cancel can look up
     * this item and its neighbours later.
     */
    private void bindImageSend(int position, ContentViewHolder holder) {
        ImageMessageItem item = (ImageMessageItem) getItem(position);
        ((ImageSendItemView) holder.itemView).bind(item);
        ((ImageSendItemView) holder.itemView).setImageSendItemViewListener(new ImageItemListener(this, position));
    }

    /**
     * The item's keyword serves as the gift icon URL; the receive side passes the same keyword to
     * loadGiftIcon.
     */
    private void bindGiftSend(TextMessageItem item, ContentViewHolder holder) {
        ((GiftSendItemView) holder.itemView).setGiftTips(item.getDisplayText());
        ((GiftSendItemView) holder.itemView).setGiftIconUrl(item.getKeyword());
    }

    private void bindContentSend(ContentItem item, ContentViewHolder holder) {
        ((TextSendItemView) holder.itemView).setText(item.getDisplayText());
    }

    /**
     * Passes the peer uin (the message alias) to showToast; no-op without a listener.
     */
    final void notifySenderClick(int pos) {
        if (listener != null) {
            listener.showToast(getItem(pos).data.getAlias());
        }
    }

    /**
     * Shared long-press path for send, receive and image rows. Callers return true afterwards
     * whether or not an itemListener is set.
     */
    void dispatchViewClick(View view, int position) {
        if (itemListener != null) {
            itemListener.onItemClick(position, view);
        }
    }

    /**
     * Only this row kind gets RecvImageListener, which adds image update and remove callbacks to
     * the tap and long-press handling of other received rows.
     */
    private void bindImageRecv(int position, ContentViewHolder holder) {
        ImageMessageItem item = (ImageMessageItem) getItem(position);
        ((ImageItemView) holder.itemView).bind(item);
        ((ImageItemView) holder.itemView).setImageRecvItemViewListener(new RecvImageListener(this, position));
    }

    private void bindGiftRecv(TextMessageItem item, ContentViewHolder holder) {
        ((GiftItemView) holder.itemView).setGiftTips(item.getDisplayText());
        ((GiftItemView) holder.itemView).loadGiftIcon(item.getKeyword());
    }

    /**
     * The text tap listener has no position: any received text tap calls scrollToBottom, which the
     * activity listener maps to showVipIfNotMatched.
     */
    private void bindContentRecv(ContentItem item, ContentViewHolder holder) {
        ((TextItemView) holder.itemView).setText(item.getDisplayText());
        ((TextItemView) holder.itemView).setOnTextContentViewClickLIstener(new TextContentClickListener(this));
    }

    private void bindTopTips(TempTopTipsItem item, ContentViewHolder holder) {
        ((TopTipsView) holder.itemView).setTipsText(item.getDisplayText());
    }

    /**
     * Types 1 and 4 share NoticeView, so temp group rows and system text rows differ only in the
     * item class cast in onBindItem.
     */
    private void bindTempGroup(TempGroupItem item, ContentViewHolder holder) {
        ((NoticeView) holder.itemView).setNoticeText(item.getDisplayText());
    }

    private void bindSystemText(SystemTextItem item, ContentViewHolder holder) {
        ((NoticeView) holder.itemView).setNoticeText(item.getDisplayText());
    }

    private void bindTime(TimeItem item, ContentViewHolder holder) {
        ((TimeTipsView) holder.itemView).setTimeText(item.getDisplayText());
    }

}
