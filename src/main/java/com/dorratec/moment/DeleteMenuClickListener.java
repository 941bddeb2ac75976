/*
 * List handler for the owner's menu. Index 0 is the Delete entry, which opens the confirm dialog;
 * Cancel at index 1 and any other index do nothing.
 */
package com.dorratec.moment;

import android.content.DialogInterface;

import com.lorlerex.network.proto.MomentDetail;

class DeleteMenuClickListener
    implements DialogInterface.OnClickListener
{

    final MomentDetail moment;
    final MomentActionsDelegate outer;

    DeleteMenuClickListener(final MomentActionsDelegate outer, final MomentDetail moment)
    {
        super();
        this.outer = outer;
        this.moment = moment;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        switch (i)
        {
        default:
            return;

        case 0:
            break;
        }
        outer.createDeleteDialog(moment).show();
    }
}
