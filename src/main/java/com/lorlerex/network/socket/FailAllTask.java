/*
 * Runs failAll on the operation thread, so every pending packet's listener receives reason and
 * pending is emptied.
 */
package com.lorlerex.network.socket;

class FailAllTask implements Runnable {

    final SocketClient client;
    final SocketStatus reason;

    FailAllTask(SocketClient client, SocketStatus reason) {
        this.client = client;
        this.reason = reason;
    }

    @Override
    public void run() {
        client.failAll(reason);
    }
}
