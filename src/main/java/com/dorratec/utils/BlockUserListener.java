/*
 * Positive-button listener of the add-to-blocklist dialog. If the profile needs verification, it
 * only shows a visitor-mode dialog and stops. Otherwise it deletes the user's contact row, cancels
 * any friend request, removes the user's moments and favourite, saves the id in the visitor cache,
 * posts a NameHolder event on the default EventBus and finally runs the optional callback.
 */
package com.dorratec.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.dorratec.db.helper.ContactTable;
import com.dorratec.square.FavoriteManager;
import com.dorratec.friend.sync.FriendManager;
import com.dorratec.main.data.NameHolder;
import com.dorratec.moment.MomentsDataManager;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profilevisitor.VisitorManager;
import com.dorratec.ui.dialog.VisitorModeDialog;
import com.lorlerex.boot.ResourceHelper;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;

final class BlockUserListener implements DialogInterface.OnClickListener {
    final ActionCallback callback;
    final Context context;
    final int userId;

    BlockUserListener(Context context, int userId, ActionCallback callback) {
        this.context = context;
        this.userId = userId;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int button_index) {
        // This check comes before every store change, so a user still in visitor mode blocks
        // nothing and the callback is not run.
        if (ProfileManager.getInstance().needsVerification()) {
            new VisitorModeDialog(this.context, ResourceHelper.getString(R.string.visitor_mode_dialog_add_to_black_list_msg)).show();
            return;
        }
        // The int id becomes its decimal string for each store that keys by string, e.g. 1234
        // becomes "1234".
        ContactTable.getInstance().deleteById(String.valueOf(this.userId));
        FriendManager.getInstance().cancelRequest(this.userId, null);
        MomentsDataManager.getInstance().removeAndRefresh(String.valueOf(this.userId));
        FavoriteManager.getInstance().removeFavorite(String.valueOf(this.userId));
        VisitorManager.getInstance().saveCache(String.valueOf(this.userId));
        EventBus.getDefault().post(new NameHolder(String.valueOf(this.userId)));
        // A null callback is allowed; the blocking steps above have already run by this point.
        if (this.callback != null) {
            this.callback.onAction();
        }
    }
}
