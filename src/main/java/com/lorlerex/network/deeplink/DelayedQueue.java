/*
 * Deduplicates values over a time window: each added value stays in a DelayQueue until its timeout
 * passes. A daemon QueueConsumer started by the constructor drains items as they expire. addItem
 * reports whether the value was still pending and restarts its window either way. All queue
 * changes go through one ReentrantLock.
 */
package com.lorlerex.network.deeplink;

import com.lorlerex.common.Logger2;

import java.util.concurrent.DelayQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

public class DelayedQueue<T> {
    private static final TimeUnit timeUnit = TimeUnit.MILLISECONDS;
    /**
     * Package-visible so QueueConsumer can take expired items from it.
     */
    DelayQueue<DelayedItem<T>> queue = null;
    private ReentrantLock lock = null;

    public DelayedQueue() {
        queue = new DelayQueue<>();
        lock = new ReentrantLock();
        QueueConsumer consumer = new QueueConsumer(this);
        consumer.setDaemon(true);
        consumer.start();
    }

    /**
     * timeout is in milliseconds. Returns true when an equal value was still pending, e.g. adding
     * "a" twice within the timeout gives false then true.
     */
    public boolean addItem(T item, long timeout) {
        lock.lock();
        boolean contails = false;
        try {
            final DelayedItem<T> picoSeconds = new DelayedItem<>(timeUnit, timeout, item);
            // containsItem locks again; a ReentrantLock lets the thread that already holds it do
            // so.
            contails = containsItem(picoSeconds);
            if (contails) {
                Logger2.log("add but contains:" + item);
                //if the item exists in the queue,renew queue
                queue.remove(picoSeconds);
            }
            // The fresh item carries a new expiry, so a repeated value's window is measured from
            // its latest add.
            queue.add(picoSeconds);//when try to add,reschedule to delayqueue
            Logger2.log("added"+item);
        } finally {
            lock.unlock();
        }
        return contails;
    }

    private boolean containsItem(DelayedItem<T> putItem) {
        lock.lock();
        try {
            return queue.size() == 0 ? false : queue.contains(putItem);
        } finally {
            lock.unlock();
        }
    }
}
