/*
 * Two separate paths onto the main thread. The static post methods share one lazily made Handler
 * for runnables. Each instance owns a Handler whose messages are forwarded to the overridable
 * handleMessage. The many obtain, send and remove methods are thin aliases over that instance
 * Handler. stop and start gate delivery through a flag, and stop also empties the queue.
 */
package com.lorlerex.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs work on the main thread. The static members post to one shared main-looper Handler;
 * a subclass gets its own Handler whose messages reach {@link #handleMessage(Message)}.
 * The base given to the constructor is the first message id the subclass uses.
 */
public class MainHandler {
    /**
     * Created on first use; getHandler is synchronized, so threads racing on that first call still
     * share one Handler.
     */
    private static Handler mainHandler;

    private final Handler handler;
    protected final int base;
    /**
     * volatile so that a stop or start called off the main thread is seen by the main-thread
     * delivery check.
     */
    private volatile boolean stopped;

    public static synchronized Handler getHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void post(Runnable r) {
        getHandler().post(r);
    }

    /**
     * Same as postDelayed; only the delay parameter type differs.
     */
    public static void post(Runnable r, int delayMs) {
        getHandler().postDelayed(r, delayMs);
    }

    public static void postDelayed(Runnable r, long delayMs) {
        getHandler().postDelayed(r, delayMs);
    }

    public MainHandler(int base) {
        this.base = base;
        // Bound to the main looper whichever thread constructs it, so handleMessage always runs on
        // the main thread.
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Messages sent after stop still arrive and are dropped here, since stop only
                // clears what was already queued.
                if (!stopped) {
                    MainHandler.this.handleMessage(msg);
                }
            }
        };
    }

    /**
     * Does nothing by default; subclasses override it to handle their message ids.
     */
    public void handleMessage(Message msg) {
    }

    /**
     * Messages obtained here target this instance's Handler, so sendToTarget delivers them to
     * handleMessage.
     */
    public Message obtain(int what) {
        return handler.obtainMessage(what);
    }

    public Message obtain(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what) {
        return handler.obtainMessage(what);
    }

    public Message obtainMessage(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public Message obtainMessage(int what, int arg1, int arg2, Object obj) {
        return handler.obtainMessage(what, arg1, arg2, obj);
    }

    public Message obtainAction(int what, Object obj) {
        return handler.obtainMessage(what, obj);
    }

    public void sendAction(int what) {
        handler.sendEmptyMessage(what);
    }

    public void sendActionDelayed(int what, int delayMs) {
        handler.sendEmptyMessageDelayed(what, delayMs);
    }

    public void sendDelayed(int what, long delayMs) {
        handler.sendEmptyMessageDelayed(what, delayMs);
    }

    public void sendDelayed(Message msg, int delayMs) {
        handler.sendMessageDelayed(msg, delayMs);
    }

    public void removeMessages(int what) {
        handler.removeMessages(what);
    }

    public void remove(int what) {
        handler.removeMessages(what);
    }

    /**
     * Empties the queue like stop but leaves the flag alone, so later messages are still handled.
     */
    public void removeAllActions() {
        handler.removeCallbacksAndMessages(null);
    }

    public void cancel() {
        handler.removeCallbacksAndMessages(null);
    }

    /** Drops pending messages and ignores any sent until {@link #start()}. */
    public void stop() {
        stopped = true;
        handler.removeCallbacksAndMessages(null);
    }

    public void start() {
        // Only clears the flag; messages dropped by stop are not restored.
        stopped = false;
    }
}
