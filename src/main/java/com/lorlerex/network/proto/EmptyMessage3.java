/*
 * Declares a final class whose body is empty, so it has only the implicit default constructor.
 */
package com.lorlerex.network.proto;

public final class EmptyMessage3 {
}
