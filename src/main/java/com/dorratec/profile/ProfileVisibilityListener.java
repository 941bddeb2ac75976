package com.dorratec.profile;

/**
 * Hooks for a profile page being shown or hidden, and for asking whether it was cancelled.
 */
public interface ProfileVisibilityListener
{
  public abstract void onShow();

  public abstract void onHide();

  public abstract boolean isCancelled();
}
