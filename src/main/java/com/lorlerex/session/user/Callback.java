/*
 * Declares a single no-argument action, run through execute.
 */
package com.lorlerex.session.user;

public interface Callback {
    void execute();
}
