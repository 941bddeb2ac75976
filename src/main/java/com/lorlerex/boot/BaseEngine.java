/*
 * Process-wide singleton that boots the app in stages and records the current stage in a
 * StageTracker. startUIMode and startPushMode each queue a fixed list of steps into a
 * SequenceLoader, which runs them one at a time and hands the overall result to a listener. login,
 * loginWithParams, logout and shutdown then move the stage only from stages they accept.
 * createInstance must run before getInstance or any static getter.
 */
package com.lorlerex.boot;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Process;

import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSettings;
import com.lorlerex.common.EncryptUtil2;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.RequestSender;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.network.push.NetworkMonitor;
import com.lorlerex.network.push.PushServiceConnector;
import com.lorlerex.network.socket.SocketStatus;
import com.lorlerex.report.ReportSender;
import com.lorlerex.settings.PublicSettings;

public class BaseEngine {
    private Context context = null;
    DialogConfig config = null;
    private Activity currentActivity = null;
    private static BaseEngine instance;
    /**
     * Cached process kind: 0 until isServiceProcess first runs, then 2 for the service process and
     * 1 for any other.
     */
    private byte processType;
    StageTracker state;

    private BaseEngine() {
        this.processType = 0;
        this.state = new StageTracker();
    }

    public static BaseEngine getInstance() {
        // Without a prior createInstance this logs an error and still returns null.
        if (instance == null) {
            Logger2.error(new Exception("BaseEngine instance havn't been created, you must call createInstance first"));
        }
        return instance;
    }

    public static void createInstance(Context context) {
        // Each call builds a fresh engine, discarding any earlier one along with its stage, cached
        // process kind and activity.
        synchronized (BaseEngine.class) {
            instance = new BaseEngine();
            instance.context = context;
        }
    }

    public void setConfig(DialogConfig config) {
        this.config = config;
    }

    public Context getContext() {
        return this.context;
    }

    public void setCurrentActivity(Activity activity) {
        synchronized (this) {
            this.currentActivity = activity;
        }
    }

    public void clearActivity(Activity activity) {
        // Clears only if the caller is still the registered activity, so an older activity
        // finishing after a newer one registered leaves the newer reference in place.
        synchronized (this) {
            if (this.currentActivity == activity) {
                this.currentActivity = null;
            }
        }
    }

    public Activity getCurrentActivity() {
        return this.currentActivity;
    }

    public static void killApp() {
        Logger2.info("Kill App");
        Process.killProcess(Process.myPid());
    }

    public void onOutOfMemory(OutOfMemoryError error) {
        Logger2.error(error);
        long used = Runtime.getRuntime().totalMemory();
        long max = Runtime.getRuntime().maxMemory();
        Logger2.info("usedMemory:" + (used / 1048576) + "MB freeMemory:" + (Runtime.getRuntime().freeMemory() / 1048576) + "MB used:" + ((100 * used) / max) + "%");
        // Rounds max down to whole tens of megabytes and keeps one digit of the ratio. For
        // example, max 256 MB and used 200 MB yield "maxMemory:250+ MB used:0.7".
        ReportSender.reportValue(19901, ScreenUtils.getDeviceInfo() + " maxMemory:" + (((int) ((max / 1048576) / 10)) * 10) + "+ MB used:0." + ((10 * used) / max));
        gcMemory();
    }

    public void gcMemory() {
        long start = System.currentTimeMillis();
        System.gc();
        Logger2.info("clear memory   GC + clear imageLoader Memory cache  cost time  " + (System.currentTimeMillis() - start));
    }

    public boolean isServiceProcess() {
        // Works out the process kind once and caches it, so only the first call scans the running
        // processes.
        if (this.processType == (byte) 0) {
            // A process named as the package plus ":service" (for example com.example:service) is
            // the service process. A null name counts as not the service process.
            if ((this.context.getPackageName() + ":service").equals(getProcessName())) {
                this.processType = (byte) 2;
            } else {
                this.processType = (byte) 1;
            }
        }
        if (this.processType == (byte) 2) {
            return true;
        }
        return false;
    }

