/*
 * ServerConnector2 reads a PacketResult body only when its resultCode is SUCCESS.
 */
package com.lorlerex.network;

/**
 * How a received packet was judged: SUCCESS, HEAD_ERROR_CODE (the head carries a non-zero error
 * code), or PARSE_ERROR (missing, undecryptable or unparsable content).
 */
public enum ResultCode {
    SUCCESS,
    HEAD_ERROR_CODE,
    PARSE_ERROR
}
