/*
 * Custom title bar that builds its left, center and right controls from a list of TitleBarItem
 * entries. An item's order picks the side, and its type picks text, icon, custom view or nothing.
 * Setters such as setTitle, setTitleBtns and setTitleBkg only change items and stored colors;
 * refreshLayout then swaps the old views in the three containers for newly built ones. Each built
 * view carries its item as a tag, which onClick reads to route taps to the TitleBarItemListener by
 * side. Icon types 7 and 19 show badges with counts from NotifyCountManager, and each count change
 * posts a TitleBarRefresher.
 */
package com.dorratec.main.window;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.dorratec.main.CountChangeListener;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.ui.AutoScaleTextView;
import com.lorlerex.ui.SpaTextView;
import com.lorlerex.ui.badge.BadgeImageView;
import com.spa.dorratec.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;

public class TitleBarView extends FrameLayout implements View.OnClickListener, CountChangeListener {
    /**
     * Views from the last layoutButtons run: left and center items in list order, then right items
     * from last to first.
     */
    protected List<View> buttonViews = new ArrayList();
    /**
     * The three pending fields go live only in removeViews(false); removeViews(true) just clears
     * pendingItems.
     */
    protected int pendingBackgroundColor;
    protected int pendingBottomLineColor;
    private int titleTextSize;
    protected FrameLayout leftLayout = null;
    protected FrameLayout middleLayout = null;
    protected FrameLayout rightLayout = null;
    public View bottomLine = null;
    /**
     * Set by setTitleBkg and setTitleBottomLineBkg, but applied to the view only at the end of
     * refreshLayout.
     */
    protected int backgroundColor;
    protected int bottomLineColor;
    /**
     * Items kept sorted by the setters; isPositive items go left, isZero center, the rest right.
     */
    protected List<TitleBarItem> items = new ArrayList();
    /**
     * Item type to icon drawable; a type with no entry reads as 0 and gets no image.
     */
    private SparseIntArray icons = new SparseIntArray();
    private TitleBarItemListener clickListener = null;
    protected List<TitleBarItem> pendingItems = new ArrayList();
    /**
     * Views from the previous layout, kept so they can be taken out of the containers after the
     * new ones are built.
     */
    private ArrayList<View> previousViews = new ArrayList<>();
    /**
     * While true, refreshLayout and onClick return at once.
     */
    protected boolean locked = false;
    private TitleBarItemMarker animationEndCallback = null;

