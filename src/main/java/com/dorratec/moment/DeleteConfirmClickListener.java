/*
 * Confirm handler for deleting a moment. It removes the moment from the moments data by its
 * subject id, then posts a MomentsChangedEvent to EventBus subscribers. The button index is not
 * checked.
 */
package com.dorratec.moment;

import android.content.DialogInterface;

import com.lorlerex.network.proto.MomentDetail;

import org.greenrobot.eventbus.EventBus;

class DeleteConfirmClickListener
    implements DialogInterface.OnClickListener
{

    final MomentDetail moment;
    final MomentActionsDelegate outer;

    DeleteConfirmClickListener(final MomentActionsDelegate outer, final MomentDetail moment)
    {
        super();
        this.outer = outer;
        this.moment = moment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        MomentsDataManager.getInstance().deleteItem(moment.getSubject());
        EventBus.getDefault().post(new MomentsChangedEvent());
    }
}
