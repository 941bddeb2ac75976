/*
 * Feeds a RecyclerView from a DataSource of TopicReply rows in three kinds chosen by view type: 0
 * is a DoubleCardView with up to two SquareCards, 1 a BoostRowView and 2 a fixed no-more text.
 * createItemViewHolder builds and styles each row view once, and onBindItem dispatches on the type
 * to fill card or boost rows. When a boost row is attached to or detached from the window, the
 * adapter posts PageRefreshEvent or PagePauseEvent on the default EventBus.
 */
package com.dorratec.square;

import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.main.window.PageId;
import com.dorratec.ui.refreshableview.DataAdapter;
import com.dorratec.ui.refreshableview.DataSource;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;

public class SquareAdapter extends DataAdapter<TopicReply> {

	/**
	 * Handed to every DoubleCardView and BoostRowView this adapter creates.
	 */
	private PageId pageId = null;

	public SquareAdapter(PageId pageId,
			DataSource<TopicReply> dataSource) {
		super(dataSource);
		this.pageId = PageId.orDefault(pageId);
	}

	@Override
	public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
		super.onViewAttachedToWindow(holder);
		// Only boost rows post here; together with PagePauseEvent on detach, the two events
		// bracket the time a boost row is attached.
		if (holder.getItemViewType() == 1) {
			Logger2.log("boost onViewAttachedToWindow");
			EventBus.getDefault()
					.post(new PageRefreshEvent());
		}
	}

	@Override
	public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
		super.onViewDetachedFromWindow(holder);
		if (holder.getItemViewType() == 1) {
			Logger2.log("boost onViewDetachedFromWindow");
			EventBus.getDefault()
					.post(new PagePauseEvent());
		}
	}

	private void bindCardRow(CardViewHolder holder, int position) {
		DoubleCardView cardView = holder.cardView;
		int space = ResourceHelper.getDimensionPixelSize(R.dimen.card_square_item_horizontal_space);
		cardView.setHorizontalSpace(space);
		int scWidth = ScreenUtils.getScreenWidth();
		// One gap sits at each side and one between the two cards, e.g. a 1080-pixel screen with
		// 20-pixel space gives (1080 - 60) / 2 = 510 pixels per card.
		int width = (scWidth - 3 * space) / 2;
		
		int bottomSpace = 0;
		// Every row gets the gap above it; only the last adapter position also gets it below, so
		// the list ends with the same gap.
		if (position == getItemCount() - 1) {
			bottomSpace = space;
		}
		RecyclerView.LayoutParams lp = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
				RecyclerView.LayoutParams.WRAP_CONTENT);
		lp.topMargin = space;
		lp.bottomMargin = bottomSpace;
		cardView.setLayoutParams(lp);
		
		TopicReply reply = getItem(position);
		int count = ValueUtils.sizeOf(reply.cards);
		SquareCard cardView1 = null, cardView2 = null;
		// Two cards fill both halves and one card fills only the left; any other count, including
		// zero, binds neither.
		if (count == 2) {
			cardView1 = reply.cards.get(0);
			cardView2 = reply.cards.get(1);
		} else if (count == 1) {
			cardView1 = reply.cards.get(0);
		}

		cardView.bind(cardView1, cardView2, width);
		// New listeners are set on every bind; they read the row's cards at click time, so a
		// reused row posts the cards it currently shows.
		cardView.setOnClickListeners(new LeftClickListener(this, cardView), 
				new RightClickListener(this, cardView));
	}

	private void bindBoostRow(BoostViewHolder holder, int position) {
		BoostRowView rowView = holder.boostLayout;
		TopicReply reply = getItem(position);
		if (reply != null) {
			rowView.setCards(reply.cards);
		} 
		else {
			rowView.setCards(null);
		}
	}

	@Override
	public void onBindItem(RecyclerView.ViewHolder holder, int position) {
		int viewType = getItemViewType(position);
		// Other types, such as the no-more row of type 2, keep the content they were created with.
		switch (viewType) {
		case 0:
			bindCardRow((CardViewHolder) holder, position);
			break;
		case 1:
			bindBoostRow((BoostViewHolder) holder, position);
			break;
		}
	}
	
	@Override
	public RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent,
			int viewType) {
		RecyclerView.ViewHolder holder = null;
		switch (viewType) {
		// Any type other than 1 or 2 falls back to a card row.
		default:
			// 双列卡片
			holder = new CardViewHolder(this, new DoubleCardView(
					pageId, parent.getContext()));
			break;
		case 1:
			// boost区域
			BoostRowView layout = new BoostRowView(pageId,
					parent.getContext(), null);
			layout.setBackgroundResource(R.color.card_square_boost_layout_item_bkg);
			layout.setLayoutParams(new RecyclerView.LayoutParams(
					ScreenUtils.getScreenWidth(), BoostRowView
							.getViewHeight()));
			holder = new BoostViewHolder(this, layout);
			break;
		case 2:
			// 没有更多提示
			SpaTextView text = new SpaTextView(parent.getContext());
			text.setText(R.string.moment_no_more);
			text.setGravity(Gravity.CENTER);
			text.setTextSize(
					TypedValue.COMPLEX_UNIT_PX,
					ResourceHelper
							.getDimensionPixelSize(R.dimen.moment_no_more_item_text_size));
			text.setTextColor(ResourceHelper.getColor(R.color.card_square_no_more_text_color));
			text.setLayoutParams(new RecyclerView.LayoutParams(
					RecyclerView.LayoutParams.MATCH_PARENT,
					ResourceHelper
							.getDimensionPixelSize(R.dimen.moment_no_more_item_height)));
			holder = new NoMoreViewHolder(this, text);
			break;
		}
		return holder;
	}
	
}
