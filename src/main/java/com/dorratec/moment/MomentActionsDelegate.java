/*
 * Handles actions raised on a moment card. The comment action opens either an owner-only delete
 * menu, which leads to a confirm dialog, or a report/block menu for other users. The like and
 * share actions open navigator pages keyed by the moment's subject. The profile actions open
 * ProfileActivity, and invite results go to MomentsDataManager. All dialogs use the activity given
 * at construction.
 */
package com.dorratec.moment;

import android.app.Activity;
import android.app.Dialog;

import com.dorratec.main.window.PageNavigator;
import com.dorratec.profile.ProfileActivity;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentLiker;
import com.lorlerex.session.user.UserManager;
import com.spa.dorratec.R;

public class MomentActionsDelegate
    implements MomentsItemClickListener
{

    private Activity activity;

    public MomentActionsDelegate(Activity activity1)
    {
        activity = null;
        activity = activity1;
    }

    final Dialog createDeleteDialog(final MomentDetail moment)
    {
        // The listener passed last performs the deletion and posts the event; the other listener
        // argument is null.
        return DialogFactory.createTwoButtonDialog(activity, R.string.profile_moments_viewer_delete_moment_dialog_title, R.string.profile_moments_viewer_delete_moment_dialog_msg, R.string.cancel, R.string.delete, null, new DeleteConfirmClickListener(this, moment));
    }

    @Override
    public void onCommentClick(MomentDetail momentdetail)
    {
        // Own moment: offer delete, otherwise offer report/block
        if (momentdetail.getOwner().getUin() == UserManager.getInstance().getUin())
        {
            // Item order matters: DeleteMenuClickListener acts only on index 0, so Delete must
            // stay first.
            DialogFactory.createListDialog(activity, -1, (new String[] {
                ResourceHelper.getString(R.string.delete), ResourceHelper.getString(R.string.cancel)
            }), new DeleteMenuClickListener(this, momentdetail)).show();
            return;
        } else
        {
            // The report uses the owner's id and nickname and the moment's subject;
            // ReportCallbackListener posts ReportSuccessEvent when the callback fires.
            DialogFactory.showReportBlockMenu(activity, activity, momentdetail.getOwner().getUin(), momentdetail.getOwner().getNickname(), momentdetail.getSubject(), 5, new ReportCallbackListener(this)).show();
            return;
        }
    }

    @Override
    public void onInviteResult(boolean flag, String s)
    {
        MomentsDataManager.getInstance().publishItem(flag, s);
    }

    @Override
    public void onLikeClick(MomentDetail momentdetail)
    {
        PageNavigator.openPageWithBundle(30011, (new MomentsCommentBundleBuilder()).setMomentsId(momentdetail.getSubject()).toBundle());
    }

    @Override
    public void onMomentClick(MomentDetail momentdetail)
    {
        ProfileActivity.start3(activity, momentdetail.getOwner().getUin(), null, null);
    }

    @Override
    public void onNoMoreItemClick(MomentLiker momentliker)
    {
        // Reads the id from the liker's profile, whereas LikeUserClickListener reads the liker's
        // own id.
        ProfileActivity.start3(activity, momentliker.getUserProfile().getUin(), null, null);
    }

    @Override
    public void onShareClick(MomentDetail momentdetail)
    {
        PageNavigator.openPageWithBundle(30010, (new MomentsCommentBundleBuilder()).setMomentsId(momentdetail.getSubject()).toBundle());
    }
}
