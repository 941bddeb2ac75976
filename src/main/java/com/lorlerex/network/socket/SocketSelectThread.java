/*
 * Runs one client TCP connection on its own thread. run opens a selector and a non-blocking
 * channel and starts the connect. It then loops on select, finishing the connect, reading into a
 * buffer that is cut into packets, and writing the caller's packet list when the channel is
 * writable. Other threads can queue packets in that list, request OP_WRITE through addInterestOps
 * and use wakeSelector; awaitInit lets them block until the connect has been started. The listener
 * hears of the connect, received packets, write progress and any non-success close, and all
 * resources are released when the loop ends.
 */
package com.lorlerex.network.socket;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.common.Logger2;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;
import java.nio.channels.SocketChannel;
import java.nio.channels.UnresolvedAddressException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Thread that connects a non-blocking socket channel and reads and writes
 * packets through a selector.
 */
public class SocketSelectThread extends Thread {
	/**
	 * Both are created in run and stay null until then, which is why wakeSelector and
	 * isNetworkConnected check for null.
	 */
	private Selector selector;
	private SocketChannel channel;
	private ConnectionListener listener;
	private final String host;
	private int port = -1;
	/** 0:init, 1:inited, 2:shut */
	private byte state = 0, closeRequested = 0;

	/**
	 * Static, so it is allocated once and shared by every instance; bytes of an incomplete packet
	 * stay at its start between reads.
	 */
	private static ByteBuffer readBuffer;// 数据块
	/**
	 * Owned by the caller; every access here synchronizes on the list, and a packet leaves it only
	 * once fully written or when the thread closes.
	 */
	private final ArrayList<Packet<?>> packets;// 待发送的数据们
	/**
	 * Packet whose buffer was only partly written; it stays in packets, and while it is set no
	 * other packet is started.
	 */
	private Packet<?> pendingPacket = null;
	private final byte[] stateLock = new byte[0];

	private Class<? extends Packet> packetClass = Packet.class;
	// 手动进行TCP分拆包
	private long expectedLength = 0;

	public SocketSelectThread(String h, int p, ArrayList<Packet<?>> pkts) {
		super("SocketSelectThread");
		host = h;
		port = p;
		packets = pkts;
		// 每次缺半。
		int wantSize = 1024 * 1024 * 4;
		// Halves after each failed try, 4 MiB, 2 MiB, and so on down to 1 byte; only the first
		// instance allocates, and later ones find the static buffer already set.
		while (readBuffer == null && wantSize > 0) {
			readBuffer = allocateBuffer(wantSize);
			wantSize /= 2;
		}
		if (readBuffer == null) {
			Logger2.error("can not allocate memory！");
		} else
			readBuffer.clear();
	}

	public void setListener(ConnectionListener l) {
		// The class-wide lock is the same one every read of listener takes, so all instances share
		// it.
		synchronized (SocketSelectThread.class) {
			listener = l;
		}
	}

	public boolean isShutDown() {
		return state == 2;
	}

	public void requestShutdown() {
		// Only a flag: the run loop checks it after select returns, so a blocked select needs
		// wakeSelector. If it is set before run starts, run exits without opening anything.
		closeRequested = 1;
	}

	public void wakeSelector() {
		if (selector != null)
			selector.wakeup();
	}

	private ByteBuffer allocateBuffer(int size) {
		ByteBuffer buf = null;
		try {
			buf = ByteBuffer.allocate(size);
		} catch (OutOfMemoryError e) {
			BaseEngine.getInstance().onOutOfMemory(e);
		}
		return buf;
	}

	/**
	 * Adds the given operations to the channel's interest set.
	 * 
	 * @return whether the operations were added
	 */
	public boolean addInterestOps(int ops) {
		// Gives false instead of throwing when the key is missing or invalid, or when changing its
		// interest set fails.
		SelectionKey key = channel.keyFor(selector);
		boolean re = false;
		if (key != null && key.isValid())
			try {
				key.interestOps(key.interestOps() | ops); // int 自动过滤 逻辑或
				re = true;
			} catch (Exception ex) {
				re = false;
			}
		return re;
	}

