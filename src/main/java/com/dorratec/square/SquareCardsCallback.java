package com.dorratec.square;

import com.dorratec.db.generated.SquareCard;
import com.dorratec.db.helper.SquareCardHelper;
import com.dorratec.db.helper.UserInfoStore;
import com.dorratec.main.PageRequestManager;
import com.dorratec.request.contact.ContactCountRequest;
import com.dorratec.request.contact.ContactListRequest;
import com.dorratec.request.contact.ContactListUpdateRequest;
import com.dorratec.request.contact.ContactPageRequest;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.PacketHandler;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.proto.SquareCardList;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Answer to one card square page. The cards are stored under the filter and posted for
 * SquareTabPage: a first page replaces the tab, a later one is appended, and an empty later page
 * adds the "no more" row. Boost cards, when sent, refresh the strip. A failure only ends the
 * refresh.
 */
class SquareCardsCallback extends PacketHandler<SquareCardList> {

	private final int filter;
	private final int offset;

	SquareCardsCallback(int filter, int offset) {
		super(new SquareCardList());
		this.filter = filter;
		this.offset = offset;
	}

	@Override
	public void onSuccess(Packet<?> packet, ResponseInfo head, SquareCardList body) {
		PageRequestManager.getInstance().removeRequest(packet);
		// The saved cards come back without their users' profiles, which the cached ones get.
		List<SquareCard> cards = SquareCardHelper.getInstance().saveSquareCards(body.getCards(), filter);
		UserInfoStore.getInstance().updateSquareCards(cards);
		List<List<SquareCard>> rows = FavoriteManager.toRows(cards);
		if (ValueUtils.isNotEmpty(body.getBoostCards())) {
			List<SquareCard> boost = SquareCardHelper.getInstance().saveBoostCards(body.getBoostCards());
			UserInfoStore.getInstance().updateSquareCards(boost);
			// The strip's shape, as BoostViewProfile posts it: the entry tile, then up to four cards.
			List<SquareCard> shown = new ArrayList<SquareCard>();
			shown.add(new SquareCard());
			for (int i = 0; i < Math.min(BoostViewProfile.CELLS - 1, ValueUtils.sizeOf(boost)); i++) {
				shown.add(boost.get(i));
			}
			EventBus.getDefault().post(new CardListEvent(shown));
		}
		if (offset == 0) {
			EventBus.getDefault().post(new ContactListUpdateRequest(filter, rows));
		} else if (rows.isEmpty()) {
			EventBus.getDefault().post(new ContactPageRequest(filter));
		} else {
			EventBus.getDefault().post(new ContactListRequest(filter, rows));
		}
	}

	@Override
	public void onFailed(Packet<?> packet, SocketStatus status) {
		PageRequestManager.getInstance().removeRequest(packet);
		EventBus.getDefault().post(new ContactCountRequest(filter));
	}
}
