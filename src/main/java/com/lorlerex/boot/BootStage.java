/*
 * Stages a boot run passes through; StageTracker records them and the boot callbacks set them.
 */
package com.lorlerex.boot;

public enum BootStage {
    NOT_RUNNING,
    BOOTING,
    BOOT_FAILED,
    BOOT_SUCCESS,
    LOGIN,
    FINISH,
    LOGOUT,
    PUSH_BOOTING,
    PUSH_FINISH;

    private BootStage() {
    }
}
