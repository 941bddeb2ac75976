/*
 * Fragment page showing the moments feed under a location-aware title bar. initViews shows a
 * locating title and submits a location fetch. Every later location result lands in the location
 * field and goes through updateLocationTitle, which picks an error-and-retry title or the plain
 * title, then posts a title-bar refresh. The feed comes from a MomentsPage presenter whose first
 * section feeds MomentsView, and the MomentsListView callbacks forward refresh state and direction
 * to that view. Resuming clears two notification kinds and syncs from the index; pausing dismisses
 * dialogs and syncs pending items and replies.
 */
package com.dorratec.moment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.View;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.page.BasePage;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.main.window.TitleBarView;
import com.dorratec.notification.PushNotifier;
import com.dorratec.picture.choosepicture.ChoosePictureBuilder;
import com.dorratec.profile.ProfileManager;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.dorratec.ui.refreshableview.DataSource;
import com.dorratec.utils.DialogFactory;
import com.analytics.event.EventTracker;
import com.lorlerex.boot.LocationHelper;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.RunnableExecutor;
import com.lorlerex.network.proto.PushMessage;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.report.ReportSender;
import com.orangegangsters.github.swipyrefreshlayout.library.SwipyRefreshLayoutDirection;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

/**
 * 动态页面
 */
public class MomentPage extends BasePageFragment implements MomentsListView {

    private Dialog permissionDialog = null;
    private Dialog visitorDialog = null;
    private MomentsView contentView = null;
    /**
     * Last known location, null until a fetch or forced locate returns; a null value and an empty
     * locality both make the title show the error-and-retry text.
     */
    UserProfile location;

    @Override
    protected BasePage createPresenter() {
        // createContent is declared to return MomentsPage, so the presenter is always one, which
        // createContentView relies on when it casts it.
        return createContent();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The presenter must be a MomentsPage whose first section is a DataSource of MomentsItemData.
        // Otherwise the cast or next() throws.
        contentView = new MomentsView(this.getPageId(), getActivity(), new MomentActionsDelegate(getActivity()),
            (DataSource<MomentsItemData>) ((MomentsPage)getPresenter()).sectionIterator().next());
        // The list callbacks below dereference contentView, so they assume this method has already
        // run.
        return contentView;
    }

    @Override
    public void onPostDone(MomentDraft state) {
        // Forwards a draft's post state to the view's progress display.
        contentView.setProcess(state);
    }

    /**
     * EventBus calls this for each MomentBannerClickEvent. A notice of type 4 needs its image
     * downloaded first, so MomentShareLoader runs through RunnableExecutor. Any other notice opens
     * directly, and a moment with no notice does nothing beyond the tracking event.
     */
    @Subscribe
    public final void onEvent(MomentBannerClickEvent event) {
        EventTracker.onEvent(ActivityStackManager.getInstance().getTopActivity(), "EventID_Moment_Banner_Click");
        MomentRecord item = event.moment;

        PushMessage push = item.getMomentInfo().getNotice();
        if (item.getMomentInfo().getNotice() != null) {
            if (push.getType() == 4) {
                RunnableExecutor.getInstance().submit(new MomentShareLoader(this, item, push));
            } else {
                PageNavigator.openPushMessage(push);
            }
        }
    }

    @Override
    public void loadMore(int powerTag, SwipyRefreshLayoutDirection direction) {
        // Only the list direction changes here; powerTag is ignored.
        contentView.setListDirection(direction);
    }

    @Override
    public void notifyDataChanged(int callerTag) {
        contentView.refresh();
    }

    @Override
    public void setRefreshing(int callerTag, boolean b) {
        contentView.setRefreshing(b);
    }

    @Override
    public void setLoading(int callerTage, boolean b) {

    }

    @Override
    public void setRefreshDirection(int callerTage, SwipyRefreshLayoutDirection direction) {
        contentView.setRawDirection(direction);
    }

    protected MomentsPage createContent() {
        return new MomentsPage();
    }

    @Override
    public void initViews() {
        // Initial title is the locating text with the GPS icon, kept until the first location
        // result replaces it.
        List<TitleBarItem> list = TitleBarView.buildItems(7,
            getResources().getString(R.string.moment_title_loctioning),
            6);
        titleBar.setTitleBtns(list);
        titleBar.getCenterItem().icon = getResources().getDrawable(R.drawable.moment_gps_title);
        titleBar.getCenterItem().visible = true;
        titleBar.refreshLayout();

        // 请求位置
        RunnableExecutor.getInstance().submit(new LocationFetchRunnable(this));
    }

    @Override
    public PageId getPageId() {
        // Builds a new PageId on each call, with page id 30008 and code 13; onResumeState reports
        // that code.
        return new PageIdBuilder().setPageId(30008).setCode(13).build();
    }

