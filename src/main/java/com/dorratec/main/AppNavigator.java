/*
 * Gives app-wide access to the global Context and the tracked current Activity, and starts the
 * splash screen, mostly by delegating to the BaseEngine singleton. Activities report themselves
 * through attachActivity and detachActivity, and isAppInBackground reads that tracked activity to
 * ask the system how important the app's process is. AppNavigator itself holds only its lazily
 * created single instance; all other state lives in BaseEngine.
 */
package com.dorratec.main;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.dorratec.splash.SplashActivity;
import com.lorlerex.boot.BaseEngine;

import java.util.List;

/**
 * App级的跳转入口，以及context、activity的获取
 */
public class AppNavigator {
    /** 单例 */
    private static AppNavigator sInstance = null;

    private AppNavigator() {
    }

    /**
     * Creates the instance on first call; the second null check inside the class lock stops two
     * threads that both passed the first check from building two instances.
     */
    public static AppNavigator getInstance() {
        if (sInstance == null) {
            synchronized (AppNavigator.class) {
                if (sInstance == null) {
                    sInstance = new AppNavigator();
                }
            }
        }
        return sInstance;
    }

    /**
     * 跳转闪屏
     */
    public void launchSplash() {
        // 拉前台
        final BaseEngine engine = BaseEngine.getInstance();
        Context context = engine.getContext();
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClass(context, SplashActivity.class);

        // NEW_TASK lets startActivity run from a Context that may not be an Activity, and
        // TASK_ON_HOME puts the home screen behind the new task so leaving it returns home.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_TASK_ON_HOME);
        context.startActivity(intent);
    }

    /**
     * 获取全局的context
     *
     * @return
     */
    public Context getContext() {
        return BaseEngine.getInstance().getContext();
    }

    /**
     * 跟踪当前显示的activity
     *
     * @param activity
     */
    public void attachActivity(Activity activity) {
        BaseEngine.getInstance().setCurrentActivity(activity);
    }

    /**
     * 释放当前显示的activity
     *
     * @param activity
     */
    public void detachActivity(Activity activity) {
        BaseEngine.getInstance().clearActivity(activity);
    }

    /**
     * 获取当前的activity
     *
     * @return
     */
    public Activity getCurrentActivity() {
        return BaseEngine.getInstance().getCurrentActivity();
    }

    /**
     * 应用是否处于后台状态，没有当前activity时视为后台
     *
     * @return
     */
    public boolean isAppInBackground() {
        // With no tracked activity the app counts as in background. Otherwise the listed process
        // whose name equals the package name decides: true only when its importance is
        // IMPORTANCE_BACKGROUND, and false when no such process is listed.
        Activity activity = getCurrentActivity();
        if (activity != null) {
            ActivityManager am = (ActivityManager) activity
                    .getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> list = am
                    .getRunningAppProcesses();
            for (ActivityManager.RunningAppProcessInfo info : list) {
                if (info.processName.equals(activity.getPackageName())) {
                    return info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
                }
            }
            return false;
        }
        return true;
    }

    public static void clearState() {
        BaseEngine.killApp();
    }

    /** 内存不足处理 */
    public void onOutOfMemory(OutOfMemoryError ex) {
        // The engine is told about the error before the memory cleanup in trimCaches runs.
        BaseEngine.getInstance().onOutOfMemory(ex);
        trimCaches();
    }

    /** 内存不足时清理一波 */
    void trimCaches() {
        BaseEngine.getInstance().gcMemory();
    }

    public void release() {
        BaseEngine.getInstance().goHome();
    }
}