    /**
     * The shorter constructors chain here, so every construction inflates the layout once through
     * initView.
     */
    public TitleBarView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initView();
    }

    public TitleBarView(Context context) {
        this(context, null);
    }

    public TitleBarView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    private void initView() {
        // Inflating with this as root attaches the layout, so the containers found below are its
        // descendants.
        LayoutInflater.from(getContext()).inflate(R.layout.titlebar_view, this);
        // Turning off clipping lets children draw past their own bounds.
        setClipToPadding(false);
        setClipChildren(false);
        this.titleTextSize = getResources().getDimensionPixelSize(R.dimen.titlebar_title_text_size);
        this.leftLayout = (FrameLayout) findViewById(R.id.titlebar_left_layout);
        this.middleLayout = (FrameLayout) findViewById(R.id.titlebar_middle_view);
        this.rightLayout = (FrameLayout) findViewById(R.id.titlebar_right_layout);
        this.bottomLine = findViewById(R.id.titlebar_bottom_line);
        // Keys are item type values read by applyIcon; icon items of other types get no image from
        // the map.
        this.icons.put(2, R.drawable.titlebar_back_icon);
        this.icons.put(3, R.drawable.titlebar_report_icon);
        this.icons.put(4, R.drawable.titlebar_filter_icon);
        this.icons.put(5, R.drawable.titlebar_report_icon);
        this.icons.put(7, R.drawable.moment_title_push_icon);
        this.icons.put(6, R.drawable.moment_take_pic);
        this.icons.put(9, R.drawable.topic_title_bar_add);
        this.icons.put(10, R.drawable.topic_detail_title_more);
        this.icons.put(11, R.drawable.title_icon_x);
        this.icons.put(12, R.drawable.title_icon_pass);
        this.icons.put(13, R.drawable.title_icon_like);
        this.icons.put(14, R.drawable.boost_icon_light);
        this.icons.put(15, R.drawable.white_back_btn);
        this.icons.put(16, R.drawable.question_icon);
        this.icons.put(17, R.drawable.title_info_icon);
        this.icons.put(18, R.drawable.titlebar_share_icon);
        this.icons.put(19, R.drawable.titlebar_likelist_icon);
        // With no items yet, this run adds left and right placeholders and a default center text
        // item, so a new bar shows only an empty title view.
        refreshLayout();
    }

    public void registerCountListener() {
        // Adds this view to NotifyCountManager as a CountChangeListener; unregisterCountListener
        // removes it.
        NotifyCountManager.getInstance().addListener(this);
    }

    public void unregisterCountListener() {
        NotifyCountManager.getInstance().removeListener(this);
    }

    public void refreshLayout() {
        Logger2.debug("");
        // A locked bar keeps its views and colors; changed items wait for the next unlocked call.
        if (!this.locked) {
            // Takes out views left from an earlier run before layoutButtons replaces previousViews
            // with the current buttonViews.
            if (!this.previousViews.isEmpty()) {
                removeViews(true);
            }
            // The order matters: layoutButtons moves current views to previousViews and builds new
            // ones, removeViews(true) takes the old ones out of the containers, and addViews
            // inserts the new ones.
            layoutButtons();
            removeViews(true);
            addViews(true);
            setBackgroundColor(this.backgroundColor);
            this.bottomLine.setBackgroundColor(this.bottomLineColor);
        }
    }

    private void layoutButtons() {
        this.previousViews.clear();
        this.previousViews.addAll(this.buttonViews);
        // Makes sure a left item comes first and a right item last, using type-0 placeholders that
        // build no view; the right check runs after the left insert, so an empty list gets both.
        if (this.items.isEmpty() || !this.items.get(0).isPositive()) {
            this.items.add(0, new TitleBarItem(1, 0));
        }
        if (this.items.isEmpty() || !this.items.get(this.items.size() - 1).isNegative()) {
            this.items.add(new TitleBarItem(-1, 0));
        }
        // A list without a center item gets a default text item (type 1) and is re-sorted.
        if (TitleBarItem.findByOrder(this.items, 0) == null) {
            this.items.add(new TitleBarItem(0, 1));
            Collections.sort(this.items);
        }
        // i is the running right-side offset and i2 the left-side one, both sums of measured
        // widths in pixels.
        int i = 0;
        for (TitleBarItem titleBarItem : this.items) {
            // Fills text color and size defaults in place on each item before any view is built.
            fillDefaults(titleBarItem);
        }
        this.buttonViews.clear();
        int i2 = 0;
        for (TitleBarItem titleBarItem2 : this.items) {
            if (!titleBarItem2.isNegative()) {
                // Center items become title views; createTitleView handles both text and
                // custom-view items.
                if (titleBarItem2.isZero()) {
                    this.buttonViews.add(createTitleView(titleBarItem2));
                } else {
                    View createButton = createButton(titleBarItem2, i2);
                    if (createButton != null) {
                        // Unmeasured buttons are measured with UNSPECIFIED specs, so their natural
                        // width is known before the offset grows.
                        if (createButton.getMeasuredWidth() == 0) {
                            createButton.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                        }
                        this.buttonViews.add(createButton);
                        // Each left button's leftMargin is the sum of earlier widths: widths 48
                        // and 60 give margins 0 and 48, and a third button would get 108.
                        i2 += createButton.getMeasuredWidth();
                    }
                }
            } else {
                // Right-side buttons are laid out from the end, each shifted by the widths before it.
                ListIterator<TitleBarItem> listIterator = this.items.listIterator(this.items.size());
                // The first right item ends the forward loop; this walk goes backward from the
                // list end, so the last item gets rightMargin 0 and the one before it the last
                // one's width.
                while (listIterator.hasPrevious()) {
                    TitleBarItem previous = listIterator.previous();
                    if (!previous.isNegative()) {
                        // A non-right item ends the backward walk and the whole method.
                        return;
                    }
                    View createButton2 = createButton(previous, i);
                    if (createButton2 != null) {
                        if (createButton2.getMeasuredWidth() == 0) {
                            createButton2.measure(View.MeasureSpec.makeMeasureSpec(0, 0), View.MeasureSpec.makeMeasureSpec(0, 0));
                        }
                        this.buttonViews.add(createButton2);
                        i += createButton2.getMeasuredWidth();
                    }
                }
                // Returning stops the forward loop, so right items are built only by the backward
                // walk.
                return;
            }
        }
    }

    private void addViews(boolean z) {
        for (View view : this.buttonViews) {
            TitleBarItem itemParams = getItemParams(view);
            if (itemParams.isPositive()) {
                // With z true the view goes just before the container's last child; an empty
                // container gives index -1, which ViewGroup.addView treats as append.
                this.leftLayout.addView(view, z ? this.leftLayout.getChildCount() - 1 : 0);
            } else if (itemParams.isZero()) {
                this.middleLayout.addView(view, z ? this.middleLayout.getChildCount() - 1 : 0);
            } else {
                this.rightLayout.addView(view, z ? this.rightLayout.getChildCount() - 1 : 0);
            }
            // The item's visible flag sets enabled, so items with visible false are still added
            // but disabled.
            view.setEnabled(itemParams.visible);
        }
    }

    private void removeViews(boolean z) {
        // The true path removes the previous layout's views and clears previousViews and
        // pendingItems; the false path removes the current views and makes previousViews,
        // pendingItems and the pending colors the live state.
        if (z) {
            Iterator<View> it = this.previousViews.iterator();
            while (it.hasNext()) {
                View next = it.next();
                if (getItemParams(next).isPositive()) {
                    this.leftLayout.removeView(next);
                } else if (getItemParams(next).isZero()) {
                    this.middleLayout.removeView(next);
                } else {
                    this.rightLayout.removeView(next);
                }
            }
            this.previousViews.clear();
            this.pendingItems.clear();
            return;
        }
        Iterator<View> it2 = this.buttonViews.iterator();
        while (it2.hasNext()) {
            View next2 = it2.next();
            if (getItemParams(next2).isPositive()) {
                this.leftLayout.removeView(next2);
            } else if (getItemParams(next2).isZero()) {
                this.middleLayout.removeView(next2);
            } else {
                this.rightLayout.removeView(next2);
            }
        }
        this.buttonViews.clear();
        this.buttonViews.addAll(this.previousViews);
        this.items.clear();
        this.items.addAll(this.pendingItems);
        this.backgroundColor = this.pendingBackgroundColor;
        this.bottomLineColor = this.pendingBottomLineColor;
    }

    /**
     * Replaces the center with a text item. Like the setters below except setTitleItems, it
     * changes items only, and views change at the next refreshLayout.
     */
    public void setTitle(CharSequence charSequence) {
        TitleBarItem titleBarItem = new TitleBarItem(0, 1);
        titleBarItem.title = charSequence;
        setTitleBtn(titleBarItem);
    }

    public void setTitle(View view) {
        // Type 8 makes createTitleView use this view as is instead of building a text view.
        TitleBarItem titleBarItem = new TitleBarItem(0, 8);
        titleBarItem.view = view;
        setTitleBtn(titleBarItem);
    }

    public void setTitleBtn(TitleBarItem titleBarItem) {
        // Merged through TitleBarItem.addOrReplace, then re-sorted by TitleBarItem's natural
        // order.
        TitleBarItem.addOrReplace(this.items, titleBarItem);
        Collections.sort(this.items);
    }

    /**
     * Replaces every item with the given list, adds a default center text item if the list has
     * none, then sorts.
     */
    public void setTitleBtns(List<TitleBarItem> list) {
        this.items.clear();
        this.items.addAll(list);
        if (TitleBarItem.findByOrder(list, 0) == null) {
            this.items.add(new TitleBarItem(0, 1));
        }
        Collections.sort(this.items);
    }

    /**
     * Left icon of type i, center text, right icon of type i2; type 0 on either side leaves that
     * side empty.
     */
    public void setTitleSequence(int i, CharSequence charSequence, int i2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new TitleBarItem(1, i));
        TitleBarItem titleBarItem = new TitleBarItem(0, 1);
        titleBarItem.title = charSequence;
        arrayList.add(titleBarItem);
        arrayList.add(new TitleBarItem(-1, i2));
        setTitleBtns(arrayList);
    }

    /**
     * Like setTitleSequence, but the right side is the text charSequence2 instead of an icon.
     */
    public void setTitleSequences(int i, CharSequence charSequence, CharSequence charSequence2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new TitleBarItem(1, i));
        TitleBarItem titleBarItem = new TitleBarItem(0, 1);
        titleBarItem.title = charSequence;
        arrayList.add(titleBarItem);
        TitleBarItem titleBarItem2 = new TitleBarItem(-1, 1);
        titleBarItem2.title = charSequence2;
        arrayList.add(titleBarItem2);
        setTitleBtns(arrayList);
    }

    public void setTitleText(String str, String str2, String str3) {
        setTitleText(str, str2, str3, true);
    }

    /**
     * All three sides are text; z sets the right item's visible flag, and false greys that text
     * and disables it at layout.
     */
    public void setTitleText(String str, String str2, String str3, boolean z) {
        ArrayList arrayList = new ArrayList();
        TitleBarItem titleBarItem = new TitleBarItem(1, 1);
        titleBarItem.title = str;
        arrayList.add(titleBarItem);
        TitleBarItem titleBarItem2 = new TitleBarItem(0, 1);
        titleBarItem2.title = str2;
        arrayList.add(titleBarItem2);
        TitleBarItem titleBarItem3 = new TitleBarItem(-1, 1);
        titleBarItem3.title = str3;
        titleBarItem3.visible = z;
        arrayList.add(titleBarItem3);
        setTitleBtns(arrayList);
    }

    public void setTitleBkg(int i) {
        // Takes effect at the next refreshLayout, as does the bottom line color below.
        this.backgroundColor = i;
    }

    public void setTitleBottomLineBkg(int i) {
        this.bottomLineColor = i;
    }

    /**
     * Null gives a right placeholder of type 0. For text items, textColor gives the text color
     * and weight the text size in px; Integer.MAX_VALUE and -1 mean unset and are replaced with
     * the theme color and the title or button size.
     */
    public TitleBarItem fillDefaults(TitleBarItem titleBarItem) {
        // Logs, and returns a placeholder that is not added to items.
        if (titleBarItem == null) {
            Logger2.error("param is null");
            titleBarItem = new TitleBarItem(-1, 0);
        }
        if (titleBarItem.type == 1) {
            if (titleBarItem.textColor == Integer.MAX_VALUE) {
                titleBarItem.textColor = getResources().getColor(R.color.theme_color);
            }
            if (titleBarItem.weight == -1.0f) {
                titleBarItem.weight = (float) getResources().getDimensionPixelSize(titleBarItem.isZero() ? R.dimen.titlebar_title_text_size : R.dimen.titlebar_button_text_size);
            }
        }
        return titleBarItem;
    }

    protected View createButton(TitleBarItem titleBarItem, int i) {
        View view;
        // Type 0 yields no view; layoutButtons skips null and adds no width for it.
        switch (titleBarItem.type) {
            case 0:
                view = null;
                break;
            case 1:
                SpaTextView spaTextView = new SpaTextView(getContext());
                spaTextView.setText(titleBarItem.title);
                spaTextView.setTextColor(titleBarItem.textColor);
                // Unit 0 is pixels, matching the px size that fillDefaults stores in weight.
                spaTextView.setTextSize(0, titleBarItem.weight);
                // Gravity 19 is left with vertical center and 21 right with vertical center; the
                // OR with 16 below adds vertical centering again.
                spaTextView.setGravity(titleBarItem.isPositive() ? 19 : 21);
                spaTextView.setGravity(spaTextView.getGravity() | 16);
                // Items that are not visible use the not-clickable color in place of textColor.
                if (!titleBarItem.visible) {
                    spaTextView.setTextColor(getResources().getColor(R.color.verify_not_clickable_text_color));
                } else {
                    spaTextView.setTextColor(titleBarItem.textColor);
                }
                view = spaTextView;
                break;
            // Any other type is an icon view with optional badge: alpha 1.0 when visible, 0.4
            // otherwise, with drawable and badge from applyIcon.
            default:
                BadgeImageView badgeImageView = new BadgeImageView(getContext());
                view = badgeImageView;
                badgeImageView.setImageWidth(-2);
                badgeImageView.setImageHeight(-2);
                badgeImageView.getImageView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                badgeImageView.setAlpha(alphaFor(titleBarItem));
                applyIcon(badgeImageView, titleBarItem.type);
                break;
        }
        if (view != null) {
            // Width wraps content and height matches the container.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -1);
            // Left items sit at the left edge (gravity 3) with leftMargin as offset and ICON_GAP
            // as left padding; right items mirror this on the right (gravity 5).
            layoutParams.gravity = titleBarItem.isPositive() ? 3 : 5;
            if (titleBarItem.isPositive()) {
                layoutParams.leftMargin = i;
                view.setPadding(TitleBarItem.ICON_GAP, view.getPaddingTop(), view.getPaddingRight(), view.getPaddingBottom());
            } else {
                layoutParams.rightMargin = i;
                view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), TitleBarItem.ICON_GAP, view.getPaddingBottom());
            }
            view.setLayoutParams(layoutParams);
            // The tag is how onClick, addViews and removeViews later find this item.
            view.setTag(titleBarItem);
            view.setOnClickListener(this);
        }
        return view;
    }

    protected TitleBarItem getItemParams(View view) {
        // Returns null after logging for views not built here; among the callers, only onClick
        // checks for null.
        TitleBarItem titleBarItem = view.getTag() instanceof TitleBarItem ? (TitleBarItem) view.getTag() : null;
        if (titleBarItem == null) {
            Logger2.error(view + "not titlebar create button\uff0cdo not has TitleBarButtonParam info");
        }
        return titleBarItem;
    }

    private float alphaFor(TitleBarItem titleBarItem) {
        return titleBarItem.visible ? 1.0f : 0.4f;
    }

    /**
     * Re-applies icon and badge to the current icon views of types 7 and 19, reading fresh counts
     * from NotifyCountManager.
     */
    public void refreshBadges() {
        for (View view : this.buttonViews) {
            TitleBarItem itemParams = getItemParams(view);
            if ((view instanceof BadgeImageView) && isBadgeType(itemParams.type)) {
                applyIcon((BadgeImageView) view, itemParams.type);
            }
        }
    }

    private void applyIcon(BadgeImageView badgeImageView, int i) {
        // SparseIntArray returns 0 for a missing key, so an unmapped type keeps whatever image the
        // view had.
        int i2 = this.icons.get(i);
        if (i2 != 0) {
            Drawable drawable = getResources().getDrawable(i2);
            drawable.setColorFilter(0, PorterDuff.Mode.SRC_ATOP);
            badgeImageView.getImageView().setImageDrawable(drawable);
        }
        // Type 7 reads count key 1 and puts its badge at bottom center (gravity 81); type 19 reads
        // key 8 and puts it at top center (gravity 49). Styling is applied only for positive
        // counts, but showBadge runs for any count.
        switch (i) {
            case 7:
                int count = NotifyCountManager.getInstance().getCount(1);
                if (count > 0) {
                    badgeImageView.setClipChildren(false);
                    badgeImageView.setClipToPadding(false);
                    badgeImageView.setBadgeTextBottomMargin(getResources().getDimensionPixelSize(R.dimen.titlebar_badge_margin_bottom));
                    badgeImageView.setBadgeTextGravity(81);
                    badgeImageView.setBadgeTextSize(getResources().getDimensionPixelSize(R.dimen.titlebar_badge_text_size));
                    badgeImageView.setBadgeTextLeftMargin(getResources().getDimensionPixelSize(R.dimen.titlebar_badge_margin_left));
                    badgeImageView.setBadgeTextColor(getResources().getColor(R.color.badge_title_bar_textcolor));
                    badgeImageView.setBadgeFakeBoldText(true);
                    badgeImageView.setSingleLine(true);
                    badgeImageView.setBadgeTextViewBkg(getResources().getDrawable(R.drawable.titlebar_badge_bkg));
                }
                // -2 is WRAP_CONTENT, so the badge height follows its content.
                badgeImageView.getBadgeView().getLayoutParams().height = -2;
                badgeImageView.showBadge(count);
                return;
            case 19:
                int count2 = NotifyCountManager.getInstance().getCount(8);
                if (count2 > 0) {
                    badgeImageView.setClipChildren(false);
                    badgeImageView.setClipToPadding(false);
                    badgeImageView.setBadgeTextTopMargin(getResources().getDimensionPixelSize(R.dimen.titlebar_badge_margin_bottom));
                    badgeImageView.setBadgeTextGravity(49);
                    badgeImageView.setBadgeTextSize(getResources().getDimensionPixelSize(R.dimen.titlebar_badge_text_size));
                    badgeImageView.setBadgeTextLeftMargin(getResources().getDimensionPixelSize(R.dimen.titlebar_badge_margin_left));
                    badgeImageView.setBadgeTextColor(getResources().getColor(R.color.badge_title_bar_textcolor));
                    badgeImageView.setBadgeFakeBoldText(true);
                    badgeImageView.setSingleLine(true);
                    badgeImageView.setBadgeTextViewBkg(getResources().getDrawable(R.drawable.titlebar_badge_bkg));
                }
                badgeImageView.getBadgeView().getLayoutParams().height = -2;
                badgeImageView.showBadge(count2);
                return;
            default:
                return;
        }
    }

    public View createTitleView(TitleBarItem titleBarItem) {
        View titleView;
        // Type 8 uses the supplied view as is; any other type becomes an auto-scaling text view.
        if (titleBarItem.type == 8) {
            titleView = titleBarItem.view;
        } else {
            // An unset weight (-1) falls back to the title size read in initView; the text may
            // shrink down to the small title size.
            AutoScaleTextView autoScaleTextView = new AutoScaleTextView(getContext(), titleBarItem.weight != -1.0f ? titleBarItem.weight : (float) this.titleTextSize);
            autoScaleTextView.setMinTextSize(ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_title_small_text_size));
            autoScaleTextView.setText(titleBarItem.title);
            autoScaleTextView.setTextColor(titleBarItem.textColor);
            autoScaleTextView.setGravity(17);
            // enabled makes the title one line; the pinned check below runs later and sets the
            // ellipsize, so enabled without pinned gives one line with no ellipsis.
            if (titleBarItem.enabled) {
                autoScaleTextView.setSingleLine();
                autoScaleTextView.setEllipsize(TextUtils.TruncateAt.END);
            }
            if (titleBarItem.icon != null) {
                // setCompoundDrawables draws with the drawable's bounds, so they are set to its
                // minimum size first; the padding is a third of the title size, so 48 px gives 16
                // px.
                titleBarItem.icon.setBounds(0, 0, titleBarItem.icon.getMinimumWidth(), titleBarItem.icon.getMinimumHeight());
                autoScaleTextView.setCompoundDrawables(titleBarItem.icon, null, null, null);
                autoScaleTextView.setCompoundDrawablePadding(this.titleTextSize / 3);
            } else {
                autoScaleTextView.setCompoundDrawables(null, null, null, null);
            }
            if (titleBarItem.pinned) {
                autoScaleTextView.setEllipsize(TextUtils.TruncateAt.END);
            } else {
                autoScaleTextView.setEllipsize(null);
            }
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-2, -1);
            layoutParams.gravity = 17;
            autoScaleTextView.setLayoutParams(layoutParams);
            titleView = autoScaleTextView;
        }
        // Both kinds of title view get the click listener and tag, so center taps go through
        // onClick.
        titleView.setOnClickListener(this);
        ShareStatusHelper.onViewClicked(titleView);
        titleView.setTag(titleBarItem);
        return titleView;
    }

    public void setOnTitleBarClickListener(TitleBarItemListener titleBarItemListener) {
        this.clickListener = titleBarItemListener;
    }

    @Override // com.dorratec.main.CountChangeListener
    public void onCountChanged(int i, int i2) {
        // Posts a TitleBarRefresher through MainHandler rather than touching views in the
        // callback; neither argument is passed on.
        MainHandler.post(new TitleBarRefresher(this));
    }

    private boolean isBadgeType(int i) {
        return i == 7 || i == 19;
    }

    protected int getMiddleViewAnimationShiftDistance() {
        // Half the current width, so 540 px for a 1080 px bar, and 0 before the first layout.
        return getWidth() / 2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // Taps are dropped while locked, with no listener, or from a view with no item tag;
        // otherwise the item's side picks the callback.
        if (!this.locked && this.clickListener != null) {
            TitleBarItem itemParams = getItemParams(view);
            if (itemParams != null) {
                if (itemParams.isPositive()) {
                    this.clickListener.onLeftClick(itemParams);
                } else if (itemParams.isZero()) {
                    this.clickListener.onCenterClick(itemParams);
                } else {
                    this.clickListener.onRightClick(itemParams);
                }
            }
        }
    }

    public void setOnTitleBarAnimationEndCallback(TitleBarItemMarker titleBarMarker) {
        this.animationEndCallback = titleBarMarker;
    }

    public TitleBarItem getCenterItem() {
        // findByOrder can return null, as layoutButtons checks, so these getters can too.
        return TitleBarItem.findByOrder(this.items, 0);
    }

    public TitleBarItem getRightItem() {
        return TitleBarItem.findByOrder(this.items, -1);
    }

    public TitleBarItem getLeftItem() {
        return TitleBarItem.findByOrder(this.items, 1);
    }

    /**
     * Builds the same three items as setTitleSequence without changing any bar.
     */
    public static List<TitleBarItem> buildItems(int i, CharSequence charSequence, int i2) {
        ArrayList arrayList = new ArrayList();
        arrayList.add(new TitleBarItem(1, i));
        TitleBarItem titleBarItem = new TitleBarItem(0, 1);
        titleBarItem.title = charSequence;
        arrayList.add(titleBarItem);
        arrayList.add(new TitleBarItem(-1, i2));
        return arrayList;
    }

    /**
     * Forces order 1, 0 and -1 onto the given items, changing the caller's objects, skips null
     * arguments, then rebuilds at once through refreshLayout.
     */
    public void setTitleItems(TitleBarItem titleBarItem, TitleBarItem titleBarItem2, TitleBarItem titleBarItem3) {
        if (titleBarItem != null) {
            titleBarItem.order = 1;
            TitleBarItem.addOrReplace(this.items, titleBarItem);
        }
        if (titleBarItem2 != null) {
            titleBarItem2.order = 0;
            TitleBarItem.addOrReplace(this.items, titleBarItem2);
        }
        if (titleBarItem3 != null) {
            titleBarItem3.order = -1;
            TitleBarItem.addOrReplace(this.items, titleBarItem3);
        }
        refreshLayout();
    }
}
