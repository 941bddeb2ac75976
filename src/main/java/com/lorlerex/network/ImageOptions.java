/*
 * Mutable holder; a fresh instance means no timeout override.
 */
package com.lorlerex.network;

/**
 * Options of one upload: timeout in milliseconds (0 keeps the packet's own).
 */
public class ImageOptions {
    public long timeout = 0;
}
