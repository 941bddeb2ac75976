/*
 * Receives login outcomes as a numeric result code, a completion flag or a cancellation.
 */
package com.lorlerex.boot;

import com.lorlerex.network.proto.TokenInfo;

public interface ConnectionListener {
    void onLoginCode(TokenInfo account, int code);

    void onLoginDone(TokenInfo account, boolean result);

    void onCancel();
}
