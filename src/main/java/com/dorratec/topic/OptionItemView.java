/*
 * Displays one poll option as a row: a full-size bar view behind, the option text centered, and a
 * percentage at the right edge. bindOption stores the option and the total vote count, then either
 * shows the bar and percentage at once or hides them. animateProgress reveals them later with a
 * 200 ms linear OptionValueAnimation. Bar width and percentage both come from computeRatio, which
 * is count divided by total. The bar width also needs the row's measured width, so onMeasure
 * reapplies the width after each pass, or runs an animation that animatePending deferred.
 */
package com.dorratec.topic;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.ReplyStatus;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

import java.math.BigDecimal;

public class OptionItemView extends FrameLayout {
    OptionBarView progressBar = null;
    private SpaTextView titleView = null;
    SpaTextView valueView = null;
    private ReplyStatus option = null;
    private int totalVotes = 0;
    /**
     * Copied from the force argument of bindOption; while true, onMeasure resizes the bar after
     * every measure pass.
     */
    private boolean showProgress = false;
    /**
     * Set when animateProgress is asked to run while the bar is hidden and the row still has zero
     * width; the next onMeasure sees it and retries.
     */
    private boolean animatePending = false;

    public ReplyStatus getTopicOption() {
        return this.option;
    }

    public OptionItemView(Context context) {
        this(context, null);
    }

    public OptionItemView(Context context, AttributeSet attr) {
        super(context, attr);

        this.initViews();
    }


    private void initViews() {
        // Added first so that the title and value text views, added after it, draw on top of the
        // bar.
        this.progressBar = new OptionBarView(this, this.getContext());
        LayoutParams params = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // Left gravity keeps the bar anchored at the row's start edge.
        params.gravity = Gravity.LEFT;
        this.addView(this.progressBar, params);

        // option text view
        this.titleView = new SpaTextView(this.getContext());
        this.titleView.setTextColor(ResourceHelper.getColor(R.color.option_item_view_option_text_color));
        this.titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceHelper.getDimensionPixelSize(R.dimen.option_item_view_option_text_size));
        this.titleView.setSingleLine();
        this.titleView.setEllipsize(TextUtils.TruncateAt.END);

        LayoutParams optionParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        // The option text is centered on the whole row, over the bar.
        optionParams.gravity = Gravity.CENTER;
        this.addView(this.titleView, optionParams);

        // value
        this.valueView = new SpaTextView(this.getContext());
        LayoutParams valueParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        this.valueView.setTextColor(ResourceHelper.getColor(R.color.option_item_view_value_text_color));
        this.valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceHelper.getDimensionPixelSize(R.dimen.option_item_view_value_text_size));
        // Right-aligned, vertically centered and inset by the value right margin, so the
        // percentage sits at the row's end.
        valueParams.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
        valueParams.rightMargin = ResourceHelper.getDimensionPixelSize(R.dimen.option_item_view_value_right_margin);
        this.addView(this.valueView, valueParams);
    }

    public void setProgressBkg(int color) {
        this.progressBar.setBarColor(color);
    }

    /**
     * This runs only once the row has been measured and the bar is still hidden. If the bar is
     * hidden but the row is unmeasured, it sets animatePending, and onMeasure calls back here after
     * the next measure pass. If the bar is already shown, the pending request is dropped.
     */
    public void animateProgress() {
        if (!this.progressBar.isShown() && this.getMeasuredWidth() != 0) {
            this.animatePending = false;
            this.progressBar.setVisibility(VISIBLE);
            this.valueView.setVisibility(VISIBLE);

            // Computed only after the width check, because the target is measuredWidth times the
            // ratio; for example, 30 of 120 votes on a 400 px row gives 100 px and 0.25.
            int toWidth = this.getProgressWidth();
            double toValue = this.computeRatio(this.option.getCount(), this.totalVotes);

            Animation valueAnimation = new OptionValueAnimation(this, toWidth, toValue);
            Interpolator interpolator = new LinearInterpolator();
            valueAnimation.setInterpolator(interpolator);
            valueAnimation.setDuration(200L);
            this.progressBar.startAnimation(valueAnimation);
        } else {
            this.animatePending = !this.progressBar.isShown();
        }
    }

    /**
     * Scales the rate to percent and rounds half-up to a whole number before appending the sign;
     * for example, 0.125 becomes 12.5, which rounds to 13%.
     */
    final String formatPercent(double rate) {
        BigDecimal bd = new BigDecimal(rate * 100);
        return bd.setScale(0, BigDecimal.ROUND_HALF_UP).toString() + "%";
    }

    /**
     * Returns 0.0 when the total is zero, so an option in a poll with no votes gets a zero-width
     * bar and shows 0% rather than dividing by zero.
     */
    private double computeRatio(int votes, int total) {
        double result = 0.0;
        if (total != 0) {
            result = (double) this.option.getCount() / this.totalVotes;
        }
        return result;
    }

    /**
     * Must run before animateProgress or onMeasure can size the bar, since getProgressWidth
     * returns 0 while no option is bound. With force true, the bar is sized from the current
     * measured width, which is 0 before the first layout, and onMeasure corrects it afterwards.
     */
    public void bindOption(ReplyStatus newOption, boolean force, int newTotalVotes) {
        this.showProgress = force;

        this.option = newOption;
        this.titleView.setText(newOption.getText());

        this.totalVotes = newTotalVotes;

        if (this.showProgress) {
            this.valueView.setVisibility(VISIBLE);
            this.progressBar.setVisibility(VISIBLE);

            int width = this.getProgressWidth();
            this.progressBar.setBarWidth(width);
            double ratio = this.computeRatio(this.option.getCount(), this.totalVotes);

            this.valueView.setText(this.formatPercent(ratio));
        } else {
            // Hidden views take no space, so only the centered option text shows.
            this.valueView.setVisibility(GONE);
            this.progressBar.setVisibility(GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // super.onMeasure must come first so that getMeasuredWidth, read in animateProgress and
        // getProgressWidth, returns this pass's width.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // A pending animation takes priority; it sets the bar width through the animation instead
        // of through setBarWidth.
        if (this.animatePending) {
            this.animateProgress();
        } else if (this.showProgress) {
            int width = this.getProgressWidth();
            this.progressBar.setBarWidth(width);
        }
    }

    /**
     * Measured width times the ratio, truncated to an int; for example, 250 px at 0.25 is 62.5,
     * which becomes 62. Returns 0 when no option is bound.
     */
    private int getProgressWidth() {
        int result = 0;
        if (this.option != null) {
            double ratio = this.computeRatio(this.option.getCount(), this.totalVotes);
            result = (int) ((double) this.getMeasuredWidth() * ratio);
        }
        return result;
    }
}
