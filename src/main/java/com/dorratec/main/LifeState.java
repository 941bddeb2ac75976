/*
 * boot accepts only NOT_RUNNING and BOOT_FAILED as starting states; the others follow from logins.
 */
package com.dorratec.main;

/**
 * App life-cycle states that LifeCycleManager posts to its StateListeners.
 */
public enum LifeState {
    NOT_RUNNING,
    BOOT_FAILED,
    LOGIN,
    LOGIN_FAILED,
    REGISTER,
    FINISH,
    LOGOUT,
    LOGIN_EMAIL_OR_PASSWORD_ERROR,
    EMAIL_REGISTER_FACEBOOK_ERROR
}
