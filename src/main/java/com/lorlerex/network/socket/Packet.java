package com.lorlerex.network.socket;

import java.nio.ByteBuffer;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * an abstract packet,can transfer over network
 * 
 * @param <T> the type of the body object
 */
public abstract class Packet<T> {
    /**
     * Shared by every subclass, so ids are unique across all packet types within the process.
     */
    private static AtomicInteger idCounter = new AtomicInteger();
    protected int id;
    protected T body;
    /**
     * Built lazily from encode() and then reused. Body changes after the first getBuffer() are not
     * re-encoded.
     */
    protected ByteBuffer buffer = null;

    public int sentCount = 0;

    public PacketCallback listener = null;
    public boolean sent = false;
    /**
     * Milliseconds. A value of 0 or less means SocketClient schedules no timeout.
     */
    public long timeout = 30000L;
    public byte flags = 0;
    /** Set by the app's request builders (0, 1, 2); the queue does not order by it. */
    public int priority = 0;

    /**
     * maximum retry time
     * -1 means infinite attempts
     */
    public int retryLimit = 0;

    /**
     * Number of attempts for this packet
     */
    public int attempt = 1;

    public Packet() {
        id = idCounter.getAndIncrement();
        sentCount = 0;
    }

    public void setBody(T body) {
        this.body = body;
    }

    public T getBody() {
        return body;
    }

    /**
     * Returns the unique id of this packet.
     *
     * @return the id of this packet
     */
    public int getId() {
        return id;
    }

    /**
     * gets a byte buffer containing all of the packet contents.
     *
     * @return a byte buffer containing this packet
     */
    public ByteBuffer getBuffer() {
        if (buffer == null) {
            buffer = ByteBuffer.wrap(encode());
        }
        return buffer;
    }

    /**
     * Returns a copy of this packet
     *
     * @return new packet object
     */
    public abstract Packet<T> copy();

    /**
     * parses the raw data of a packet
     *
     * @param data the raw data
     * @param offset the starting offset of the packet
     * @param len the length of the packet
     * @return the number of bytes parsed
     */
    public abstract int parse(byte[] data, int offset, int len);

    /**
     * combine all fields of this packet into a byte array
     *
     * @return the binary form of this packet
     */
    public abstract byte[] encode();

    /**
     * Identity is the id alone. List remove and contains in SocketClient match any packet with the
     * same id.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj instanceof Packet<?>) {
            Packet<?> other = (Packet<?>) obj;
            return id == other.id;
        }
        return false;
    }

    @Override
    public String toString() {
        return "id=" + id;
    }

    /**
     * Returns true if request can be retried
     *
     * @return true if request can be retried
     */
    public boolean canRetry() {
        // Every call uses up one attempt, even when it returns false.
        attempt++;

        // With retryLimit 2, successive calls raise attempt to 2, 3 and 4 and return true, true,
        // false. With 0, the first call already returns false.
        if (retryLimit == -1 || attempt <= retryLimit + 1) {
            return true;
        }
        return false;
    }
}
