/*
 * Constant-only holder whose private constructor stops anyone creating an instance of it.
 */
package com.dorratec.register;

/**
 * Extra keys of the register pages.
 */
public final class RegisterBundleBuilder {
    /** The Profile (Parcelable) being registered. */
    public static final String PROFILE = "bundle_register_profile";

    private RegisterBundleBuilder() {
    }
}