	/**
	 * Waits until the thread has finished initialising, at most the given time.
	 * 
	 * @param max
	 *            最大等待时长
	 */
	public void awaitInit(long max) {
		synchronized (stateLock) {
			// Waits only while state is 0; run sets 1 and notifies once the connect has been
			// started or the network found unavailable. A max of 0 waits without limit, as
			// Object.wait does.
			if (state == 0)
				try {
					// wait will release the lock
					Logger2.debug("waitInitFinished max time:" + max);
					stateLock.wait(max);
					Logger2.debug("waitInitFinished done");
				} catch (InterruptedException e) {
					Logger2.printException(e);
				}
		}
	}

	@Override
	public void run() {
		Logger2.debug("");
		if (closeRequested == 1) {
			Logger2.debug("then shut");
			state = 2;
			return;
		}
		SocketStatus status = SocketStatus.SUCCESS;
		// 初始化起来
		try {
			selector = Selector.open();

			channel = SocketChannel.open();
			// 设置为非阻塞方式
			channel.configureBlocking(false);
			// 选择器分发样式，之后还需要添加感兴趣的样式
			channel.register(selector, SelectionKey.OP_CONNECT);
			// With no network no connect is made, the loop is skipped and onClosed gets
			// NETWORK_UNAVAILABLE.
			if (NetworkState.isConnected())
				channel.connect(new InetSocketAddress(host, port));
			else
				status = SocketStatus.NETWORK_UNAVAILABLE;
			// run this after we get the chance of knowing problem!
			synchronized (stateLock) {
				state = 1;
				stateLock.notify();
			}
			while (closeRequested != 1 && status == SocketStatus.SUCCESS) {
				// Zero keys usually means a wakeup; the network is checked again, and
				// closeRequested is seen at the loop head.
				if (0 == selector.select()) {
					Logger2.debug("Selector: waked up");
					if (!NetworkState.isConnected()) {
						status = SocketStatus.NETWORK_UNAVAILABLE;
						break;
					}
					continue;
				}
				Iterator<SelectionKey> iterator = selector.selectedKeys()
						.iterator();
				while (iterator.hasNext()) {
					SelectionKey key = (SelectionKey) iterator.next();
					// The selector never clears its selected set, so a key left there would be
					// handled again on the next round.
					iterator.remove();
					if (!key.isValid()) {
						Logger2.debug("Selector: invalid!");
						continue;
					}
					// The branches exclude each other: a key that is both readable and writable is
					// only read this round, and its OP_WRITE interest brings it back on a later
					// select.
					if (key.isConnectable()) {
						if (!finishConnect(key)) {
							status = SocketStatus.CONNECT_ERROR;
							break;
						}
					} else if (key.isReadable())
						/* wait for a request from the connect server */
						status = readChannel(key);
					else if (key.isWritable())
						status = writeChannel(key);
					if (status != SocketStatus.SUCCESS)
						break;
				}
			}
		} catch (UnresolvedAddressException e) {
			Logger2.printException(e);
			status = SocketStatus.HOST_UNRESOLVED;
		} catch (SocketException e) {
			Logger2.printException(e);
			status = SocketStatus.SERVER_CLOSED;
		} catch (IOException e) {
			Logger2.printException(e);
			status = SocketStatus.SERVER_CLOSED;
		} catch (Exception e) {
			// Other exceptions leave status unchanged, so if it is still SUCCESS no onClosed
			// follows.
			Logger2.printException(e);
		}
		synchronized (stateLock) {
			state = 2;
			stateLock.notifyAll();
		}
		closeChannels();
		Logger2.debug("shut");
		// A plain requestShutdown ends with SUCCESS and closes without telling the listener.
		if (status != SocketStatus.SUCCESS) {
			// fetch a copy, we can check this listener is still alive
			ConnectionListener la;
			synchronized (SocketSelectThread.class) {
				la = listener;
			}
			if (la != null) {
				la.onClosed(status);
			}
		}
	}

	/**
	 * Shuts down both directions, ignoring errors, before closing the socket, key, channel and
	 * selector; queued packets not yet sent are discarded.
	 */
	private void closeChannels() {
		if (channel != null) {
			Socket socket = channel.socket();
			if (socket != null) {
				try {
					if (!socket.isInputShutdown())
						socket.shutdownInput();
					if (!socket.isOutputShutdown())
						socket.shutdownOutput();
				} catch (IOException e) {
				}
				try {
					socket.close();
				} catch (IOException e) {
					Logger2.printException(e);
				}
			}

			SelectionKey key = channel.keyFor(selector);
			if (key != null)
				key.cancel();

			try {
				channel.close();
			} catch (IOException e) {
				Logger2.printException(e);
			}
		}
		if (selector != null) {
			try {
				selector.close();
			} catch (IOException e) {
				Logger2.printException(e);
			}
		}
		synchronized (packets) {
			packets.clear();
			pendingPacket = null;
		}
	}

