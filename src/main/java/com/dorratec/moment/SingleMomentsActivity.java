/*
 * Shows one cached moment, chosen by the bundle id, in a MomentItemView inside a ScrollView, and
 * sends actions on it to MomentActionsDelegate. Two EventBus handlers watch for the same moment
 * id. A deletion posts FinishActivityRunnable to close the page. An update swaps the record and
 * posts RefreshMomentsRunnable. Both go through MainHandler.
 */
package com.dorratec.moment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ScrollView;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.TitleBarItem;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.MainHandler;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.Subscribe;

public class SingleMomentsActivity extends BaseActivity
{
    
    MomentItemView momentsView = null;
    
    /**
     * Null when no id is given or the cache misses; both event handlers then ignore every event.
     */
    MomentRecord moments = null;
    
    @Override
    protected void initContent(Bundle savedInstanceState)
    {
        super.initContent(savedInstanceState);
        pageId = new PageIdBuilder().setPageId(30013)
                .setCode(28)
                .build();
        transitionType = 2;
        String momentsId = null;
        Bundle bundle = getIntent().getExtras();
        if (bundle != null)
        {
            momentsId = bundle.getString(MomentsCommentBundleBuilder.KEY_BUNDLE_MOMENTS_ID,
                null);
        }
        
        if (!TextUtils.isEmpty(momentsId))
        {
            moments = MomentsDataManager.getInstance().getItem(momentsId);
        }
        
        momentsView = new MomentItemView(pageId, this);
        momentsView
                .setMomentsItemOnClickListener(new MomentActionsDelegate(
                    SingleMomentsActivity.this));
        // moments may be null here when the id is missing or not cached.
        momentsView.bindMoment(moments);
        // Wrapped in a ScrollView so a tall moment can scroll; the page's background colour is set
        // on the scroller.
        ScrollView scrollView = new ScrollView(this);
        scrollView.setBackgroundResource(R.color.moment_title_bg);
        scrollView.addView(momentsView);
        
        setContentView(scrollView);
        
        setTitleText(null,
            ResourceHelper.getString(R.string.moment_title),
            ResourceHelper.getString(R.string.done));
    }
    
    @Override
    protected void onBaseDestroy()
    {
        super.onBaseDestroy();
    }
    
    @Override
    public boolean onTitleBarItemCenter(TitleBarItem item)
    {
        finish();
        return true;
    }
    
    @Subscribe
    public void onEvent(MomentDeletedEvent event)
    {
        // @Subscribe runs on the posting thread, so closing the page is posted to the main thread.
        if ((moments != null) && (event.moment.getMomentsId().equals(moments.getMomentsId())))
        {
            MainHandler.post(new FinishActivityRunnable(
                SingleMomentsActivity.this));
        }
    }
    
    @Subscribe
    public void onEvent(MomentUpdatedEvent event)
    {
        if ((moments != null) && (event.moment.getMomentsId().equals(moments.getMomentsId())))
        {
            // The new record is stored first, and RefreshMomentsRunnable then runs on the main
            // thread.
            moments = event.moment;
            MainHandler.post(new RefreshMomentsRunnable(
                SingleMomentsActivity.this));
        }
    }
    
}
