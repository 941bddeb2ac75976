/*
 * Report callback that signals success by posting a ReportSuccessEvent on the default EventBus.
 */
package com.dorratec.moment;

import com.dorratec.utils.ActionCallback;

import org.greenrobot.eventbus.EventBus;

class ReportCallbackListener
    implements ActionCallback
{

    final MomentActionsDelegate outer;

    ReportCallbackListener(final MomentActionsDelegate outer)
    {
        super();
        this.outer = outer;
    }

    @Override
    public void onAction()
    {
        EventBus.getDefault().post(new ReportSuccessEvent());
    }
}
