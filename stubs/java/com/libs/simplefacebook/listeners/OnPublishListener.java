/*
 * Stand-in for the Simple Facebook SDK wrapper (Facebook sign-in, Graph requests and photo
 * publishing). Facebook sign-in is not rebuilt: every request fails, asynchronously.
 */
package com.libs.simplefacebook.listeners;

/** Result of a publish request; onComplete gets the id of the new post. */
public abstract class OnPublishListener {
    public abstract void onComplete(String postId);

    public abstract void onThinking();

    public abstract void onException(Throwable throwable);

    public abstract void onFail(String reason);
}