	private boolean finishConnect(SelectionKey key) throws SocketException {
		SocketChannel ch = (SocketChannel) key.channel();
		boolean result;
		try {
			// For a non-blocking channel this can return false while the connect is still pending,
			// and run treats that as CONNECT_ERROR.
			result = ch.finishConnect();
		} catch (IOException e) {
			Logger2.printException(e);
			return false;
		}
		if (result && key.isValid())
			key.interestOps(SelectionKey.OP_READ);
		String s = "result :" + result;
		if (ch.socket() != null) {
			s += ", socket isConnected:" + ch.socket().isConnected()
					+ ", socket isClosed:" + ch.socket().isClosed();
		}
		int sndBufSize = ch.socket().getSendBufferSize();
		s += ", sendBufferSize:" + sndBufSize;
		Logger2.debug(s);

		ConnectionListener la;
		// fetch a copy, we can check this listener is still alive
		synchronized (SocketSelectThread.class) {
			la = listener;
		}
		if (la != null) {
			la.onConnected();
		}
		return result;
	}

	private SocketStatus readChannel(SelectionKey key) throws IOException {
		SocketChannel ch = (SocketChannel) key.channel();
		if (ch.read(readBuffer) == -1) {
			return SocketStatus.SERVER_CLOSED;
		}
		// expectedLength is the full size of a partly received packet, or 0 when none is pending,
		// and parsing waits until the buffer holds that many bytes. Example: with 400 of 1000
		// bytes in hand, the log below shows 40% and the next read appends.
		if (expectedLength <= readBuffer.position()) {
			Logger2.debug("read");
			// enough data for at least one packet
			ArrayList<Packet<?>> lst = new ArrayList<Packet<?>>();

			if (!parsePackets(readBuffer, lst)) {
				// Drops the buffered bytes and the expectation; the PARSE_ERROR then ends run.
				readBuffer.clear();
				expectedLength = 0;
				return SocketStatus.PARSE_ERROR; // parse error
			}

			if (!lst.isEmpty()) {
				ConnectionListener la;
				// fetch a copy, we can check this listener is still alive
				synchronized (SocketSelectThread.class) {
					la = listener;
				}
				if (la != null)
					la.onReceive(lst);
			}
		}

		// Zero means all buffered bytes were consumed, so the buffer is reset; otherwise the
		// leftover bytes sit at the front and the next read appends after them.
		if (expectedLength <= 0) {
			readBuffer.clear();
		} else if (expectedLength > readBuffer.position()) {
			Logger2.debug("multi read " + readBuffer.position() + "/"
					+ expectedLength + " %"
					+ Math.round((double) (readBuffer.position() * 100) / expectedLength));
		}
				
		return SocketStatus.SUCCESS;
	}

	private SocketStatus writeChannel(SelectionKey key) throws IOException {
		SocketChannel ch = (SocketChannel) key.channel();
		SocketStatus re = SocketStatus.SUCCESS;
		// 发送是独立的。
		synchronized (packets) {
			// The lock is held for the whole write, so the queue cannot change while it is
			// iterated or the pending packet is removed.
			try {
				// send data of pending packet
				if (pendingPacket != null) {
					ByteBuffer buf = pendingPacket.getBuffer();
					int count;
					count = ch.write(buf);// 返回发送了多少事实上
					Logger2.debug("write " + count + " of " + pendingPacket.sentCount
							+ " bytes in " + pendingPacket);
					notifyProgress(pendingPacket, buf.position());
					// Only now is a finished pending packet removed, since writeQueued leaves
					// part-written packets in the list.
					if (!buf.hasRemaining()) {
						packets.remove(pendingPacket);
						pendingPacket = null;
					}
				}

				// queued packets are sent by flag: 1 first, then 0, then -1
				if (pendingPacket == null)
					writeQueued(ch, (byte) 1);

				if (pendingPacket == null)
					writeQueued(ch, (byte) 0);

				if (pendingPacket == null)
					writeQueued(ch, (byte) -1);

			} catch (OutOfMemoryError e) {
				BaseEngine.getInstance().onOutOfMemory(e);
				re = SocketStatus.OUT_OF_MEMORY;
			}

			// OP_WRITE stays set while a packet is part-written and is cleared otherwise, so an
			// idle channel does not keep select returning for writability.
			if (pendingPacket != null && key.isValid()) {
				// 还有未写完的包，保持写兴趣，保留其他SelectOps
				key.interestOps(key.interestOps() | SelectionKey.OP_WRITE);
			} else {
				// 去掉写兴趣，保留其他SelectOps
				key.interestOps(
						key.interestOps() & ~SelectionKey.OP_WRITE);
			}
		}

		// Makes the next select return at once so the loop comes round to write again.
		if (pendingPacket != null && selector != null && selector.isOpen()) {
			selector.wakeup();
		}

		return re;
	}

