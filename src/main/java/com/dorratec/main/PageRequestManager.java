/*
 * Keeps two parallel lists in which pages.get(i) owns packets.get(i). Every method changes both at
 * the same index under the instance lock, so their sizes always match and entries stay paired.
 */
package com.dorratec.main;

import com.dorratec.main.window.PageId;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.socket.Packet;

import java.util.ArrayList;
import java.util.List;

/**
 * Tracks the requests each page has sent, so that the page's requests can be cancelled when it
 * closes. Senders send the packets themselves; callbacks remove them when a reply or failure
 * arrives. Pages are matched with PageId.equals.
 */
public class PageRequestManager {
    private static PageRequestManager instance = null;

    private final List<PageId> pages = new ArrayList<PageId>();
    private final List<Packet<?>> packets = new ArrayList<Packet<?>>();

    private PageRequestManager() {
    }

    public static PageRequestManager getInstance() {
        if (instance == null) {
            synchronized (PageRequestManager.class) {
                if (instance == null) {
                    instance = new PageRequestManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null page or packet is ignored.
     */
    public synchronized void addRequest(PageId page, Packet<?> packet) {
        if (page != null && packet != null) {
            pages.add(page);
            packets.add(packet);
        }
    }

    /**
     * Matches with equals and removes only the first match, so a packet that was added twice stays
     * tracked once more. An untracked packet is ignored.
     */
    public synchronized void removeRequest(Packet<?> packet) {
        int index = packets.indexOf(packet);
        if (index >= 0) {
            pages.remove(index);
            packets.remove(index);
        }
    }

    /**
     * Detaches every tracked packet of the page from the network, so none of their callbacks runs.
     */
    public void cancelRequests(PageId page) {
        List<Packet<?>> cancelled = new ArrayList<Packet<?>>();
        synchronized (this) {
            // Walking from the end keeps the unvisited indices valid as entries are removed. For
            // pages [A, B, A] it removes index 2 and then index 0, so cancelled holds the later A
            // request first.
            for (int i = pages.size() - 1; i >= 0; i--) {
                if (pages.get(i).equals(page)) {
                    pages.remove(i);
                    cancelled.add(packets.remove(i));
                }
            }
        }
        // Detaching happens after the lock is released.
        for (Packet<?> packet : cancelled) {
            NetworkManager.getInstance().detachRequest(packet);
        }
    }
}
