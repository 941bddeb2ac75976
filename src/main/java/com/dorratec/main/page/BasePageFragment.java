/*
 * Base fragment for one page. It builds a vertical layout of a title bar, a container and an
 * optional content view, and drives an optional presenter of type T through the fragment
 * lifecycle. When a saved state exists or LifeCycleManager is not in FINISH, skipLifecycle is set
 * and the lifecycle overrides that test it do nothing beyond calling super. Showing and hiding
 * through onHiddenChanged plays the enter or exit animator. With no animator to play, showing
 * immediately reports the page loaded and registers with EventBus, and hiding immediately
 * unregisters and recycles.
 */
package com.dorratec.main.page;

import android.app.Fragment;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.LifeState;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.main.window.TitleBarView;
import com.nineoldandroids.animation.Animator;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.ScreenUtils;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class BasePageFragment<V, T extends BasePage<V>> extends Fragment {

    /**
     * 标题栏
     */
    public TitleBarView titleBar = null;

    /**
     * 内容布局
     */
    public LinearLayout contentLayout = null;

    /**
     * 容器
     */
    FrameLayout pageContainer = null;


    /**
     * 中间布局
     */
    private View inflatedView = null;

    /**
     * 属性动画有关
     */
    PageEventInterceptor eventInterceptor = null;
    /**
     * Both animators must be set by the time initViews returns for the first show to animate. A
     * null animator, or skipAnimation, makes show and hide take effect at once.
     */
    protected Animator exitAnimator = null;
    protected Animator enterAnimator = null;
    private Animator.AnimatorListener enterListener = null;
    private Animator.AnimatorListener exitListener = null;
    boolean loaded = false;
    /** True while the enter or exit animation runs. */
    boolean animating = false;
    private boolean skipAnimation = false;
    private boolean skipLifecycle = false;

    /**
     * 半透明标题栏
     */
    protected boolean translucentStatusBar =false;

    /**
     * 绘制titleBottomline
     */
    protected boolean showTitleBottomLine = true;

    public void setEventInterceptor(PageEventInterceptor eventInterceptor) {
        this.eventInterceptor = eventInterceptor;
    }

    /**
     * Created at most once, in onCreate; it stays null when createPresenter is not overridden or
     * the lifecycle is skipped, and the calls below check for that.
     */
    private T presenter = null;

    public T getPresenter(){
        return presenter;
    }

    /**
     * Override to supply a presenter; the default null runs the page without one.
     */
    protected T createPresenter() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A restored instance, or a manager in any state other than FINISH, skips all setup, so
        // onCreateView will return null.
        if (savedInstanceState != null || LifeCycleManager.getInstance().getState() != LifeState.FINISH) {
            skipLifecycle = true;
        }

        if (!skipLifecycle) {
            presenter = createPresenter();
            if (presenter != null) {
                // The presenter is bus-registered, attached and tagged before initContent, so
                // initContent can already use it. The cast to V is unchecked, so a subclass that
                // does not implement V fails only where the view is used.
                presenter.registerBus();
                presenter.attachView((V) this);
                presenter.setPageId(getPageId());
            }
            // Runs before onCreateView, while titleBar and contentLayout are still null.
            initContent(savedInstanceState);
        }
        // 这里的回调方法是让子类中获得参数或者部分初始化的方法
    }

    @Override
    public final void onStart() {
        super.onStart();
        if (!skipLifecycle) {
            if (presenter != null) {
                presenter.onShow();
            }
            onStartState();
        }
    }

    public void onStartState() {
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!skipLifecycle) {
            if (presenter != null) {
                presenter.onHide();
            }
            onResumeState();
        }
    }

    public void onResumeState() {
    }

    @Override
    public void onPause() {
        super.onPause();
        if (!skipLifecycle) {
            if (presenter != null) {
                presenter.onPause();
            }
            onPauseState();
        }
    }

    public void onPauseState() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Forwarded even when skipLifecycle is set, unlike the other callbacks.
        if (getPresenter() != null) {
            getPresenter().onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (!skipLifecycle) {
            if (presenter != null) {
                presenter.onResume();
            }
            onPauseState2();
        }
    }

    public void onPauseState2() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (!skipLifecycle) {
            if (presenter != null) {
                presenter.onDestroy();
                // onDestroy runs while the view is still attached; detachView comes after it.
                presenter.detachView();
            }
            onDestroyState();
        }
    }

    public void onDestroyState() {
    }

    public void initContent(Bundle savedInstanceState) {
        // 这里的回调方法是让子类中获得参数或者部分初始化的方法
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (!skipLifecycle) {
            // fragment布局
            contentLayout = new LinearLayout(getActivity());
            contentLayout.setOrientation(LinearLayout.VERTICAL);
            //第0层是标题栏
            titleBar = new TitleBarView(getActivity());
            // The title bar is inserted at its fixed titlebar_height; that height is recomputed
            // after initViews.
            titleBar.setOnTitleBarClickListener(new PageWindowListener(this));
            titleBar.setTitleBkg(ResourceHelper.getColor(R.color.titlebar_bkg));
            showTitleBar();
            contentLayout.addView(titleBar, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height)));

            //第二层是容器
            pageContainer = new FrameLayout(getActivity());
            // The container starts GONE; updateContentVisibility switches it later.
            pageContainer.setVisibility(View.GONE);
            contentLayout.addView(pageContainer, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

            // initViews runs after titleBar and pageContainer exist but before the title height
            // and bottom line are applied. A subclass may therefore set translucentStatusBar and
            // showTitleBottomLine here and have them take effect.
            initViews();


            // getLayoutParams is non-null here because the title bar was added with explicit
            // params.
            titleBar.getLayoutParams().height = calcTitleBarHeight();

            // With the default createContentView returning null, only the title bar and container
            // are shown.
            attachInflatedView(createContentView(inflater));
            if (showTitleBottomLine) {
                titleBar.setTitleBottomLineBkg(ResourceHelper.getColor(R.color.titlebar_bottom_line)); //设置底部分割线
            }
            /**
             * HidenChanged不回调，需要手动播放进入页面动画
             */
            playEnterAnimation();

            return contentLayout;
        }
        // A skipped lifecycle yields no view at all.
        return null;
    }


    private int calcTitleBarHeight() {
        // With a 48 px title bar and a 24 px status bar, a translucent page gets 72 px and any
        // other page gets 48 px.
        return ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height)+(isTranslucentStatusBar() ? ScreenUtils.getStatusBarHeight() : 0);
    }

    protected boolean isTranslucentStatusBar() {
        // The flag only has effect on API 19 and later; on older versions the bar keeps its plain
        // height.
        return this.translucentStatusBar && Build.VERSION.SDK_INT >= 19;
    }

    /**
     * Stores the view and runs updateContentVisibility(false). It then appends a non-null view
     * below the container: a view without layout params gets match-parent params, otherwise its
     * own params are kept.
     */
    private void attachInflatedView(View view) {
        inflatedView = view;
        updateContentVisibility(false);
        if (inflatedView != null) {
            ViewGroup.LayoutParams lp = view.getLayoutParams();
            if (lp == null) {
                lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                contentLayout.addView(inflatedView, lp);
            }
            else {
                contentLayout.addView(inflatedView);
            }
        }
    }

    /**
     * With hidden false, the content view is shown and ContentVisibilityTask hides the container
     * 10 ms later. With hidden true, the content view is hidden and the container is shown at
     * once.
     */
    private void updateContentVisibility(boolean hidden) {
        if (inflatedView != null) {
            inflatedView.setVisibility(hidden ? View.GONE : View.VISIBLE);
        }


        if (!hidden) {
            MainHandler.postDelayed(new ContentVisibilityTask(this, hidden), 10L);
        }
        else {
            pageContainer.setVisibility(View.VISIBLE);
        }
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setSkipAnimation(boolean skip) {
        this.skipAnimation = skip;
    }

    private void playEnterAnimation() {
        if (this.enterAnimator != null && !skipAnimation) {
            // A zero-duration animator leaves the layout visible; any longer one hides it until
            // ShowLayoutTask runs.
            if (enterAnimator.getDuration() > 0L) {
                contentLayout.setVisibility(View.GONE);
            }

            // The layout is revealed 10 ms after the animation should end, so a 300 ms animator
            // reveals it at 310 ms.
            MainHandler.postDelayed(new ShowLayoutTask(this), enterAnimator.getDuration() + 10L);

            // The listener is added only once and kept across replays, so repeated shows do not
            // stack listeners.
            if (this.enterListener == null) {
                this.enterListener = new PageEntryAnimListener(this);
                this.enterAnimator.addListener(this.enterListener);
            }

            this.enterAnimator.start();
        }
        else {
            // Without an animator, or with skipAnimation set, the load notice and bus registration
            // happen immediately.
            notifyPageLoad();
            ensureBusRegistered();
        }
    }

    private void playExitAnimation() {
        if (this.exitAnimator != null && !this.skipAnimation) {
            // Makes the layout visible before exiting, for example when playEnterAnimation hid it
            // and ShowLayoutTask has not run yet.
            setContentLayoutVisibility(View.VISIBLE);
            if (this.exitListener == null) {
                this.exitListener = new PageExitAnimListener(this);
                this.exitAnimator.addListener(this.exitListener);
            }
            this.exitAnimator.start();
        }
        else {
            // Without an exit animation, teardown happens at once, in the same order onDestroyView
            // uses.
            unregisterPresenterBus();
            recyclePage();
        }
    }

    void setContentLayoutVisibility(int visibility) {
        contentLayout.setVisibility(visibility);

    }

    protected void notifyPageLoad() {
        if(this.presenter != null) {
            presenter.onPageLoad();
        }
    }


    protected void ensureBusRegistered() {
        if (presenter != null) {
            presenter.ensureBus();
        }

        // EventBus register throws when the same object is already registered, so each call here
        // must be balanced by the unregister in recyclePage.
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void onEvent(PageHelper2 helper) {

    }

    protected void unregisterPresenterBus() {
        if (this.presenter != null) {
            presenter.unregisterBus();
        }
    }

    /**
     * The presenter is told first, then this fragment leaves the EventBus.
     */
    protected void recyclePage() {
        if (this.presenter != null) {
            presenter.onPageRecycle();
        }
        EventBus.getDefault().unregister(this);
    }

    public abstract void initViews();

    public View createContentView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        if (!skipLifecycle) {
            hideTitleBar();
            unregisterPresenterBus();
            recyclePage();
        }
    }

    @Override
    public final void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!skipLifecycle) {
            onVisibilityChanged(hidden);
            // The count listener is dropped before the exit animator starts and re-registered,
            // with a layout refresh, before the enter animator starts.
            if (hidden) {
                hideTitleBar();
                playExitAnimation();
            }
            else {
                showTitleBar();
                playEnterAnimation();
            }
        }
    }

    public void onVisibilityChanged(boolean hidden) {
    }

    private void showTitleBar() {
        titleBar.registerCountListener();
        titleBar.refreshLayout();
    }

    private void hideTitleBar() {
        titleBar.unregisterCountListener();
    }


    /**
     * The title bar hooks return true when the page handled the click; these defaults handle
     * nothing.
     */
    public boolean onTitleBarItemLeft(TitleBarItem item) {
        return false;
    }

    public boolean onTitleBarItemCenter(TitleBarItem item) {
        return false;
    }

    public boolean onTitleBarItemRight(TitleBarItem item) {
        return false;
    }

    protected void setTitleSequence(int left, CharSequence text, int color) {
        // Needs titleBar, so it can only be called after onCreateView. The refresh makes the new
        // title take effect.
        titleBar.setTitleSequence(left, text, color);
        titleBar.refreshLayout();
    }


    /**
     * Called in onCreate to tag the presenter, so it must work before any view exists.
     */
    public abstract PageId getPageId();
}