	/**
	 * Writes the queued packets whose flags equal pktTypeFlag, stopping at the
	 * first packet that could not be written completely.
	 */
	private void writeQueued(SocketChannel ch, byte pktTypeFlag)
			throws IOException {
		if (!packets.isEmpty()) {
			Iterator<Packet<?>> it = packets.iterator();
			while (it.hasNext()) {
				Packet<?> item = it.next();
				// Packets with other flags wait for their own pass; writeChannel makes passes only
				// for 1, 0 and -1.
				if (item.flags != pktTypeFlag)
					continue;

				ByteBuffer buf = item.getBuffer();
				int count;

				count = ch.write(buf);
				Logger2.debug("write " + count + " of " + item.sentCount + " bytes in " + item);
				notifyProgress(item, buf.position());
				// The channel took only part of the packet, so it becomes pending and the rest of
				// the list waits behind it, keeping the order within the flag.
				if (buf.hasRemaining()) {
					pendingPacket = item;
					break;
				} else
					it.remove();
			}
		}
	}

	/**
	 * Passes the buffer position after the write as the sent count, with the packet's own
	 * sentCount.
	 */
	public void notifyProgress(Packet<?> packet, int sent) {
		ConnectionListener la;
		// fetch a copy, we can check this listener is still alive
		synchronized (SocketSelectThread.class) {
			la = listener;
		}
		if (la != null)
			la.onProgress(packet, sent, packet.sentCount);
	}

	/**
	 * Create packets by parsing the ByteBuffers, and put all to "output" list
	 * 
	 * @return false if a packet could not be created or parsed
	 */
	public boolean parsePackets(ByteBuffer bbuf, ArrayList<Packet<?>> output) {
		// array() needs a heap buffer, which ByteBuffer.allocate gives; bytes from 0 up to the
		// position are parsed.
		byte[] buf = bbuf.array();
		int numRead = bbuf.position();
		int pktSize = 0;
		int remaining = 0;
		Packet<?> pkt;
		int pos = 0;
		while (pos < numRead) {
			try {
				pkt = packetClass.newInstance();
			} catch (Exception e1) {
				Logger2.printException(e1);
				return false;
			}
			try {
				// The value is used as the packet's full size: -1 fails the parse, and a size
				// reaching past numRead marks a packet not fully received.
				pktSize = pkt.parse(buf, pos, numRead);
			} catch (OutOfMemoryError e) {
				BaseEngine.getInstance().onOutOfMemory(e);
				pktSize = -1;
			}
			if (pktSize == -1)
				return false;
			if (pos + pktSize > numRead) {
				remaining = numRead - pos;
				Logger2.debug("need more data to parse next " + pktSize
						+ " bytes packet. there are " + remaining
						+ " bytes left");
				// need more data
				break;
			}
			output.add(pkt);
			pos += pktSize;
		}
		// Example: 100 bytes are read, a 60-byte packet is parsed and the next reports 70. Since
		// 60+70 > 100, the 40 leftover bytes move to 0..39, the position becomes 40 and
		// expectedLength 70. With pos 0 nothing moves.
		if (pos < numRead) { // incomplete packet
			if (pos > 0) {
				System.arraycopy(buf, pos, buf, 0, remaining);
				bbuf.position(remaining);
			}
			expectedLength = pktSize;
		} else if (pos == numRead) { // consumed all the data
			expectedLength = 0;
		}
		return true;
	}

	public void setPacketClass(Class<? extends Packet> cls) {
		// The class needs an accessible no-argument constructor, because parsePackets creates one
		// per packet through newInstance.
		packetClass = cls;
	}

	/**
	 * 返回是否连接
	 */
	public boolean isNetworkConnected() {
		// 防止尚未初始化的情况下被调用 channel会没有
		if (channel == null || channel.socket() == null)
			return false;
		return channel.socket().isConnected();
	}
}
