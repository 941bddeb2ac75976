/*
 * Sequences start-up as a chain of asynchronous stages, each reported back through a small
 * callback object. boot asks the engine to start, and EngineBootCallback leads to onEngineBooted,
 * which queues the app modules on a SequenceLoader. ModulesLoadCallback then leads to
 * onModulesLoaded, which starts the engine login, and LoginStateListener turns the answer into a
 * state. The booting flag and the modules list, both guarded by this instance's lock, decide
 * whether boot may start again.
 */
package com.dorratec.main;

import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.dorratec.chat.ChatManager;
import com.dorratec.coins.CoinsManager;
import com.dorratec.db.UserDbHelper;
import com.dorratec.friend.sync.FriendManager;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.moment.MomentsDataManager;
import com.dorratec.notification.PushManager;
import com.dorratec.notification.PushNotifier;
import com.dorratec.packet.SyncPacketFactory;
import com.dorratec.packet.SyncTypeHandler;
import com.dorratec.profile.ProfileManager;
import com.dorratec.profilevisitor.VisitorManager;
import com.dorratec.recommend.cards.RecommendManager;
import com.dorratec.topic.TopicRepository;
import com.dorratec.user.FacebookHelper;
import com.dorratec.user.UserSetting;
import com.lorlerex.billing.PurchaseHelper;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.DialogConfig;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.boot.SequenceLoader;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.MainHandler;
import com.lorlerex.feature.Moments;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.TokenInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Drives the app's life cycle: boots the engine, loads the app modules, logs in and turns each
 * outcome into a LifeState for the screens. The state is set at once; listeners hear of it on the
 * main thread.
 */
public class LifeCycleManager {
    /** TokenInfo version of an email account (Facebook accounts use 1). */
    static final int ACCOUNT_TYPE_EMAIL = 4;
    static final String APP_NAME = "Dorratec";
    /** The product the engine's theme colour and store products follow. */
    static final int APP_ID = 10000;

    private static LifeCycleManager instance = null;

    /**
     * Volatile so that getState sees the latest value from any thread, because postState writes it
     * without taking a lock.
     */
    private volatile LifeState state = LifeState.NOT_RUNNING;
    private final List<StateListener> listeners = new ArrayList<StateListener>();
    /** Modules loaded by the last boot, in load order. */
    private final List<LoadStep> modules = new ArrayList<LoadStep>();
    /**
     * True from an accepted boot until the modules load, fail or are shut, and boot refuses while
     * it is true.
     */
    private boolean booting = false;

    private LifeCycleManager() {
    }

    public static LifeCycleManager getInstance() {
        if (instance == null) {
            synchronized (LifeCycleManager.class) {
                if (instance == null) {
                    instance = new LifeCycleManager();
                }
            }
        }
        return instance;
    }

    /**
     * The engine's config, the same in the UI and the push service process. The server address is
     * read by the engine from its settings file; the server's RSA key comes from there too.
     */
    public DialogConfig createConfig(boolean uiMode) {
        DialogConfig config = new DialogConfig();
        Context context = BaseEngine.getInstance().getContext();
        // The settings provider's authority is the app name in lower case plus "_settings".
        config.appName = APP_NAME;
        config.themeMode = APP_ID;
        config.requestSender = new SyncPacketFactory();
        config.packetGenerator = new SyncTypeHandler();
        config.networkMonitor = new PushManager();
        // The key is stored Base64-encoded under this engine setting name and is decoded to raw
        // bytes with default flags.
        config.rsaKey = Base64.decode(com.lorlerex.settings.PublicSettings.getEngineSetting("lorlerex.rsa.public.key"), Base64.DEFAULT);
        config.moments = new Moments(context);
        // BaseActivity hands request code 6 to the billing helper.
        config.requestCode = 6;
        config.callback = new SessionExpiredCallback();
        return config;
    }

    public LifeState getState() {
        return state;
    }

    /**
     * Adding a listener twice keeps one entry.
     */
    public void addStateListener(StateListener listener) {
        synchronized (listeners) {
            if (listener != null && !listeners.contains(listener)) {
                listeners.add(listener);
            }
        }
    }

    public void removeStateListener(StateListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    /**
     * The new state is stored at once, so getState returns it before any listener has heard.
     * Notification runs inline when already on the main looper and is otherwise posted to the main
     * handler.
     */
    public void postState(LifeState newState) {
        Logger2.info("LifeCycleManager", "state " + state + " -> " + newState);
        state = newState;
        Runnable task = new StateNotifyTask(this, newState);
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MainHandler.post(task);
        }
    }

    /**
     * Works on a snapshot, so a listener may add or remove listeners during its callback without
     * disturbing this loop. No lock is held while listener code runs.
     */
    final void notifyListeners(LifeState newState) {
        List<StateListener> copy;
        synchronized (listeners) {
            copy = new ArrayList<StateListener>(listeners);
        }
        for (StateListener listener : copy) {
            listener.onStateChanged(newState);
        }
    }

