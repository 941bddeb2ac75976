/*
 * Keeps the HobbyTag list as the source of truth and builds one single-line text view per tag as a
 * child. onMeasure and onLayout share the same wrapping rule: tags go left to right separated by
 * horizontalGap, a tag that would overflow the content width starts a new row, and rows are
 * tagHeight tall with verticalGap between them. Size and gap setters only affect tag views built
 * afterwards, so showTags must be called to apply them to existing tags.
 */
package com.dorratec.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.util.ArrayList;

/**
 * Hobby tags laid out left to right, wrapping into new rows. Each tag is one text view that
 * reports clicks with its HobbyTag.
 */
public class ProfileHobbyItem extends ViewGroup {
    /**
     * Child view i always belongs to tags.get(i) while the two are in step.
     */
    private final ArrayList<HobbyTag> tags = new ArrayList<>();

    private OnHobbyTagClickListener tagClickListener = null;

    private int tagHeight;

    private int tagTextSize;

    private int horizontalGap;

    private int verticalGap;

    public ProfileHobbyItem(Context context) {
        this(context, null);
    }

    public ProfileHobbyItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagHeight = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_hobby_tag_height);
        tagTextSize = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_hobby_text_size);
        horizontalGap = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_hobby_horizontal_sapce);
        verticalGap = ResourceHelper.getDimensionPixelSize(R.dimen.profile_view_hobby_vertical_sapce);
    }

    public void setOnHobbyTagClickListener(OnHobbyTagClickListener listener) {
        this.tagClickListener = listener;
    }

    public void setTagHeight(int height) {
        this.tagHeight = height;
    }

    public void setTagTextSize(int size) {
        this.tagTextSize = size;
    }

    public void setTagHorizontalGap(int gap) {
        this.horizontalGap = gap;
    }

    public void setTagVerticalGap(int gap) {
        this.verticalGap = gap;
    }

    public void addTag(HobbyTag tag) {
        tags.add(tag);
        // The new view uses the sizes set at this moment.
        addView(createTagView(tag));
    }

    public void clearTags() {
        tags.clear();
        removeAllViews();
    }

    /** Rebuilds the tag views, picking up any size or gap set after the tags were added. */
    public void showTags() {
        removeAllViews();
        for (HobbyTag tag : tags) {
            addView(createTagView(tag));
        }
    }

    /** Builds the tag views again only when they are out of step with the tags. */
    public void initViews() {
        // Only counts are compared; equal counts with stale styles are not rebuilt.
        if (getChildCount() != tags.size()) {
            showTags();
        }
    }

    public ArrayList<String> getHobbys() {
        ArrayList<String> texts = new ArrayList<>();
        for (HobbyTag tag : tags) {
            texts.add(tag.getText());
        }
        return texts;
    }

    private View createTagView(final HobbyTag tag) {
        final SpaTextView view = new SpaTextView(getContext());
        view.setText(tag.getText());
        view.setTextColor(tag.getTextColor());
        // Tag height is not set here; onMeasure forces every tag to exactly tagHeight.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, tagTextSize);
        view.setGravity(Gravity.CENTER);
        // One line keeps each tag within its fixed row height.
        view.setSingleLine(true);
        // Horizontal padding comes from the tag itself; vertical padding is zero because the
        // height is fixed.
        view.setPadding(tag.getPadding(), 0, tag.getPadding(), 0);
        view.setBackgroundDrawable(tag.getBackground());
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tagClickListener != null) {
                    tagClickListener.onHobbyTagClicked(view, tag);
                }
            }
        });
        return view;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        // With no width limit every tag fits on a single row.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int childHeightSpec = MeasureSpec.makeMeasureSpec(tagHeight, MeasureSpec.EXACTLY);
        int x = 0;
        int rows = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Math.max stops a negative width when padding exceeds the given size; a tag wider
            // than the row is capped at the row width.
            child.measure(MeasureSpec.makeMeasureSpec(Math.max(maxWidth, 0), MeasureSpec.AT_MOST), childHeightSpec);
            int w = child.getMeasuredWidth();
            // The first tag opens row one with no leading gap.
            if (rows == 0) {
                rows = 1;
            } else if (x + horizontalGap + w > maxWidth) {
                rows++;
                x = 0;
            } else {
                x += horizontalGap;
            }
            x += w;
            widest = Math.max(widest, x);
        }
        // No children give height 0; two rows give 2 * tagHeight + verticalGap.
        int height = rows == 0 ? 0 : rows * tagHeight + (rows - 1) * verticalGap;
        setMeasuredDimension(resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Repeats onMeasure's wrapping with the final width, so rows land where measurement
        // counted them.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int w = child.getMeasuredWidth();
            if (i > 0) {
                if (x + horizontalGap + w > maxWidth) {
                    x = 0;
                    y += tagHeight + verticalGap;
                } else {
                    x += horizontalGap;
                }
            }
            // Every tag is placed exactly tagHeight tall, offset by the left padding.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + tagHeight);
            x += w;
        }
    }
}
