/*
 * Background thread that empties a DelayedQueue. It blocks in take until the head item expires,
 * then drops it. Removing expired items is what lets an equal value count as new on the next
 * addItem.
 */
package com.lorlerex.network.deeplink;

import com.lorlerex.common.Logger2;

class QueueConsumer extends Thread {
    /**
     * Raw type, so the value taken from the queue needs a cast.
     */
    final DelayedQueue owner;

    QueueConsumer(DelayedQueue owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        for (; ; ) {
            try {
                //take方法，if there is no element，wait,set the queue for daemon, not affect java exit
                DelayedItem<?> item = (DelayedItem<?>) owner.queue.take();
                Logger2.log("take:" + item.getData());
            } catch (InterruptedException e) {
                // An interrupt only prints the trace, and the loop keeps waiting.
                e.printStackTrace();
            }
        }
    }
}
