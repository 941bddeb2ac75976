/*
 * Rebind callback: after a successful bind it resends the account change and UI state 2 so the
 * service resumes pulling; a failed bind does nothing.
 */
package com.lorlerex.network.push;

class ReconnectCallback implements ConnectCallback {
    final PushServiceConnector owner;
    ReconnectCallback(PushServiceConnector owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            owner.notifyAccountChanged();
            owner.sendUiState(2);
        }
    }
}
