/*
 * Runs MainPresenter's deferred work: message 200 shows a recommend envelope, 201 the enjoy dialog
 * and 202 the checks made once login has finished. MainPresenter sends 200 from onFriendChanged,
 * 201 from onIgnore and 202 from postVerifyCheck.
 */
package com.dorratec.main;

import android.os.Message;

import com.dorratec.main.event.ResetChatTimesEvent;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.profile.ProfileManager;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.LocationHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.common.RunnableExecutor;
import com.lorlerex.network.proto.SessionRecord;
import com.spa.dorratec.R;

import org.greenrobot.eventbus.EventBus;

/**
 * MainPresenter的消息处理Handler <br>
 *
 */
class PresenterHandler extends MainHandler {
    final MainPresenter owner;

    PresenterHandler(MainPresenter presenter, int mainHandlerMessages) {
        super(mainHandlerMessages);
        this.owner = presenter;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // 处理掉落信封
            case 200:
                Logger2.log("try to drop envelope，current envelope view:" + owner.recommendDialog);
                // One envelope at a time: a drop arriving while recommendDialog is set is
                // discarded, not queued.
                if (owner.recommendDialog == null)
                    owner.showRecommend(msg.arg1, (SessionRecord) msg.obj);
                break;

            // gallery shows enjoy dialog
            case 201:
                // Clears any further 201 messages still queued, so repeated triggers show a single
                // enjoy dialog.
                removeMessages(201);
                owner.showEnjoyDialog();
                break;

            case 202:
                // The 202 checks run only when the life cycle state is FINISH.
                if (LifeCycleManager.getInstance().getState() == LifeState.FINISH) {
                    // 弹出验证失败提示
                    if (!ProfileManager.getInstance().needsProfileSetup()) {
                        DialogFactory
                                .createTwoButtonDialog(
                                        ActivityStackManager.getInstance().getTopActivity(),
                                        R.string.vertify_fail_dialog_title,
                                        R.string.vertify_fail_dialog_content,
                                        -1,
                                        R.string.vertify_fail_dialog_ok, null,
                                        null).show();
                    }

                    // GPS on starts the one-time location sync; GPS off may open the force-GPS
                    // screen instead, as LocationSettingObserver does.
                    if (LocationHelper.getInstance().isGpsEnabled())
                        owner.scheduleCheck();
                    else MainPresenter.forceGpsIfNeeded();

                    if (UserSetting.getInstance().checkMatchDateChanged()) {
                        EventBus.getDefault().post(new ResetChatTimesEvent());
                    }

                    // The network refreshes of PostLoginTask go to RunnableExecutor after the
                    // dialog and GPS handling above have been started.
                    RunnableExecutor.getInstance().submit(new PostLoginTask(this));
                }
                break;

            default:
                break;
        }
    }
}