    @Override
    public boolean onTitleBarItemRight(TitleBarItem item) {
        // Only order -1 is handled; any other right-side item is consumed with no action, since
        // true is returned either way.
        switch (item.order) {
            case -1:
                // 访客模式下弹框提示
                if (ProfileManager.getInstance().needsVerification()) {
                    // Kept in visitorDialog so onPauseState2 can dismiss it.
                    visitorDialog = new VisitorModeDialog(getActivity(), ResourceHelper.getString(R.string.visitor_mode_dialog_post_moment_msg));
                    visitorDialog.show();
                } else {
                    // 发表动态
                    PageNavigator.openPageWithBundle(30063,
                        new ChoosePictureBuilder()
                            .setNeedCrop(true)
                            .toBundle());
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onTitleBarItemLeft(TitleBarItem item) {
        // The left item opens page 30012 and always consumes the click.
        PageNavigator.openPage(30012);
        return true;
    }

    /**
     * Edits only the centre item's fields and leaves the redraw to TitleRefreshRunnable posted via
     * MainHandler.
     */
    final void updateLocationTitle() {
        if (location == null || TextUtils.isEmpty(location.getLocality())) {
            String prefix = getResources().getString(R.string.moment_title_loctioning_erro) + "\n";
            String tail = getResources().getString(R.string.moment_title_loctioning_erro_retry);
            // Two lines: the error text, a newline, then the retry hint. With a 10-character
            // error, the prefix is 11 characters including the newline and gets the first size;
            // the hint covers the remaining range with the retry size.
            SpannableStringBuilder ss = new SpannableStringBuilder(prefix + tail);

            // 文字大小
            ss.setSpan(new AbsoluteSizeSpan(ResourceHelper.getDimensionPixelSize(R.dimen.moment_content_title_text_size)),
                0,
                prefix.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ss.setSpan(new AbsoluteSizeSpan(ResourceHelper.getDimensionPixelSize(R.dimen.moment_content_title_text_size_retry)),
                prefix.length(),
                prefix.length() + tail.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            titleBar.getCenterItem().icon = getResources().getDrawable(R.drawable.moment_gps_title);
            titleBar.getCenterItem().title = ss;
            titleBar.getCenterItem().visible = true;
        } else {
            // With a known locality the icon is removed and the fixed moment title is shown; the
            // locality text itself is not displayed.
            titleBar.getCenterItem().icon = null;
            titleBar.getCenterItem().title = ResourceHelper.getString(R.string.moment_title);
            titleBar.getCenterItem().visible = true;
        }

        MainHandler.post(new TitleRefreshRunnable(this));
    }

    @Override
    public void onResumeState() {
        super.onResumeState();
        // 更新标题
        if (location != null) {
            // Redrawn only once a location is stored; while it is still null, resuming leaves
            // whatever title is already set.
            updateLocationTitle();
        }

        // 取消通知
        PushNotifier.getInstance().cancelNotifications(getActivity(), 9);
        // Notification kinds 9 and 8 for this activity are cleared on every resume.
        PushNotifier.getInstance().cancelNotifications(getActivity(), 8);

        MomentsDataManager.getInstance().syncFromIndex();

        ReportSender.reportPageKeyValue(getPageId().getCode(), 10605,
            "");
    }

    @Override
    public void onPauseState2() {
        super.onPauseState2();
        // Both dialogs are dismissed and dropped so neither outlives the paused page; the next
        // click creates them again.
        if (visitorDialog != null) {
            visitorDialog.dismiss();
            visitorDialog = null;
        }
        if (permissionDialog != null) {
            permissionDialog.dismiss();
            permissionDialog = null;
        }

        MomentsDataManager.getInstance().syncPendingItems();
        MomentsDataManager.getInstance().syncPendingReplies();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without extras, is ignored before the request code is
        // checked.
        if (resultCode != Activity.RESULT_OK ||
            data == null ||
            data.getExtras() == null) {
            return;
        }
        switch (requestCode) {
            // 选择图片
            case 3:

                // Request 3 is the picture chooser: a non-empty path opens page 30009 with that
                // image, and an empty or missing path does nothing.
                String pictureId = data.getExtras().getString("bundle_choose_pic_path");
                if (!TextUtils.isEmpty(pictureId)) {
                    PageNavigator.openPageWithBundle(30009,
                        new OpenImageBundleBuilder()
                            .setImagePath(pictureId)
                            .toBundle());
                }
                break;
        }
    }

    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item) {
        // Taps on the centre item act only while no locality is known: with GPS off a permission
        // dialog is shown, otherwise a forced locate starts.
        if (location == null || TextUtils.isEmpty(location.getLocality())) {
            if (!LocationHelper.getInstance().isGpsEnabled()) {
                // 请求开启位置权限弹框
                permissionDialog = DialogFactory.showSimpleDialog(getActivity(), null);
                permissionDialog.show();
            } else {
                requestLocation();
            }
        }
        return true;
    }

    private void requestLocation() {
        // Shows the locating text again while the forced request runs; the icon set earlier stays
        // in place.
        titleBar.getCenterItem().title = getResources().getString(R.string.moment_title_loctioning);
        titleBar.refreshLayout();

        // Forced locate with a 30 * 1000 = 30,000 ms timeout; the result goes through
        // LocationCallback into location and updateLocationTitle.
        LocationHelper.getInstance().locateAsyncForced(30 * 1000, new LocationCallback(this), true);
    }
}
