/*
 * Binds one BoostViewProfile to a GroupItemView row. It parses the stored profile JSON and fills
 * the avatar, name and summary, then wires the whole row and its gift view to the list's
 * ProfileActionCallback through click listeners.
 */
package com.dorratec.boost;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.dorratec.chat.group.GroupItemView;
import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.profile.Profile;
import com.spa.dorratec.R;

class ProfileViewHolder extends RecyclerView.ViewHolder
{
		final BoostProfileListView listView;

		public ProfileViewHolder(BoostProfileListView listView, GroupItemView itemView)
		{
				super(itemView);
				this.listView = listView;
		}

		public void bind(BoostViewProfile data)
		{
				// Parsed on every bind, since rows are recycled for different items.
				Profile p = new Profile(data.getProfileJson());

				String uin = data.getUserId();
				// New listeners on each bind make a recycled row report its current item, not an
				// earlier one.
				itemView.setOnClickListener(new ProfileClickListener(this, p, uin));

				GroupItemView itemView = (GroupItemView) this.itemView;

				// The user id must be a decimal int string; Integer.valueOf throws
				// NumberFormatException otherwise.
				itemView.headView.bindProfile(p, Integer.valueOf(uin), 0, true);
				ViewGroup.MarginLayoutParams lp = ((ViewGroup.MarginLayoutParams) itemView.headView.getLayoutParams());
				// Changes the existing layout params in place, so every bound row gets the same
				// left margin.
				lp.leftMargin = listView.getContext().getResources().getDimensionPixelSize(R.dimen.recommend_likelist_head_margin_left);
				if (p.isPrivateFlag())
				{
						// Private profiles show their name in the theme color; all others use the
						// list's name color.
						itemView.nameView.setTextColor(listView.getResources().getColor(R.color.theme_color));
				}
				else
				{
						itemView.nameView.setTextColor(listView.getResources().getColor(R.color.recommend_likelist_item_name_text_color));
				}
				itemView.nameView.setText(p.name);
				itemView.infoView.setText(p.getSummary());

				// keep the info text left of the view with id 3
				RelativeLayout.LayoutParams infoLp = (RelativeLayout.LayoutParams) itemView.infoView.getLayoutParams();
				infoLp.addRule(RelativeLayout.LEFT_OF, 3);

				// Set visible on every bind so every profile row offers the gift action.
				itemView.giftView.setVisibility(View.VISIBLE);
				itemView.giftView.setOnClickListener(new ProfileActionClickListener(this, p, uin));
		}
}
