/*
 * Shows a scrolling introduction text that must be accepted before topics can be posted. It is
 * opened for result with code 16 and sets RESULT_OK in onFinishInternal whether the user cancelled
 * with the left item or agreed with the center item. Only the center item records agreement in
 * UserSetting, so the caller reads that setting instead of the result code. The content is built
 * in code: a bold centered title, the introduction text and a bottom spacer, all inside a
 * ScrollView.
 */
package com.dorratec.topic;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.lorlerex.ui.SpaTextView;
import com.spa.dorratec.R;

public class TopicIntroduceActivity extends BaseActivity {
    private ScrollView scrollView = null;

    @Override
    protected void initContent(Bundle arg1) {
        super.initContent(arg1);
        this.pageId = new PageIdBuilder()
                .setPageId(30052)
                .setCode(41).build();
        this.transitionType = 2;
        // Must run before setContentView, because it is what creates the scrollView passed there.
        this.clearContent();
        this.setContentView(this.scrollView);
        this.setTitleBarColors(R.string.cancel,
                R.string.topic_introduce_title_bar,
                R.string.agree);
    }

    public static void open(Activity activity) {
        Intent intent = new Intent(activity, TopicIntroduceActivity.class);
        activity.startActivityForResult(intent, 16);
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem unused) {
        this.finish();
        return true;
    }

    @Override
    public void onFinishInternal() {
        super.onFinishInternal();
        // The result is the same on each path through onFinishInternal; agreement is told apart
        // only through UserSetting.
        this.setResult(Activity.RESULT_OK);
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem unused) {
        // Agreement is stored before finish, so the caller's onActivityResult for code 16 already
        // sees it.
        UserSetting.getInstance().setHasAgreedTopicIntroduce(true);
        this.finish();
        return true;
    }


    /**
     * Creates a new scrollView and fills it with the introduction content; nothing existing is
     * removed.
     */
    private void clearContent() {
        this.scrollView = new ScrollView(this);
        this.scrollView.setBackgroundResource(R.color.white);
        this.scrollView.setVerticalScrollBarEnabled(false);
        int mPadding = ResourceHelper.getDimensionPixelSize(R.dimen.topic_introduce_view_padding);
        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is zero; the spacer added last supplies that gap, so it scrolls with the
        // text.
        content.setPadding(mPadding, mPadding, mPadding, 0);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        SpaTextView title = new SpaTextView(this);
        title.setTextColor(ResourceHelper.getColor(R.color.black));
        title.setTypeface(UiUtils.getMinionBoldTypeface());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceHelper.getDimensionPixelSize(R.dimen.topic_introduce_view_title_text_size));
        title.setText(R.string.topic_introduce_title);
        title.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams titleParam = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        titleParam.topMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_introduce_view_title_top_margin);
        titleParam.bottomMargin = ResourceHelper.getDimensionPixelSize(R.dimen.topic_introduce_view_title_bottom_margin);
        content.addView(title, titleParam);
        SpaTextView intro = new SpaTextView(this);
        intro.setTextColor(ResourceHelper.getColor(R.color.topic_item_view_content_text_color));
        intro.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                ResourceHelper.getDimensionPixelSize(R.dimen.topic_item_view_content_text_size));
        intro.setText(R.string.topic_introduce);
        content.addView(intro);
        // The spacer's height is mPadding, matching the side and top padding.
        content.addView(new View(this), new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, mPadding));
        this.scrollView.addView(content);
    }
}
