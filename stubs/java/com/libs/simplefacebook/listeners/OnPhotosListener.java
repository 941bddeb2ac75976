/*
 * Stand-in for the Simple Facebook SDK wrapper (Facebook sign-in, Graph requests and photo
 * publishing). Facebook sign-in is not rebuilt: every request fails, asynchronously.
 */
package com.libs.simplefacebook.listeners;

/** Result of a Graph request whose response is the list of photos. */
public abstract class OnPhotosListener extends OnActionListener {
}
