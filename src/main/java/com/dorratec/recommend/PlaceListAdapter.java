/*
 * Adapts a list of UserProfile places for a list view, with an extra "Nearby" row at the top.
 * setItems copies the given list and puts null at index 0. getView then renders that null slot
 * with the nearby string and icon, and every other slot with the profile's name. View type 0 marks
 * the nearby row and type 1 marks place rows. The divider is hidden on the last row.
 */
package com.dorratec.recommend;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.List;

/**
 * parentView supplies the nearby string's resources, and it is also passed to each new
 * PlaceItemView.
 */
public class PlaceListAdapter extends BaseAdapter {
    final RomaingView parentView;
    private Context context = null;

    /**
     * Only its length is used, by getViewTypeCount, and it must match the values that
     * getItemViewType returns (0 and 1).
     */
    private final int[] viewTypes = {0, 1};

    private List<UserProfile> items = null;

    public PlaceListAdapter(RomaingView parentView, Context context, List places) {
        super();
        this.parentView = parentView;
        this.context = context;
        setItems(places);
    }

    @Override
    public Object getItem(int position) {
        return getItemAt(position);
    }

    @Override
    public int getCount() {
        // Counts the null Nearby slot too: two places give a count of 3.
        return items.size();
    }

    /**
     * Position 0 returns null, the Nearby row, so callers must check for null before using a
     * profile.
     */
    public UserProfile getItemAt(int position) {
        return items.get(position);
    }

    /**
     * The adapter keeps its own copy of the list (a reply's empty list takes no add), so getCount
     * is at least 1 after this call.
     */
    public void setItems(List<UserProfile> places) {
        // A null list is treated like an empty one, so a null or empty input both give the
        // single-row list [null].
        this.items = places == null ? new ArrayList<UserProfile>() : new ArrayList<>(places);
        // the first row is the "Nearby" entry
        this.items.add(0, null);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PlaceItemView itemView;
        if (convertView == null) {
            itemView = createItemView();
        } else {
            itemView = (PlaceItemView) convertView;
        }

        // A recycled view that was once the Nearby row still holds the left icon, so place rows
        // clear their compound drawables explicitly.
        final int type = getItemViewType(position);
        if (type == 0) {
            applyNearbyStyle(itemView.getTextView());
        } else {
            itemView.getTextView().setCompoundDrawables(null, null, null, null);
        }
        // items.size() includes the Nearby slot: with two places, position 2 is the last row and
        // has no divider.
        if (position == items.size() - 1) {
            itemView.setLineVisibility(View.GONE);
        } else {
            itemView.setLineVisibility(View.VISIBLE);
        }

        UserProfile item = items.get(position);
        itemView.getTextView().setText(item == null ? parentView.getResources().getString(R.string.recommend_filter_roaming_nearby) : item.getName());

        return itemView;
    }

    /**
     * Applies the "Nearby" style to the text view.
     *
     */
    private void applyNearbyStyle(SpaTextView textView) {
        // The drawable needs bounds set to its minimum size, because setCompoundDrawables, unlike
        // the WithIntrinsicBounds variant, does not size it.
        Drawable drawable = context.getResources().getDrawable(R.drawable.romaing_view_nearby);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);
        textView.setCompoundDrawablePadding(context.getResources().getDimensionPixelSize(R.dimen.romaing_view_places_item_nearby_drawable_padding));
    }

    private PlaceItemView createItemView() {
        PlaceItemView itemView = new PlaceItemView(parentView, context);
        // AbsListView.LayoutParams gives every row the fixed romaing_view_places_item_height.
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, context.getResources().getDimensionPixelSize(R.dimen.romaing_view_places_item_height));
        itemView.setLayoutParams(layoutParams);
        return itemView;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0 : 1;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypes.length;
    }
}
