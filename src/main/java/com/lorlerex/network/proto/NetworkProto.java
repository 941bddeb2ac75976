package com.lorlerex.network.proto;

/**
 * Declares no members; being final, it cannot be subclassed either.
 */
public final class NetworkProto {
}
