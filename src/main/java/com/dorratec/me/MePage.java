/*
 * Fragment that shows MeView's profile title bar and feature grid and keeps them current. On start
 * it shows stored features at once, registers for count changes and asks the network for a fresh
 * list, which later arrives as a ListUpdateEvent and replaces the list. Count changes recompute
 * badges through ComputeCountsTask, and view updates run as tasks posted through MainHandler.
 */
package com.dorratec.me;

import android.view.LayoutInflater;
import android.view.View;

import com.dorratec.db.generated.MeFeature;
import com.dorratec.main.CountChangeListener;
import com.dorratec.main.MainRefreshEvent;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.main.page.BasePageFragment;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.Block;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class MePage extends BasePageFragment implements CountChangeListener {

    @Override
    public PageId getPageId() {
        return new PageIdBuilder().setPageId(30014).setCode(81).build();
    }

    @Override
    public void initViews() {
        this.titleBar.setVisibility(View.GONE);
    }

    MeView view = null;

    @Override
    public View createContentView(LayoutInflater inflater) {
        this.view = new MeView(inflater.getContext(), this.getPageId(),
                ProfileManager.getInstance().getProfile(), null, new MeActionListener(this));
        if (isTranslucentStatusBar()) {
            view.setTitleBarAndVipLayoutTopPadding(ScreenUtils.getStatusBarHeight());
        }
        return this.view;
    }

    @Subscribe
    public void onEventMainThread(MainRefreshEvent event) {
        this.reloadList();
    }

    @Subscribe
    public void onEventMainThread(ListUpdateEvent e) {
        this.setFeatures(e.items);
    }

    /**
     * These are parallel lists: items[i] is built from dbItems[i], and ComputeCountsTask and
     * MeActionListener rely on that.
     */
    ArrayList<FeatureItem> items = null;
    List<MeFeature> dbItems = null;

    private void setFeatures(List<MeFeature> features) {
        // Null or empty input becomes an empty list, so the grid is cleared rather than left with
        // old items.
        if (!ValueUtils.isNotEmpty(features)) {
            features = new ArrayList<>();
        }

        this.dbItems = features;
        ArrayList<FeatureItem> list = new ArrayList<>();
        for (MeFeature feature : features) {
            Block block = feature.getBlock();
            list.add(new FeatureItem(feature.getBlock().getKey().asString(),
                    block.getIconUrl().asString(),
                    block.getTitle().asString(),
                    MeDataManager.iconForType(block.getType()),
                    ResourceHelper.getString(MeDataManager.titleForType(block.getType())),
                    MeDataManager.countFor(feature),
                    feature.getBlock().getAction()));
        }

        this.items = list;
        // The new list reaches the view only when the posted UpdateFeatureListTask runs.
        MainHandler.post(new UpdateFeatureListTask(this));
    }

    @Override
    public void onStartState() {
        super.onStartState();

        // Stored features show at once, and the network reply requested below replaces them later.
        ArrayList<MeFeature> featureList = MeDataManager.getInstance().loadFromDb();
        setFeatures(featureList);
        updateBadges();
        emptyRefresh();

        this.view.updateProfile(ProfileManager.getInstance().getProfileCopy());
        // Count changes are received only while the page is shown; onPauseState2 removes the listener.
        NotifyCountManager.getInstance().addListener(this);

        MeDataManager.getInstance().loadFromNetwork();
    }

    @Override
    public void onResumeState() {
        super.onResumeState();
        emptyRefresh();
    }

    private void emptyRefresh() {

    }

    @Override
    public void onPauseState2() {
        NotifyCountManager.getInstance().removeListener(this);
        super.onPauseState2();
    }

    @Override
    public void onPauseState() {
        super.onPauseState();
        view.applyTitlebarBackground();
    }

    /**
     * The title bar is shown only while counter 7 is positive.
     */
    final void updateBadges() {
        if (NotifyCountManager.getInstance().getCount(7) > 0) {
            this.view.setTitleBarShown(true);
        } else {
            this.view.setTitleBarShown(false);
        }
    }

    @Override
    public void onDestroyState() {
        super.onDestroyState();
        view.clearTitlebarBackground();
    }

    /**
     * Counter types 2, 4, 5, 6 and 9 recompute item badges, 7 updates the title bar, and other
     * types are ignored.
     */
    @Override
    public void onCountChanged(int netCountType, int type) {
        switch (netCountType) {
            case 2:
            case 4:
            case 5:
            case 6:
                this.reloadList();
                return;

            case 7:
                MainHandler.post(new UpdateBadgesTask(this));
                return;
            case 9:
                reloadList();
                break;
        }
    }

    /**
     * Badge counts are recomputed inside a posted task, not in the caller.
     */
    private void reloadList() {
        MainHandler.post(new ComputeCountsTask(this));
    }

    @Subscribe
    public void onEvent(ProfileChangedEvent e) {
        MainHandler.post(new RefreshProfileTask(this));
    }

}
