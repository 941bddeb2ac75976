/*
 * Singleton that pairs request building with callbacks. Both request methods wrap a PairInt body
 * into a packet, attach a callback carrying the same filter or offset, and send it; the other
 * methods read or trim the database copies those callbacks keep. toRows is shared with
 * SquareCardsCallback, so cached and fresh cards are paired alike.
 */
package com.dorratec.square;

import com.dorratec.db.generated.BoostViewProfile;
import com.dorratec.db.generated.SquareCard;
import com.dorratec.db.helper.BoostViewTable;
import com.dorratec.db.helper.SquareCardHelper;
import com.dorratec.request.contact.ContactCountRequest;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketUtil;
import com.lorlerex.network.proto.PairInt;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Data source of the card square and of the boost viewers. Cached cards come from the database;
 * a request asks the server for one page (cmd 107, PairInt filter and offset) or for the viewers
 * (cmd 2039, PairInt offset), and its callback stores the answer and hands it on.
 */
public class FavoriteManager {

	static final int CMD_SQUARE_CARDS = 107;
	static final int CMD_BOOST_VIEWERS = 2039;

	private static FavoriteManager instance = null;

	private FavoriteManager() {
	}

	/**
	 * Checks once without the lock, then again inside it, so only the first callers contend.
	 */
	public static FavoriteManager getInstance() {
		if (instance == null) {
			synchronized (FavoriteManager.class) {
				if (instance == null) {
					instance = new FavoriteManager();
				}
			}
		}
		return instance;
	}

	/**
	 * The stored cards of one sort filter, two to a row as the square shows them.
	 */
	public List<List<SquareCard>> getCachedCards(int filter) {
		return toRows(SquareCardHelper.getInstance().loadPendingSquareCards(filter));
	}

	/**
	 * Splits cards into rows of two; an odd last card gets a row of its own. Null gives an empty
	 * list.
	 */
	static List<List<SquareCard>> toRows(List<SquareCard> cards) {
		List<List<SquareCard>> rows = new ArrayList<List<SquareCard>>();
		int size = ValueUtils.sizeOf(cards);
		for (int i = 0; i < size; i += 2) {
			// Each row is its own ArrayList copied from a subList, so rows stay valid if cards
			// changes later; for example, 5 cards give [0,1], [2,3], [4].
			rows.add(new ArrayList<SquareCard>(cards.subList(i, Math.min(i + 2, size))));
		}
		return rows;
	}

	/**
	 * Sends the request for the page of filter that starts after offset (0 for the first page).
	 * A packet that cannot be built ends the tab's refresh at once.
	 */
	public MsgPacket createRequest(int filter, int offset) {
		// first carries the filter and second the offset.
		MsgPacket packet = PacketUtil.buildPacket(new PairInt().setFirst(filter).setSecond(offset), CMD_SQUARE_CARDS, 2);
		if (packet == null) {
			EventBus.getDefault().post(new ContactCountRequest(filter));
			return null;
		}
		// The callback is attached before send, so no reply can arrive without it.
		packet.listener = new SquareCardsCallback(filter, offset);
		NetworkManager.getInstance().send(packet);
		return packet;
	}

	/**
	 * Sends the request for the boost viewers from offset on; the answer reaches listener.
	 */
	public MsgPacket createLoadRequest(int offset, TitleBarItemListener listener) {
		MsgPacket packet = PacketUtil.buildPacket(new PairInt().setFirst(offset), CMD_BOOST_VIEWERS, 2);
		// Unlike createRequest, a build failure here notifies no one: the listener is never called
		// and the caller only sees null.
		if (packet != null) {
			packet.listener = new BoostViewersCallback(offset, listener);
			NetworkManager.getInstance().send(packet);
		}
		return packet;
	}

	/**
	 * The stored boost viewers; never null.
	 */
	public List<BoostViewProfile> getFavoriteList() {
		List<BoostViewProfile> profiles = BoostViewTable.getInstance().loadAll();
		// loadAll may give null, which becomes a new empty list.
		return profiles == null ? new ArrayList<BoostViewProfile>() : profiles;
	}

	/**
	 * Drops a blocked user from the stored boost viewers.
	 */
	public void removeFavorite(String uin) {
		// uin is passed straight to deleteById as the row key.
		BoostViewTable.getInstance().deleteById(uin);
	}
}