    /**
     * Runs only from NOT_RUNNING or BOOT_FAILED, once at a time, and not again while the modules
     * of an earlier boot are loaded.
     */
    public void boot() {
        // The check and the setting of booting share one lock, so of two concurrent calls only one
        // passes. For example, after a successful boot booting is false but modules holds 15
        // entries, so boot is refused until shutModules empties it.
        synchronized (this) {
            if (booting || !modules.isEmpty()
                    || (state != LifeState.NOT_RUNNING && state != LifeState.BOOT_FAILED)) {
                Logger2.info("LifeCycleManager", "boot refused in state " + state);
                return;
            }
            booting = true;
        }
        BaseEngine.getInstance().startUIMode(new EngineBootCallback(this));
    }

    /**
     * On engine failure nothing has been queued yet, so modules stays empty and boot may run again
     * once BOOT_FAILED is posted.
     */
    final void onEngineBooted(boolean success) {
        if (!success) {
            onBootFailed();
            return;
        }
        // The app modules read the engine's settings and user, so they load after the engine.
        SequenceLoader loader = new SequenceLoader();
        // The list is rebuilt under the lock so that shutModules never sees it half filled. Its
        // order of addition is the order shutModules reverses.
        synchronized (this) {
            modules.clear();
            modules.add(PublicSettings.getInstance());
            modules.add(UserDbHelper.getInstance());
            modules.add(UserSetting.getInstance());
            modules.add(PurchaseHelper.getInstance());
            modules.add(ProfileManager.getInstance());
            modules.add(FriendManager.getInstance());
            modules.add(ChatManager.getInstance());
            modules.add(GiftDataManager.getInstance());
            modules.add(CoinsManager.getInstance());
            modules.add(RecommendManager.getInstance());
            modules.add(TopicRepository.getInstance());
            modules.add(MomentsDataManager.getInstance());
            modules.add(VisitorManager.getInstance());
            modules.add(NotifyCountManager.getInstance());
            modules.add(PushNotifier.getInstance());
            for (LoadStep module : modules) {
                loader.addLoader(module, module.getClass().getSimpleName());
            }
        }
        loader.startLoading(new ModulesLoadCallback(this));
    }

    final void onModulesLoaded(boolean success) {
        if (!success) {
            // Modules that were queued are stopped and the list emptied first, so the BOOT_FAILED
            // that follows leaves boot free to run again.
            shutModules();
            onBootFailed();
            return;
        }
        // booting is cleared but the modules stay listed, which keeps boot refused while the app
        // runs.
        synchronized (this) {
            booting = false;
        }
        BaseEngine.getInstance().login(new LoginStateListener(this));
    }

    /**
     * Shared end of both failure paths. booting must be false before BOOT_FAILED is posted, or a
     * listener that calls boot on that state inline would be refused.
     */
    private void onBootFailed() {
        synchronized (this) {
            booting = false;
        }
        postState(LifeState.BOOT_FAILED);
    }

    /**
     * Stops the loaded modules in reverse order, so that a later boot loads them afresh.
     */
    public void shutModules() {
        // The snapshot and clear happen under the lock, so a concurrent boot sees either the full
        // list or an empty one. The onDone calls run outside the lock.
        List<LoadStep> loaded;
        synchronized (this) {
            loaded = new ArrayList<LoadStep>(modules);
            modules.clear();
            booting = false;
        }
        // Walks backwards, so with the list from onEngineBooted PushNotifier is told first and
        // PublicSettings last. Modules that are not CompletionListeners are skipped.
        for (int i = loaded.size() - 1; i >= 0; i--) {
            if (loaded.get(i) instanceof CompletionListener) {
                ((CompletionListener) loaded.get(i)).onDone();
            }
        }
    }

    /**
     * Signs in, or with signUp creates the account; the engine sends signUp as the login's
     * forceLogin flag.
     */
    public void loginByEmail(String email, String password, SessionRecord profile, boolean signUp) {
        TokenInfo account = new TokenInfo();
        account.setVersion(ACCOUNT_TYPE_EMAIL);
        account.setName(email);
        BaseEngine.getInstance().loginWithParams(account, profile, password, signUp, new LoginStateListener(this));
    }

    public void loginByFacebook(TokenInfo account, SessionRecord profile) {
        // The caller builds the account. No password is sent, and the flag loginByEmail uses for
        // sign-up is always false here.
        BaseEngine.getInstance().loginWithParams(account, profile, null, false, new LoginStateListener(this));
    }

    /**
     * Logs the account out and goes back to the splash screen with its login buttons.
     */
    public void logout() {
        // LOGOUT is posted before the engine and Facebook sessions end and LOGIN after, so
        // listeners see both. When this is called on the main thread, the LOGOUT listeners run
        // before the engine logout.
        postState(LifeState.LOGOUT);
        BaseEngine.getInstance().logout();
        FacebookHelper.logout();
        postState(LifeState.LOGIN);
        ActivityStackManager.openSplash();
    }

    /**
     * Stops the app modules and the engine, which hands over to the push service.
     */
    public void exitApp() {
        shutModules();
        BaseEngine.getInstance().shutdown();
        // NOT_RUNNING together with the emptied modules list lets boot start again.
        postState(LifeState.NOT_RUNNING);
    }
}
