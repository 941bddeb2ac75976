/*
 * First registration page: it reads the Profile from the intent extras, shows a RegisterView whose
 * submit opens RegisterChoosedHeadActivity, and logs a different analytics event depending on
 * hasFacebookId(). It keeps a RegisterStatusListener registered with LifeCycleManager from init
 * until onBaseDestroy, so a FINISH posted from the head page leads, on the main thread, to
 * jumpToVerifyOrMain from this activity.
 */
package com.dorratec.register;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;

import com.dorratec.main.LifeCycleManager;
import com.dorratec.main.StateListener;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.profile.Profile;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.report.ReportManager;
import com.spa.dorratec.R;

/**
 * 注册，第一页
 */
public class RegisterActivity extends BaseActivity {

    @Override
    protected void initContent(Bundle bundle) {

        Bundle args = this.getIntent().getExtras();
        if (args != null) {
            this.profile = args.getParcelable(RegisterBundleBuilder.PROFILE);
        }

        registerView = new RegisterView(this, profile, new HeadNavigationListener(this));

        this.setContentView(registerView);

        setTitleSequence(0, ResourceHelper.getString(R.string.register_title), 0);

        this.titleBar.setTitleBkg(Color.TRANSPARENT);
        this.titleBar.getLeftItem().textColor = ResourceHelper.getColor(R.color.register_light_textcolor);
        this.titleBar.refreshLayout();

        //统计
        ReportManager.getInstance().end(10502);

        //返回跳转监听
        statusListener = new RegisterStatusListener(this);
        // Paired with removeStateListener in onBaseDestroy; the listener holds this activity.
        LifeCycleManager.getInstance().addStateListener(statusListener);

        this.setContentBackground(R.drawable.register_bkg);

        pageId = new PageIdBuilder().setPageId(30071).setCode(48).build();
        this.transitionType = 2;

        // A null profile counts as the email path.
        if (profile != null && profile.hasFacebookId()) {
            com.analytics.event.EventTracker.onEvent(this, "EventID_FacebookProfile_FacebookRegister_Click_30106");
        } else {
            com.analytics.event.EventTracker.onEvent(this, "EventID_EmailProfile_EmailRegister_Click_30109");
        }
    }

    @Override
    protected void registerEvents() {
        super.registerEvents();

        // After the base registration, the activities below this one in the stack are finished.
        ActivityStackManager.getInstance().finishActivitiesBelow(this);
    }

    /**
     * The empty body skips the base handling, so the back key does nothing on this page.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onBaseDestroy() {
        super.onBaseDestroy();

        LifeCycleManager.getInstance().removeStateListener(statusListener);
    }

    public static void launch(BaseActivity context, final Profile user) {
        Intent intent = new Intent(context, RegisterActivity.class);
        intent.putExtra(RegisterBundleBuilder.PROFILE, user);
        context.startActivity(intent);
    }

    private StateListener statusListener = null;

    Profile profile = null;
    /**
     * Last picked avatar file path, shared across RegisterChoosedHeadActivity instances: it is
     * read at their init and written when a new picture arrives.
     */
    protected static String sharedHeadPath = null;
    private RegisterView registerView = null;

}
