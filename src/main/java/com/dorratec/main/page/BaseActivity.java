/*
 * Abstract activity base that puts each page inside a root layout holding a content frame and a
 * title bar. It binds an optional presenter to the lifecycle and runs enter, exit and swipe-back
 * transitions. onCreate either sends the app back through the splash page, or creates the
 * presenter, calls the initContent hook, sizes the title bar and waits for the first pre-draw to
 * start the enter animation. Closing runs through finish(), runExitAnimation and finishAndRelease.
 * releaseResources is shared with onDestroy and guarded so it runs once. transitionType selects
 * both the enter and exit animations and, together with slideMode, enables the drag gesture.
 */
package com.dorratec.main.page;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.dorratec.main.CustomApplication;
import com.dorratec.main.MainActivity;
import com.dorratec.main.window.PageId;
import com.dorratec.main.window.TitleBarView;
import com.dorratec.splash.SplashActivity;
import com.spa.dorratec.R;

/**
 * V is the view type the presenter is attached with. The activity is cast to V unchecked, so a
 * subclass whose createPresenter returns non-null must implement V.
 */
public abstract class BaseActivity<V, T extends BasePage<V>>
        extends AppCompatActivity {

    /**
     * Optional custom animators a subclass can set in initContent. When non-null they are used
     * instead of the transitionType animations, with the enter or exit listener added.
     */
    protected com.nineoldandroids.animation.Animator enterAnimator = null;
    protected com.nineoldandroids.animation.Animator exitAnimator = null;

    /**
     * 0 turns the swipe gesture off. 1 accepts a down only at raw x up to marginThresholdX. Any
     * other value accepts a down anywhere. It is only consulted while transitionType is 1.
     */
    private byte slideMode = 0;
    private int touchSlop = 0;
    private int marginThresholdX;
    /**
     * Pixels per second; shouldFinishSlide compares it with the velocity the tracker computes over
     * 1000 ms.
     */
    private int flingVelocityThreshold = 0;
    /**
     * While true, dispatchTouchEvent consumes every event without dispatching it, and back presses
     * are ignored.
     */
    protected boolean interceptTouch = false;

    Drawable maskDrawable = null;
    Paint maskPaint = null;
    RectF maskRect = null;
    /**
     * Content translation as a fraction of the container's width or height, refreshed by
     * updateSlideFractionX and updateSlideFractionY.
     */
    float slideFractionX = 0.0f;
    float slideFractionY = 0.0f;

    public PageContainerLayout rootView = null;
    protected FrameLayout contentContainer = null;
    public TitleBarView titleBar = null;
    protected View contentView = null;
    /**
     * Raw screen coordinates of the last accepted down; null means no drag can start.
     */
    private PointF touchDownPoint = null;
    boolean dragging = false;

    /**
     * Upper bound and fallback, in milliseconds, for the settle animation after a drag is
     * released.
     */
    private static final int SLIDE_SETTLE_DURATION = 150;
    // 0: none, 1: slide, 2: pop, 3: alpha
    protected int transitionType = 0;
    /**
     * Clearing either flag makes the matching run method reset transitionType to 0 and drop the
     * custom animator, so the page appears or closes without animation.
     */
    protected boolean animateOnFinish = true;
    protected boolean animateOnStart = true;
    private VelocityTracker velocityTracker = null;

    public PageId pageId = null;
    protected PageId fromPageId;
    protected boolean statusBarTranslucent = false;
    protected boolean titleBarOverlay = false;
    /**
     * Set by the first finish() call and never cleared, so later calls return at once.
     */
    private volatile boolean finishing = false;
    protected boolean showTitleBottomLine = true;
    /**
     * True when onCreate diverted to the splash page. Most lifecycle hooks and onBaseDestroy are
     * then skipped.
     */
    protected volatile boolean restarting = false;
    /**
     * Both finishAndRelease and onDestroy call releaseResources; this flag lets only the first
     * call do the work.
     */
    private volatile boolean destroyed = false;

    /**
     * Stays null while restarting or when createPresenter is not overridden, so every use checks
     * for null.
     */
    private T presenter = null;

    /**
     * Called once from onCreate, before initContent. A non-null result is attached to this
     * activity and registered on its bus.
     */
    protected T createPresenter() {
        return null;
    }

    public T getPresenter() {
        return presenter;
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registration with the navigator and the activity stack happens before the restart check,
        // so it also covers a page that restarts at once; releaseResources undoes both.
        com.dorratec.main.AppNavigator.getInstance().attachActivity(this);
        com.dorratec.main.window.ActivityStackManager.getInstance().pushActivity(this);

        // Default page id. A subclass may replace pageId in initContent; a page id of 0 is only
        // logged further down.
        pageId = new com.dorratec.main.window.PageIdBuilder().setPageId(30000).setCode(0).build();

        // The slop and the thresholds come from configuration and dimension resources, so the
        // gesture scales with screen density.
        touchSlop = ViewConfiguration.get(this).getScaledPagingTouchSlop();
        Resources res = getResources();
        flingVelocityThreshold = res.getDimensionPixelSize(R.dimen.gesture_view_fling_velocity_threshold);
        marginThresholdX = res.getDimensionPixelSize(R.dimen.gesture_view_margin_mode_x_threshold);
        maskDrawable = getResources().getDrawable(R.drawable.viewflipper_mask);
        maskPaint = new Paint();
        maskPaint.setColor(Color.BLACK);
        maskRect = new RectF();

        // rootView sits on the window, and contentContainer inside it holds the title bar and the
        // subclass content as siblings. setContentViewDirect is needed because setContentView is
        // overridden to add views into contentContainer.
        rootView = new PageContainerLayout(this, this);
        setContentViewDirect(rootView);
        contentContainer = new FrameLayout(this);
        rootView.addView(contentContainer);

        titleBar = new TitleBarView(this);
        titleBar.setOnTitleBarClickListener(new BaseActivityTitleListener(this));
        titleBar.setTitleBkg(com.lorlerex.boot.ResourceHelper.getColor(R.color.titlebar_bkg));
        contentContainer.addView(titleBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        // Restored state or a stopped app: restart from the splash page
        if (savedInstanceState != null || (com.dorratec.main.LifeCycleManager.getInstance().getState() == com.dorratec.main.LifeState.NOT_RUNNING && !(BaseActivity.this instanceof SplashActivity))) {
            // Disabling both animations makes finish() go straight to finishAndRelease.
            restarting = true;
            animateOnStart = false;
            animateOnFinish = false;
            CustomApplication application = (CustomApplication) this.getApplication();
            // The application flag is set before modules, engine and state are reset, so a later
            // activity that finds it set skips that shutdown.
            if (!application.isInitialized()) {
                application.setInitialized(true);
                com.dorratec.main.LifeCycleManager.getInstance().shutModules();
                com.lorlerex.boot.BaseEngine.getInstance().shutdown();
                com.dorratec.main.LifeCycleManager.getInstance().postState(com.dorratec.main.LifeState.NOT_RUNNING);
            }
            // finish() runs before the splash page starts, and none of the presenter or content
            // setup below runs for this instance.
            finish();
            SplashActivity.start(BaseActivity.this, false);
        } else {
            restarting = false;

            // The presenter exists before initContent runs, so a subclass can already use
            // getPresenter there.
            presenter = createPresenter();
            if (presenter != null) {
                presenter.attachView((V) this);
                presenter.registerBus();
            }
            titleBar.registerCountListener();

            Bundle extra_bundle = getIntent().getExtras();
            if (extra_bundle != null) {
                // fromPageId stays null when the intent carries no extras.
                fromPageId = PageId.orDefault((PageId) extra_bundle.getParcelable("bundle_from_page_id"));
            }

            // initContent must call setContentView, because the top-margin step below dereferences
            // contentView.
            initContent(savedInstanceState);

            if (showTitleBottomLine) {
                titleBar.setTitleBottomLineBkg(com.lorlerex.boot.ResourceHelper.getColor(R.color.titlebar_bottom_line));
            }

            if (isStatusBarTranslucent()) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            }

            if (savedInstanceState == null) {
                // Starting the enter animation at pre-draw means the container width and height
                // used as slide and pop distances are already laid out.
                contentContainer.getViewTreeObserver().addOnPreDrawListener(new PreDrawListener(BaseActivity.this));
            }

            if (isStatusBarTranslucent()) {
                titleBar.setFitsSystemWindows(true);
                titleBar.setClipToPadding(true);
            }

            // The height is titlebar_height plus the status bar height when translucent.
            // bringToFront keeps the bar above the content that initContent added after it.
            titleBar.getLayoutParams().height = getTitleBarHeight();;
            titleBar.bringToFront();
            // The top margin is set once here. A visible bar pushes the content down by its full
            // height, and a hidden one gives 0. In overlay mode the content sits under the bar and
            // keeps only the status bar part, e.g. 144 + 72 - 144 = 72 px.
            if (!titleBarOverlay) {
                ((FrameLayout.LayoutParams)contentView.getLayoutParams()).topMargin = titleBar.getVisibility() == View.VISIBLE ? titleBar.getLayoutParams().height : 0;
            } else {
                ((FrameLayout.LayoutParams)contentView.getLayoutParams()).topMargin = titleBar.getLayoutParams().height
                    - getResources().getDimensionPixelSize(R.dimen.titlebar_height);
            }

            if (pageId.getPageId() == 0) {
                com.lorlerex.common.DebugConfig.logMessage("set valid PageId");
            }

            // MainActivity is excluded here and in releaseResources, which sends the matching pair
            // of reports with other keys when the page goes away.
            if (!(this instanceof MainActivity)) {
                com.lorlerex.report.ReportSender.reportPageKey(getPageId2().getPageId(), 32201);
                com.lorlerex.report.ReportSender.reportPageKey(getPageId2().getCode(), 10600);
            }

            // This runs after initContent, so a pageId replaced by the subclass is the one the
            // presenter receives.
            if(getPresenter() != null) {
                getPresenter().setPageId(getPageId2());
            }
        }
    }

    @Override
    protected final void onResume() {
        com.analytics.event.EventTracker.onResume(BaseActivity.this);
        com.dorratec.main.AppNavigator.getInstance().attachActivity(this);

        if (!restarting) {
            if (presenter != null) {
                presenter.onHide();
            }
            onEnter();
        }
        super.onResume();
    }

    protected void onEnter() {

    }

    @Override
    protected final void onStart() {
        super.onStart();

        if (!restarting) {
            if (presenter != null) {
                presenter.onShow();
            }
            onPostStart();
        }
    }

    protected void onPostStart() {
    }

    @Override
    protected final void onRestart() {
        super.onRestart();

        if (!restarting) {
            onPostRestart();
        }
    }

    protected void onPostRestart() {
    }

    @Override
    protected final void onStop() {
        // This is not gated by restarting, but presenter is null in that case, so nothing happens.
        super.onStop();

        if (presenter != null) {
            presenter.onResume();
        }
    }

    @Override
    protected final void onDestroy() {
        com.lorlerex.common.Logger2.log("onDestroy:" + this);
        releaseResources();
        super.onDestroy();
    }

    @Override
    protected final void onPause() {
        super.onPause();
        com.analytics.event.EventTracker.onPause(BaseActivity.this);

        if (!restarting) {
            if (presenter != null) {
                presenter.onPause();
            }
            onPostPause();
        }
    }

    protected void onPostPause() {
    }

    // -----------------------自定义方法-----------------------------/

    public PageId getPageId2() {
        return pageId;
    }

    protected int getTitleBarHeight() {
        int height_title_bar = com.lorlerex.boot.ResourceHelper.getDimensionPixelSize(R.dimen.titlebar_height);
        return height_title_bar + (isStatusBarTranslucent() ? com.lorlerex.common.ScreenUtils.getStatusBarHeight() : 0);
    }

    /**
     * Requires both the opt-in flag and API 19 or later, where FLAG_TRANSLUCENT_STATUS first
     * exists.
     */
    public boolean isStatusBarTranslucent() {
        return statusBarTranslucent && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * Subclass hook called during onCreate, after the presenter is created and before the title
     * bar is sized; it must install the content view.
     */
    protected void initContent(Bundle savedInstanceState) {
    }

    protected void layoutRoot(int width, int height) {
        rootView.measureSuper(width, height);
    }

    protected void drawRoot(Canvas canvas) {
        rootView.drawSlideMask(canvas);
    }

    protected void setContentBackground(int resid) {
        contentContainer.setBackgroundResource(resid);
    }

    protected void setContentTranslationYRes(int resId) {
        com.lorlerex.common.BitmapUtils.setViewBackgroundResource(contentContainer, resId);
    }

    void clearContent() {
        if (contentContainer != null) {
            com.lorlerex.common.BitmapUtils.recycleViewBackground(contentContainer);
        }
    }

    /**
     * dispatchTouchEvent tracks drags only when transitionType is 1 and slideMode is non-zero.
     * Slide also becomes the enter and exit animation.
     */
    protected void startSlideMode(byte slideMode) {
        transitionType = 1;
        setSlideMode(slideMode);
    }

    /**
     * Called directly by runEnterAnimation when there is no enter animation; unregisterEvents is
     * its counterpart on exit.
     */
    protected void registerEvents() {
        if (presenter != null) {
            presenter.ensureBus();
        }
        org.greenrobot.eventbus.EventBus.getDefault().register(this);
    }

    @org.greenrobot.eventbus.Subscribe
    public void onEvent(PageConstants pageState) {
    }

    protected void onEnterAnimEnd() {
        if (presenter != null) {
            presenter.onPageLoad();
        }
    }

    protected void onPreExit() {
        if (presenter != null) {
            presenter.onPageRecycle();
        }
    }

    protected void unregisterEvents() {
        if (presenter != null) {
            presenter.unregisterBus();
        }
        org.greenrobot.eventbus.EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 6 is also handed to the billing helper, and every result then reaches the
        // presenter.
        if (requestCode == 6) {
            com.lorlerex.billing.PurchaseHelper.getInstance().handleActivityResult(requestCode, resultCode, data);
        }

        if (getPresenter() != null) {
            getPresenter().onActivityResult(requestCode, resultCode, data);
        }
    }

    protected void setSlideMode(byte slideMode) {
        this.slideMode = slideMode;
    }

    private com.nineoldandroids.animation.AnimatorListenerAdapter createEnterListener() {
        return new ActivityEnterListener(this);
    }

    /**
     * Called once from PreDrawListener. With type 0 the enter completion steps run synchronously.
     * Cases 1 and 2 move from the container width or height to 0, and case 3 passes 0 to 1, each
     * with the enter listener. Any other type does nothing here, so onEnterAnimEnd and
     * registerEvents are not called.
     */
    void runEnterAnimation() {
        if (!animateOnStart) {
            transitionType = 0;
            enterAnimator = null;
        }

        if (enterAnimator != null) {
            enterAnimator.addListener(createEnterListener());
            enterAnimator.start();
        } else {
            switch (transitionType) {
                case 0:
                    onEnterAnimEnd();
                    registerEvents();
                    break;
                case 1:
                    animateAlpha(
                            contentContainer.getWidth(),
                            0,
                            getResources().getInteger(R.integer.activity_slide_anim_duration),
                            createEnterListener());

                    break;
                case 2:
                    animatePopOut(
                            contentContainer.getHeight(),
                            0,
                            getResources().getInteger(R.integer.activity_pop_anim_duration),
                            createEnterListener());

                    break;
                case 3:
                    animatePushIn(
                            0,
                            1,
                            getResources().getInteger(R.integer.activity_alpha_anim_duration),
                            createEnterListener());

                    break;
                default:
                    break;
            }
        }

    }

    void invalidateRoot() {
        rootView.invalidate();
    }

    /**
     * Each animate helper runs a 0 to 1 ValueAnimator and leaves mapping that fraction onto the
     * from and to values to its update listener. This one sets no interpolator, so the library
     * default applies.
     */
    private void animatePushIn(float fromScale, float toScale, int duration, com.nineoldandroids.animation.AnimatorListenerAdapter l) {
        com.nineoldandroids.animation.ValueAnimator anim = com.nineoldandroids.animation.ValueAnimator.ofFloat(0,
                        1);
        anim.addUpdateListener(new ContentAlphaUpdater(BaseActivity.this, fromScale, toScale));
        if (l != null) {
            anim.addListener(l);
        }
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * The caller's listener is added before the reset listener.
     */
    private void animatePopOut(float fromY, float toY, int duration, com.nineoldandroids.animation.AnimatorListenerAdapter l) {
        com.nineoldandroids.animation.ValueAnimator anim = com.nineoldandroids.animation.ValueAnimator.ofFloat(0,
                        1);
        anim.addUpdateListener(new ContentTranslateYUpdater(BaseActivity.this, fromY, toY));
        if (l != null) {
            anim.addListener(l);
        }
        anim.addListener(new ResetSlideYListener(BaseActivity.this));
        anim.setInterpolator(new AccelerateDecelerateInterpolator());
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Drives the horizontal slide. Case 1 enter and exit and the drag settle in settleSlide call
     * it with x positions.
     */
    private void animateAlpha(float fromX, float toX, int duration, com.nineoldandroids.animation.AnimatorListenerAdapter l) {

        com.nineoldandroids.animation.ValueAnimator anim = com.nineoldandroids.animation.ValueAnimator.ofFloat(0,
                        1);
        anim.addUpdateListener(new SlideXUpdater(BaseActivity.this, fromX, toX));
        if (l != null) {
            anim.addListener(l);
        }
        anim.addListener(new ResetSlideXListener(BaseActivity.this));
        anim.setInterpolator(new AccelerateInterpolator());
        anim.setDuration(duration);
        anim.start();
    }

    /**
     * Returns null when the stack manager reports no earlier activity; slideTo then moves only
     * this page.
     */
    protected View getPreviousDecorView() {
        Activity previousActivity =
                com.dorratec.main.window.ActivityStackManager.getInstance().getPreviousActivity(this);

        return previousActivity != null ? previousActivity.getWindow().getDecorView() : null;
    }

    private void onVisibilityChanged(boolean visible) {
        Activity previousActivity =
                com.dorratec.main.window.ActivityStackManager.getInstance().getPreviousActivity(this);

        if (previousActivity instanceof BaseActivity) {
            ((BaseActivity) previousActivity).interceptTouch = visible;
        }
    }

    @Override
    public final void finish() {
        if (finishing) {
            return;
        }

        finishing = true;
        if (!restarting) {
            runExitAnimation();
        } else {
            finishAndRelease();
        }
    }

    protected void onFinishInternal() {
        com.lorlerex.common.Logger2.log("finishInternal:" + this);
    }

    /**
     * Tears down the presenter first, then marks the page destroyed and posts ReleaseRunnable for
     * a later main-thread pass. It then unregisters from the title bar counter, the stack, pending
     * requests and the navigator. onBaseDestroy runs only for pages that did not restart.
     */
    private void releaseResources() {
        if (!destroyed) {
            if (presenter != null) {
                presenter.onDestroy();
            }
            if (presenter != null) {
                presenter.detachView();
            }
            destroyed = true;
            com.lorlerex.common.MainHandler.post(new ReleaseRunnable(BaseActivity.this));
            if (titleBar != null) {
                titleBar.unregisterCountListener();
            }

            com.dorratec.main.window.ActivityStackManager.getInstance().removeActivity(this);
            if (getPageId2() != null) {
                com.dorratec.main.PageRequestManager.getInstance().cancelRequests(getPageId2());

                if (!(this instanceof MainActivity)) {
                    com.lorlerex.report.ReportSender.reportPageKey(getPageId2().getCode(), 10601);
                    com.lorlerex.report.ReportSender.reportPageKey(getPageId2().getPageId(), 32202);
                }
            }

            com.dorratec.main.AppNavigator.getInstance().detachActivity(this);

            if (!restarting) {
                onBaseDestroy();
            }
        }
    }

    protected void onBaseDestroy() {

    }

    /**
     * Calls the framework finish directly, bypassing the guarded override, and releases at once
     * instead of waiting for onDestroy.
     */
    void finishAndRelease() {
        super.finish();
        releaseResources();
    }

    /**
     * Has no effect once finish() has run, because finishing stays true.
     */
    public void finishImmediately() {
        transitionType = 0;
        exitAnimator = null;
        finish();
    }

    private com.nineoldandroids.animation.AnimatorListenerAdapter createExitListener() {
        return new ExitAnimListener(this);
    }

    /**
     * Exit mirrors enter: case 1 goes from 0 to the container width, case 2 from 0 to its height
     * and case 3 from 1 to 0, each with the exit listener. Type 0 and unknown types run the exit
     * steps synchronously in this order: unregister events, presenter recycle, log, then finish
     * and release.
     */
    protected void runExitAnimation() {
        if (!animateOnFinish) {
            transitionType = 0;
            exitAnimator = null;
        }
        if (exitAnimator != null) {
            exitAnimator.addListener(createExitListener());
            exitAnimator.start();
        } else {
            switch (transitionType) {
                case 1:
                    animateAlpha(0,
                            contentContainer.getWidth(),
                            getResources().getInteger(R.integer.activity_slide_anim_duration),
                            createExitListener());

                    break;
                case 2:
                    animatePopOut(0,
                            contentContainer.getHeight(),
                            getResources().getInteger(R.integer.activity_pop_anim_duration),
                            createExitListener());
                    break;
                case 3:
                    animatePushIn(1,
                            0,
                            getResources().getInteger(R.integer.activity_alpha_anim_duration),
                            createExitListener());
                    break;
                default:
                    unregisterEvents();
                    onPreExit();
                    onFinishInternal();
                    finishAndRelease();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (!isInterceptTouch()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        boolean result = true;
        // The drag logic below runs only for transitionType 1 with a non-zero slideMode, and every
        // event then feeds the velocity tracker.
        if (!isInterceptTouch()) {
            if (transitionType != 1
                    || slideMode == 0) {
                result = super.dispatchTouchEvent(event);
            } else {
                trackVelocity(event);
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // With slideMode 1, a down to the right of marginThresholdX records no
                        // point and drops an earlier one, so no drag can start from it.
                        if (slideMode != 1 || !(event.getRawX() > marginThresholdX)) {
                            if (touchDownPoint == null) {
                                touchDownPoint = new PointF();
                            }
                            touchDownPoint.x = event.getRawX();
                            touchDownPoint.y = event.getRawY();
                            result = super.dispatchTouchEvent(event);
                        } else {
                            touchDownPoint = null;
                            result = super.dispatchTouchEvent(event);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        float currentX = event.getRawX();
                        boolean intercepted = false;
                        if (touchDownPoint != null) {
                            // A drag starts when the pointer has moved right of the down point by
                            // more than touchSlop while staying within touchSlop vertically. With
                            // a slop of 16, a down at (10, 100) and a move to (30, 105) give 20 >
                            // 16 and 5 < 16, so the page follows at 20 px. Leftward moves never
                            // start one.
                            if (!dragging && (currentX - touchDownPoint.x) > touchSlop && Math
                                    .abs(
                                            event.getRawY() - touchDownPoint.y) < touchSlop) {
                                dragging = true;
                                slideTo(currentX - touchDownPoint.x);
                                intercepted = true;
                            } else if (dragging) {
                                slideTo(currentX - touchDownPoint.x);
                                intercepted = true;
                            }
                        }

                        // While dragging, children get this move rewritten as ACTION_CANCEL so
                        // they drop their own gesture, and result stays true.
                        if (intercepted) {
                            event.setAction(MotionEvent.ACTION_CANCEL);
                            super.dispatchTouchEvent(event);
                        } else {
                            result = super.dispatchTouchEvent(event);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // After a drag the up is not dispatched, since children already got a
                        // cancel. settleSlide must read the tracker before it is recycled.
                        if (dragging) {
                            dragging = false;
                            float currentXUp = event.getRawX();
                            settleSlide(currentXUp - touchDownPoint.x);
                            releaseVelocityTracker();
                            touchDownPoint = null;
                        } else {
                            releaseVelocityTracker();
                            result = super.dispatchTouchEvent(event);
                        }
                        break;
                    default:
                        result = super.dispatchTouchEvent(event);
                        break;
                }

            }
        }
        return result;
    }

    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    /**
     * Clamps to 0 so the page never moves left of its rest position, and skips the work when the
     * translation is unchanged.
     */
    private void slideTo(float distance) {
        if (distance < 0) {
            distance = 0;
        }

        if (getContentTranslationX() != distance) {
            setContentTranslationX(distance);
            updateSlideFractionX();
            View lowerPage = getPreviousDecorView();
            if (lowerPage != null) {
                int offset = (int) calcSlideOffset(distance, lowerPage.getWidth());
                lowerPage.setTranslationX(offset);
            }
            invalidateRoot();
        }
    }

    /**
     * The lower page trails at half speed: with width 1080, a drag of 0 puts it at -540 and a drag
     * of 1080 puts it at 0.
     */
    float calcSlideOffset(float distance, int width) {
        return (distance - width) * 0.5F;
    }

    /**
     * Acts only for a positive offset, so a drag released at 0 starts no animation. Velocity is in
     * px/s. When shouldFinishSlide holds, the page springs back to 0; otherwise it continues to
     * the container width and gets the exit listener.
     */
    private void settleSlide(float presentXOffset) {
        float desX = 0;
        float velocityX = 0;

        float duration;
        if (presentXOffset > 0) {
            velocityTracker.computeCurrentVelocity(1000);
            velocityX = velocityTracker.getXVelocity();
            if (shouldFinishSlide(presentXOffset, velocityX)) {
                com.lorlerex.common.Logger2.logWithTag("BaseActivity",
                        "willStayCurrentView");

                if (velocityX < 0) {
                    desX = 0;
                    duration =
                            1000 * (desX - presentXOffset) / velocityX;
                } else {
                    duration = SLIDE_SETTLE_DURATION;
                }
            } else {
                com.lorlerex.common.Logger2.logWithTag("BaseActivity",
                        "snapToPrevious");

                desX = contentContainer.getWidth();
                if (velocityX > 0) {
                    duration = 1000 * (desX - presentXOffset) / velocityX;
                } else {
                    duration = SLIDE_SETTLE_DURATION;
                }
            }

            // The time to cover the remaining distance is doubled and clamped to 50–150 ms. With
            // width 1000, offset 700 and 3000 px/s it is 100, doubled to 200 and capped at 150. At
            // 12000 px/s it is 25, doubled to 50.
            duration = Math.max(50, Math.min(duration * 2, SLIDE_SETTLE_DURATION));
            com.lorlerex.common.Logger2.logWithTag("BaseActivity",
                    "startScroll: fromX=" + presentXOffset + "toX=" + desX + ", time=" + duration);

            // settle slide
            animateAlpha(
                    presentXOffset,
                    desX,
                    (int) duration,
                    desX == contentContainer.getWidth() ? createExitListener()
                            : new InterceptTouchListener(this));
        }
    }

    void updateSlideFractionX() {
        // For example, a translation of 270 over a width of 1080 gives 0.25; a zero width yields a
        // non-finite float, not an exception.
        slideFractionX = contentContainer.getTranslationX() / contentContainer.getWidth();
    }

    void updateSlideFractionY() {
        slideFractionY = contentContainer.getTranslationY() / contentContainer.getHeight();
    }

    void setContentTranslationX(float x) {
        contentContainer.setTranslationX(x);
    }

    private float getContentTranslationX() {
        return contentContainer.getTranslationX();
    }

    void setContentTranslationY(float y) {
        contentContainer.setTranslationY(y);
    }

    /**
     * True means the page stays and settleSlide springs it back. For a positive offset it is true
     * on a leftward fling beyond the threshold, an offset under 20% of the width, or under 50%
     * without a rightward fling above the threshold. With width 1000 and offset 300 it stays
     * unless velocity reaches the threshold. The other branch is the mirror image.
     */
    private boolean shouldFinishSlide(float presentXOffset, float velocityX) {
        boolean result = false;
        if (presentXOffset > 0) {
            if (velocityX < -flingVelocityThreshold) {
                result = true;
            } else if (presentXOffset < contentContainer.getWidth() * 0.2F) {
                result = true;
            } else if (presentXOffset < contentContainer.getWidth() * 0.5F
                    && velocityX < flingVelocityThreshold) {
                result = true;
            }
        } else {
            if (velocityX > flingVelocityThreshold) {
                result = true;
            } else if (presentXOffset > -contentContainer.getWidth() * 0.2F) {
                result = true;
            } else if (presentXOffset > -contentContainer.getWidth() * 0.5F
                    && velocityX > -flingVelocityThreshold) {
                result = true;
            }
        }
        return result;
    }

    public boolean isInterceptTouch() {
        return interceptTouch;
    }

    protected void setTitleBarColors(int bkgColor, int textColor, int iconColor) {
        titleBar.setTitleText(com.lorlerex.boot.ResourceHelper.getString(bkgColor),
                com.lorlerex.boot.ResourceHelper.getString(
                textColor),
                com.lorlerex.boot.ResourceHelper.getString(
                        iconColor));

        titleBar.refreshLayout();
    }

    public void setTitleBarColorsWithVisibility(int bkgColor, int textColor, int iconColor, boolean showLine) {
        titleBar.setTitleText(com.lorlerex.boot.ResourceHelper.getString(bkgColor),
            com.lorlerex.boot.ResourceHelper.getString(
            textColor),
            com.lorlerex.boot.ResourceHelper.getString(
                    iconColor), showLine);

        titleBar.refreshLayout();
    }

    public void setTitleText(String left, String center, String right) {
        titleBar.setTitleText(left, center, right);
        titleBar.refreshLayout();
    }

    public void setTitleResText(int textBkgColor, String left, String center) {
        titleBar.setTitleSequences(textBkgColor, left, center);
        titleBar.refreshLayout();
    }

    protected void setTitleSequence(int location, CharSequence title, int flags) {
        titleBar.setTitleSequence(location, title, flags);
        titleBar.refreshLayout();
    }

    protected void hideTitleBar() {
        setTitleBarVisible(false);
    }

    private void setTitleBarVisible(boolean visible) {
        if (visible) {
            titleBar.setVisibility(View.VISIBLE);
        } else {
            titleBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(
                LayoutInflater.from(BaseActivity.this).inflate(layoutResID, null, false));
    }

    private void setContentViewDirect(View view) {
        super.setContentView(view);
    }

    @Override
    public void setContentView(View contentView) {
        setContentView(contentView, null);
    }

    @Override
    public void setContentView(View contentView, ViewGroup.LayoutParams params) {
        if (params == null) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }

        this.contentView = contentView;
        contentContainer.addView(contentView, params);
    }

    public boolean onTitleBarItemLeft(com.dorratec.main.window.TitleBarItem titleBarItem) {
        return false;
    }

    public boolean onTitleBarItemRight(com.dorratec.main.window.TitleBarItem titleBarItem) {
        return false;
    }

    public boolean onTitleBarItemCenter(com.dorratec.main.window.TitleBarItem titleBarItem) {
        return false;
    }

    public LayoutInflater getInflater() {
        return LayoutInflater.from(BaseActivity.this);
    }

    public void startPage(Class<?> clazz) {
        super.startActivity(new Intent(this, clazz));
    }

    public void startPageWithBundle(Class<? extends BaseActivity> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    public void startPageForResult(Class<? extends BaseActivity> clazz, int requestCode, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
    }
}
