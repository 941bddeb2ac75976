/*
 * Holds two repeated RecommendCard fields, cards under field 1 and boostCards under field 2, which
 * mergeFrom fills through the same addCards and addBoostCards calls a builder would use. Both
 * lists begin as the shared immutable empty list and are replaced by an ArrayList on the first
 * add. writeTo and getSerializedSize emit every card before every boost card.
 */
package com.lorlerex.network.proto;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply to a card square page (cmd 107): the page's cards under field 1 and the boost strip's
 * cards under field 2.
 */
public final class SquareCardList extends com.libs.proto.core.ProtoMessage {

	private List<RecommendCard> cards = java.util.Collections.emptyList();
	private List<RecommendCard> boostCards = java.util.Collections.emptyList();
	private int memoizedSize = -1;

	public List<RecommendCard> getCards() {
		return cards;
	}

	public SquareCardList addCards(RecommendCard value) {
		// Rejects null up front, so a null never reaches the list or the later writeMessage loop.
		if (value == null)
			throw new NullPointerException();
		if (cards.isEmpty())
			cards = new ArrayList<RecommendCard>();
		cards.add(value);
		return this;
	}

	public List<RecommendCard> getBoostCards() {
		return boostCards;
	}

	public SquareCardList addBoostCards(RecommendCard value) {
		if (value == null)
			throw new NullPointerException();
		if (boostCards.isEmpty())
			boostCards = new ArrayList<RecommendCard>();
		boostCards.add(value);
		return this;
	}

	@Override
	public void writeTo(com.libs.proto.core.CodedOutput output) throws java.io.IOException {
		for (RecommendCard item : getCards()) {
			output.writeMessage(1, item);
		}
		for (RecommendCard item : getBoostCards()) {
			output.writeMessage(2, item);
		}
	}

	@Override
	public int getCachedSize() {
		// When nothing is cached yet, returns the freshly computed total directly;
		// getSerializedSize stores the same number in memoizedSize.
		int size = memoizedSize;
		if (size < 0)
			size = getSerializedSize();
		return size;
	}

	@Override
	public int getSerializedSize() {
		int size = 0;
		for (RecommendCard item : getCards()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(1, item);
		}
		for (RecommendCard item : getBoostCards()) {
			size += com.libs.proto.core.CodedOutput.computeMessageSize(2, item);
		}
		memoizedSize = size;
		return size;
	}

	public SquareCardList mergeFrom(com.libs.proto.core.CodedInput input) {
		while (true) {
			int tag = input.readTag();
			switch (tag) {
			case 0:
				return this;
			// Tags 10 and 18 are length-delimited fields 1 and 2; each card is parsed into a new
			// RecommendCard before being appended, so list order follows wire order.
			case 10:
				RecommendCard card = new RecommendCard();
				input.readMessage(card);
				addCards(card);
				break;
			case 18:
				RecommendCard boostCard = new RecommendCard();
				input.readMessage(boostCard);
				addBoostCards(boostCard);
				break;
			default:
				if (!parseUnknownField(input, tag))
					return this;
				break;
			}
		}
	}
}
