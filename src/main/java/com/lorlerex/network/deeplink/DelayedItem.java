/*
 * Delayed element for java.util.concurrent.DelayQueue that carries a payload and an expiry time in
 * nanoseconds. Ordering follows the remaining delay, so the queue releases the earliest expiry
 * first. Equality and hash depend only on the payload, which lets DelayedQueue find and replace an
 * earlier entry with the same value.
 */
package com.lorlerex.network.deeplink;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

public class DelayedItem<T> implements Delayed {
    private static final TimeUnit timeUnit = TimeUnit.NANOSECONDS;
    private final long expireAt;
    private final T data;

    @Override
    public int compareTo(Delayed o) {
        return compareDelay(o);
    }

    public DelayedItem(TimeUnit tu, long delay, T data) {
        //calculate time at which the item expires (in terms of the timeUnit)
        this.expireAt = timeUnit.convert(delay, tu) + System.nanoTime();
        this.data = data;
        // The null check comes after the fields are set, but a null payload still fails
        // construction.
        if (data == null) {
            throw new RuntimeException("data can not be null");
        }
    }

    public int compareDelay(Delayed other) {
        long diff = this.getDelay(timeUnit) - other.getDelay(timeUnit);
        return Long.signum(diff);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        //calculate how many unit units this item has remaining before it expires
        return unit.convert(this.expireAt - System.nanoTime(), timeUnit);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean equals(Object obj) {
        boolean isEquals = false;
        if (obj == null) {
            return isEquals;
        }

        if (obj instanceof DelayedItem) {
            DelayedItem<T> item = (DelayedItem<T>) obj;
            // Compares payloads only, so items with the same data but different expiry are equal.
            isEquals = this.getData().equals(item.getData());
        }
        return isEquals;
    }
}