    public String getProcessName() {
        int pid = Process.myPid();
        for (RunningAppProcessInfo appProcess : ((ActivityManager) getContext().getSystemService("activity")).getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    public void startUIMode(BootCallback callback) {
        Logger2.info("BaseEngine start UI mode");
        // Boot may start only from NOT_RUNNING or BOOT_FAILED. Any other stage answers the
        // callback at once: false while still BOOTING, true otherwise.
        if (!this.state.isStage(BootStage.NOT_RUNNING) && !this.state.isStage(BootStage.BOOT_FAILED)) {
            Logger2.info("current state is:" + this.state + "，can not call boot");
            callback.onBootFinished(!this.state.isStage(BootStage.BOOTING));
            return;
        }
        // Setting BOOTING before queueing the steps makes a second call during this boot take the
        // early return above.
        this.state.setStage(BootStage.BOOTING);
        ReportSender.reportKey(10000);
        Logger2.verbose("bootUIMode");
        // The steps run strictly in the order added, each starting only after the previous one
        // finishes. Reordering these lines changes what each step finds already loaded. The
        // strings are used only as log labels.
        SequenceLoader bootLoader = new SequenceLoader();
        bootLoader.addLoader(PublicSettings.getInstance(), "BasePublicSetting");
        bootLoader.addLoader(new SettingsReportCallback(this), "Report channel id");
        bootLoader.addLoader(new PushCallback(this), "Stop Service");
        bootLoader.addLoader(new CredentialCheckCallback(this), "EncryptUtil1");
        bootLoader.addLoader(NetworkManager.getInstance(), "NetWorkManager");
        bootLoader.addLoader(UserManager.getInstance(), "UserManager");
        bootLoader.addLoader(UserSettings.getInstance(), "BaseUserSetting");
        bootLoader.addLoader(new AesInitCallback(this), "EncryptUtil2");
        bootLoader.addLoader(new NetworkReleaseCallback(this), "Async ConnectServer");
        PushServiceConnector.getInstance().startDeepLinkService();
        bootLoader.startLoading(new ModuleLoadListener(this, callback));
    }

    public void startPushMode(BootCallback callback) {
        Logger2.info("BaseEngine start Push Process Mode");
        // isPushMode is true for every stage except NOT_RUNNING, PUSH_BOOTING and PUSH_FINISH.
        // This call is therefore refused during any UI-mode stage or a running push boot,
        // answering true only for PUSH_BOOTING. A finished push boot may start again.
        if (isPushMode() || this.state.isStage(BootStage.PUSH_BOOTING)) {
            Logger2.info("current state is:" + this.state + "，can not call bootPushServiceMode");
            callback.onBootFinished(this.state.isStage(BootStage.PUSH_BOOTING));
            return;
        }
        this.state.setStage(BootStage.PUSH_BOOTING);
        SequenceLoader pushLoader = new SequenceLoader();
        pushLoader.addLoader(PublicSettings.getInstance(), "BasePublicSetting");
        pushLoader.addLoader(UserSettings.getInstance(), "BaseUserSetting");
        pushLoader.addLoader(new AesCheckCallback(this), "BaseEncryptUtil");
        pushLoader.addLoader(NetworkManager.getInstance(), "NetWorkManager");
        pushLoader.addLoader(new NetworkRequestCallback(this), "ConnectServer");
        pushLoader.startLoading(new PushFinishListener(this, callback));
    }

    public void login(ConnectionListener listener) {
        if (this.state.isStage(BootStage.LOGIN) || this.state.isStage(BootStage.FINISH)) {
            Logger2.info("current state is:" + this.state + "，no need call login");
            listener.onLoginDone(UserManager.getInstance().getUsrId(), UserSettings.getInstance().isNewUser());
        } else if (this.state.isStage(BootStage.BOOT_SUCCESS)) {
            // LOGIN is set before needLogin is checked. If UserManager still needs a login, the
            // stage falls back to BOOT_SUCCESS and the listener gets onCancel.
            this.state.setStage(BootStage.LOGIN);
            if (UserManager.getInstance().needLogin()) {
                this.state.setStage(BootStage.BOOT_SUCCESS);
                listener.onCancel();
                return;
            }
            // A false result only skips the log line; the stage still moves to FINISH.
            if (EncryptUtil2.initAesKey(UserManager.getInstance().getSessionKeyValue())) {
                Logger2.info("init AES success");
            }
            this.state.setStage(BootStage.FINISH);
            listener.onLoginDone(UserManager.getInstance().getUsrId(), UserSettings.getInstance().isNewUser());
            UserManager.getInstance().notifyUserDataLoaded();
        } else {
            Logger2.info("current state is:" + this.state + "，can not call login");
            // Any stage other than BOOT_SUCCESS, LOGIN or FINISH is refused with code 100.
            listener.onLoginCode(UserManager.getInstance().getUsrId(), 100);
        }
    }

    public void loginWithParams(TokenInfo loginResult, SessionRecord sessionRecord, String deviceUUID, boolean isAutoLogin, ConnectionListener listener) {
        if (this.state.isStage(BootStage.FINISH)) {
            Logger2.info("current state is:" + this.state + "，no need call login");
            listener.onLoginDone(loginResult, UserSettings.getInstance().isNewUser());
        } else if (this.state.isStage(BootStage.BOOT_SUCCESS)) {
            Logger2.info("");
            NetworkManager.getInstance().connect(new LoginConnectCallback(this, listener, loginResult, sessionRecord, deviceUUID, isAutoLogin));
        } else {
            Logger2.info("current state is:" + this.state + "， can not call login");
            listener.onLoginCode(loginResult, 100);
        }
    }

    public void logout() {
        if (this.state.isStage(BootStage.LOGOUT)) {
            Logger2.info("current state is:" + this.state + "，no need call logout");
            return;
        }
        // Besides FINISH, logout is allowed from BOOT_SUCCESS when a non-zero uin is still stored
        // from an earlier login.
        if (this.state.isStage(BootStage.BOOT_SUCCESS) && UserManager.getInstance().getUin() != 0) {
            Logger2.info("current state is:" + this.state + "，logout last time login account");
        } else if (!this.state.isStage(BootStage.FINISH)) {
            Logger2.info("current state is:" + this.state + "，can not call logout ");
            return;
        }
        // Teardown runs under LOGOUT and ends back at BOOT_SUCCESS, the stage login accepts, so a
        // new login can follow directly.
        this.state.setStage(BootStage.LOGOUT);
        NetworkManager.getInstance().cancelAll(SocketStatus.LOGOUT);
        NetworkManager.getInstance().setPendingResend(false);
        UserSettings.getInstance().clearSyncKeyItems();
        UserManager.getInstance().logout();
        this.state.setStage(BootStage.BOOT_SUCCESS);
    }

    public void shutdown() {
        if (this.state.isStage(BootStage.NOT_RUNNING)) {
            Logger2.info("not start but call shutdown");
            return;
        }
        // A shutdown during booting still goes ahead; it is only logged as a warning.
        if (isBooting()) {
            Logger2.warn("current state is:" + this.state + "，call shutdown maybe has problem");
        }
        ReportSender.reportValue(10006,
                new StringBuilder().append(isPushMode() ? "UIMode" : "ServiceMode").append(" last base state:").append(this.state).toString());
        // In UI-mode stages, settings, user and network are finished in that order. The stage then
        // returns to NOT_RUNNING so startUIMode can run again, and the push service is sent the
        // default action.
        if (isPushMode()) {
            UserSettings.getInstance().onDone();
            UserManager.getInstance().onDone();
            NetworkManager.getInstance().onDone();
            this.state.setStage(BootStage.NOT_RUNNING);
            PushServiceConnector.getInstance()
                    .connectWithAction("com.lorlerex.service.ACTION_DEFAULT");
            return;
        }
        // In push stages, only network and user settings are finished, and the stage is left
        // unchanged.
        NetworkManager.getInstance().onDone();
        UserSettings.getInstance().onDone();
    }

    public boolean isState(BootStage state) {
        return this.state.isStage(state);
    }

    public boolean isPushMode() {
        return (this.state.isStage(BootStage.NOT_RUNNING) || this.state.isStage(BootStage.PUSH_BOOTING) || this.state.isStage(BootStage.PUSH_FINISH)) ? false : true;
    }

    public boolean isBooting() {
        // LOGIN and LOGOUT count as booting here and also as done in isBootDone.
        return this.state.isStage(BootStage.BOOTING) || this.state.isStage(BootStage.LOGIN) || this.state.isStage(BootStage.LOGOUT) || this.state.isStage(BootStage.PUSH_BOOTING);
    }

    public boolean isBootDone() {
        return this.state.isStage(BootStage.BOOT_SUCCESS) || this.state.isStage(BootStage.LOGIN) || this.state.isStage(BootStage.FINISH) || this.state.isStage(BootStage.LOGOUT) || this.state.isStage(BootStage.PUSH_FINISH);
    }

    public String getStateName() {
        return this.state.toString();
    }

    public DialogConfig getConfig() {
        return this.config;
    }

    public boolean isConfigIn(int... tags) {
        // Requires setConfig to have run first, since themeMode is read from config. An empty tag
        // list returns false.
        for (int i = tags.length - 1; i >= 0; i--) {
            if (this.config.themeMode == tags[i]) {
                return true;
            }
        }
        return false;
    }

    public static NetworkMonitor getPushManager() {
        // Both static getters go through getInstance, and they return null until setConfig
        // supplies a config.
        return getInstance().config == null ? null : getInstance().config.networkMonitor;
    }

    public static RequestSender getNetworkConfig() {
        return getInstance().config == null ? null : getInstance().config.requestSender;
    }

    public void goHome() {
        Intent intent = new Intent("android.intent.action.MAIN");
        intent.setFlags(268435456);
        intent.addCategory("android.intent.category.HOME");
        getContext().startActivity(intent);
    }
}
