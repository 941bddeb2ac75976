/*
 * Stand-in for the Simple Facebook SDK wrapper (Facebook sign-in, Graph requests and photo
 * publishing). Facebook sign-in is not rebuilt: every request fails, asynchronously.
 */
package com.libs.simplefacebook.listeners;

/** Result of one Graph request. */
public abstract class OnActionListener {
    public abstract void onComplete(Object response);

    public abstract void onThinking();

    public abstract void onException(Throwable throwable);

    public abstract void onFail(String reason);
}
