/*
 * Base for a page whose view is held only through a WeakReference, so getView gives null after
 * detachView or once the view is garbage-collected. Subclasses override the empty lifecycle hooks.
 * They join the default EventBus with registerBus or ensureBus, and leave it with unregisterBus.
 */
package com.dorratec.main.page;

import android.content.Intent;

import com.dorratec.main.window.PageId;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.lang.ref.WeakReference;

public abstract class BasePage<IVIEW> {
    /**
     * Never null at start; setPageId also maps null to the default from PageId.orDefault.
     */
    public PageId pageId = PageId.orDefault(null);

    private WeakReference<IVIEW> viewRef = null;

    public void setPageId(PageId pageId) {
        this.pageId = PageId.orDefault(pageId);
    }

    protected void registerBus() {
        // EventBus rejects a second registration of the same object, so use ensureBus when unsure.
        EventBus.getDefault().register(this);
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    protected void onPause() {
    }

    protected void onResume() {
    }

    protected void onDestroy() {
    }

    protected void onActivityResult(int i, int i2, Intent intent) {
    }

    protected void attachView(IVIEW iview) {
        this.viewRef = new WeakReference<>(iview);
    }

    protected void ensureBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    protected void unregisterBus() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Gives every page a subscriber method, which EventBus needs before register accepts the
     * object.
     */
    @Subscribe
    public void onEvent(PageConstants pageConstants) {
    }

    protected void onPageLoad() {
    }

    protected void onPageRecycle() {
    }

    public final IVIEW getView() {
        return this.viewRef != null ? this.viewRef.get() : null;
    }

    protected final void detachView() {
        if (this.viewRef != null) {
            this.viewRef.clear();
            this.viewRef = null;
        }
    }
}
