/*
 * Reasons passed to onFail, onClosed, close and reconnect; disconnectNow treats SUCCESS specially
 * and fails pending packets for any other value.
 */
package com.lorlerex.network.socket;

/**
 * 记录目前连接的状态
 * 
 *
 */
public enum SocketStatus {
    SUCCESS,
    NETWORK_UNAVAILABLE,
    HOST_UNRESOLVED,
    CONNECT_ERROR,
    NOT_CONNECTED,
    THREAD_ERROR,
    OUT_OF_MEMORY,
    SERVER_CLOSED,
    TIME_OUT,
    MAX_RETRY,
    RETRY_PENDING,
    PARSE_ERROR,
    PACKET_ERROR,
    SERVER_CHANGED,
    LOGOUT,
    APP_SHUTDOWN,
    UIN_INVALID,
    EMAIL_OR_PASSWORD_ERROR,
    EMAIL_REGISTER_FACEBOOK,
    USE_EXIST_EMAIl_REGISTER
}
