/*
 * Adapts LikeList entries into ListView rows. buildItems looks up each entry's uin as a recommend
 * record or a cached contact and wraps the profile it finds in a LikeListItem. getView draws each
 * row by item type: 0 is a round header, 1 is a person row with head, name, summary and gift
 * button, and any other type is a more-button row. Person-row clicks and gift clicks are forwarded
 * to the OnLikeListListener set on the adapter, gift clicks through RoseClickListener. items is
 * null until setItems or appendItems runs, so one of them must come before any count or view
 * request.
 */
package com.dorratec.recommend.likelist;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.dorratec.chat.group.GroupItemView;
import com.dorratec.db.generated.LikeList;
import com.dorratec.db.generated.MessageRecord;
import com.dorratec.db.helper.ContactTable;
import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.main.window.PageId;
import com.dorratec.profile.Profile;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeImageView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class LikeListAdapter extends BaseAdapter implements View.OnClickListener{

	protected List<LikeListItem> items;

	protected Context context;

	/**
	 * Table of row view types. getItemViewType maps an item's type straight through this table, so
	 * types 0 and 1 map to themselves.
	 */
	private static final int[] viewTypes = new int[] { 0, 1 };// 0-title,1-content

	private LayoutInflater inflater;

	private static final int[] roundTitles = new int[] {
			R.string.likelist_first_round_title,
			R.string.likelist_second_round_title,
			R.string.likelist_third_round_title, };

	public LikeListAdapter(PageId pageId, Context context) {
		this.context = context;
		this.pageId = PageId.orDefault(pageId);
		inflater = LayoutInflater.from(this.context);
	}

	/**
	 * Replaces the content without calling notifyDataSetChanged. A caller changing a list that is
	 * already shown must notify it themselves.
	 */
	public void setItems(List<LikeList> data) {
		Logger2.log("");
		if (this.items == null) this.items = new ArrayList<LikeListItem>();
		else this.items.clear();
		this.items.addAll(buildItems(data));
	}

	/**
	 * Adds a batch after the current rows and notifies the list.
	 */
	public void appendItems(List<LikeList> data) {
		Logger2.log("");
		if (this.items == null) this.items = new ArrayList<LikeListItem>();
		this.items.addAll(buildItems(data));
		this.notifyDataSetChanged();
	}

	/**
	 * Removes the first item whose uin matches, then notifies. The loop stops right after the
	 * removal, so the for-each iterator is never advanced over the changed list. An empty uin or
	 * an empty item list does nothing.
	 */
	public void removeItem(String uin){
		if(!TextUtils.isEmpty(uin) && ValueUtils.isNotEmpty(items)){
			for(LikeListItem lli : items){
				if(uin.equals(lli.uin)){
					items.remove(lli);
					notifyDataSetChanged();
					break;
				}
			}
		}
	}
	/**
	 * Set in the constructor from PageId.orDefault(pageId).
	 */
	private PageId pageId = null;

	/**
	 * Builds items in data order. Entries whose uin is found neither by RecommendHelper nor in
	 * ContactTable are skipped, so the result can be shorter than data. Null or empty data gives
	 * an empty list.
	 */
	private List<LikeListItem> buildItems(List<LikeList> data) {
		ArrayList<LikeListItem> list = new ArrayList<LikeListItem>();
		if (data != null && !data.isEmpty()) {
			Calendar calendar = Calendar.getInstance();
			int year = calendar.get(Calendar.YEAR);
			int day = calendar.get(Calendar.DAY_OF_YEAR);
			for(LikeList like : data){
				String uin=like.getUin();
				// prefer the profile of a loaded recommend record, else the cached contact
				MessageRecord r=RecommendHelper.getInstance().findByUin(uin);
				if (r != null) list.add(LikeListItem.fromRecord(like, r.getSessionRecord()));
				else{
					SessionRecord sp = ContactTable.getInstance().getProfileById(uin);
					if (sp != null) list.add(LikeListItem.fromRecord(like, sp));
				}
			}
			// Marks the last built item so that getView hides its bottom line. Each call marks its
			// own last item, so after appendItems, earlier batches keep their marked item as well.
			if (!list.isEmpty()) {
				LikeListItem last = list.get(list.size() - 1);
				last.isLast = true;
			}
		}
		return list;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	public LikeListItem getItemAt(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids follow positions and shift when items are
		// removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LikeListItem item = getItemAt(position);
		View view = null;
		// Header row: round 0 shows no number and the group background, while any other round
		// shows its number on a gold circle.
		if (item.type == 0) {
			if (convertView == null)
				convertView = inflater.inflate(
						R.layout.recommend_likelist_group_item, parent, false);
			view = convertView;
			boolean noCountry = item.round == 0;
			SpaTextView numberView = (SpaTextView) view
					.findViewById(R.id.recommend_likelist_round_number_textview);
			numberView.setText(noCountry ? null : String.valueOf(item.round));
			numberView
					.setBackgroundResource(noCountry ? R.drawable.recommend_like_history_group
							: R.drawable.gold_circle_shape);
			SpaTextView titleView = (SpaTextView) view
					.findViewById(R.id.recommend_likelist_round_title_textview);
			titleView.setText(item.roundTitle);
		} else if (item.type == 1) {
			// The top line is set only when the row view is first created; a reused view keeps
			// whatever it had.
			if (convertView == null) {
				GroupItemView itemView = new GroupItemView(context);
				itemView.topLine.setVisibility(View.VISIBLE);
				view = itemView;
			} else {
				view = convertView;
			}
			GroupItemView itemView = (GroupItemView) view;
			// The bottom divider is hidden only on an item marked isLast.
			itemView.bottomLine.setVisibility(item.isLast ? View.GONE
					: View.VISIBLE);

			BadgeImageView badgeImageView = itemView.headView;
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) badgeImageView
					.getLayoutParams();
			// The layout params are changed in place on every bind, so reused views get the same
			// margin again.
			params.leftMargin = context.getResources().getDimensionPixelSize(
					R.dimen.recommend_likelist_head_margin_left);
			// Loads the head image from item.user.getBody() with a size argument of 160.
			ImageLoader.loadImage(badgeImageView.getImageView(), item.user.getBody(), 160);
			itemView.nameView.setText(item.user.getTitle());
			RelativeLayout.LayoutParams nameLp = (RelativeLayout.LayoutParams) itemView.nameView
					.getLayoutParams();
			// Both the name and the info view are placed left of the sibling with view id 3.
			nameLp.addRule(RelativeLayout.LEFT_OF, 3);
			itemView.infoView.setText(new Profile(item.user).getSummary());
			RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams) itemView.infoView
					.getLayoutParams();
			infoLp.addRule(RelativeLayout.LEFT_OF, 3);

			// The row and its gift view get separate listeners: row clicks go to onClick here, and
			// gift clicks go to a RoseClickListener bound to this item.
			itemView.setOnClickListener(this);
			itemView.giftView.setVisibility(View.VISIBLE);
			itemView.giftView.setOnClickListener(new RoseClickListener(this,item));

		} else {
			// Any type other than 0 and 1 gets the more-button layout. Its clicks also reach
			// onClick, which ignores them.
			if (convertView == null)
				convertView = inflater.inflate(
						R.layout.recommend_likelist_more_button_item, parent,
						false);
			view = convertView;
			view.setOnClickListener(this);
		}
		// The tag lets onClick find the item behind a clicked view.
		view.setTag(item);
		return view;
	}

	@Override
	public boolean areAllItemsEnabled() {
		// Header and more rows are disabled, and isEnabled lets only type 1 rows be clicked.
		return false;
	}

	@Override
	public boolean isEnabled(int position) {
		return getItemAt(position).type == 1;
	}

	@Override
	public int getItemViewType(int position) {
		return viewTypes[getItemAt(position).type];
	}

	@Override
	public int getViewTypeCount() {
		return viewTypes.length;
	}

	public void refresh() {
	}

	OnLikeListListener listener = null;
	public void setOnLikeListListener(OnLikeListListener listener){
		this.listener = listener;
	}

	@Override
	public void onClick(View v) {
		LikeListItem item = (LikeListItem)v.getTag();
		// Only person rows reach the listener, which receives the item's LikeList, uin and
		// profile.
		if(null != listener && item.type==1)listener.onLikeItemClicked(item.like, item.uin,item.user);
	}
}
