/*
 * Keeps SquareCard rows built from RecommendCard lists, split into paged cards (Boost null or 0,
 * filed under a position) and boost cards (Boost 1). Each save passes the incoming cards to
 * UserInfoStore, loads the rows it will replace, deletes them and writes the newly built cards, so
 * a save replaces a whole page or the whole boost set. The loaders hand the rows they find to
 * UserInfoStore before returning them. The saves are synchronized on the helper; the loaders are
 * not.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.SquareCard;
import com.dorratec.db.generated.SquareCardDao;
import com.dorratec.db.generated.SquareCardDao.Properties;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.RecommendCard;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class SquareCardHelper extends BaseTable {
	@Override
	public void createTable(SQLiteDatabase db) {
		SquareCardDao.createTable(db, true);
	}

	public SquareCardDao getDao() {
		return getDaoSession().getSquareCardDao();
	}

	public static SquareCardHelper getInstance() {
		return (SquareCardHelper) DbHelper.getTable((byte) 12);
	}

	/**
	 * save SquareCard
	 */
	public synchronized List<SquareCard> saveSquareCards(List<RecommendCard> List, int position) {
		if (!checkReady(true)) {
			return null;
		}
		UserInfoStore.getInstance().saveTargetUsers(List);
		SquareCardDao dao = getDao();
		List<SquareCard> newItems = new ArrayList<SquareCard>();
		ArrayList<SquareCard> ersterber = new ArrayList<>();
		// A null or empty incoming list still clears every stored paged card for this position,
		// because the old rows are deleted whether or not anything replaces them.
		List<SquareCard> oldItems = loadPendingSquareCards(position);
		if (oldItems != null) {
			ersterber.addAll(oldItems);
		}
		if (ValueUtils.isNotEmpty(List)) {
			for (RecommendCard t : List) {
				// Cards with state 3 are not rebuilt, so they vanish with the deleted page.
				if (t.getState() != 3) {
					SquareCard item = buildSquareCard(t, position, false);
					// Repeats are detected through SquareCard equality; the first equal card is
					// kept and later ones are dropped.
					if (!newItems.contains(item)) {
						newItems.add(item);
					}
				}
			}
		}
		// Delete and write are separate transactions whose exceptions are logged, not rethrown, so
		// the built cards are returned even if a write failed.
		if (!ersterber.isEmpty()) {
			try {
				Logger2.log("actually delete" + ersterber.size() + " SquareCard data");
				dao.deleteInTx(ersterber);
			} catch (Exception e) {
				Logger2.log(e);
			}
		}

		if (!newItems.isEmpty()) {
			Logger2.log("actually write" + newItems.size() + " SquareCard data");

			try {
				dao.insertOrReplaceInTx(newItems);
			} catch (Exception e) {
				Logger2.log(e);
			}

		} else {
			Logger2.log("no SquareCard data write to db");
		}

		return newItems;
	}

	/**
	 * save SquareCard
	 */
	public synchronized List<SquareCard> saveBoostCards(List<RecommendCard> List) {
		if (!checkReady(true)) {
			return null;
		}
		// Unlike saveSquareCards, a null or empty list returns null before anything is touched, so
		// the stored boost cards stay.
		if (List == null || List.isEmpty()) {
			return null;
		}
		UserInfoStore.getInstance().saveTargetUsers(List);
		SquareCardDao dao = getDao();
		List<SquareCard> newItems = new ArrayList<SquareCard>();
		ArrayList<SquareCard> ersterber = new ArrayList<>();
		// Passing -1 makes loadBoostCards apply no limit, so every stored boost card is deleted
		// and replaced.
		List<SquareCard> oldItems = loadBoostCards(-1);
		if (oldItems != null) {
			ersterber.addAll(oldItems);
		}
		if (ValueUtils.isNotEmpty(List)) {
			for (RecommendCard cardInfo : List) {
				if (cardInfo.getState() != 3) {
					SquareCard item = buildSquareCard(cardInfo, null, true);
					if (!newItems.contains(item)) {
						newItems.add(item);
					}
				}

			}
		}
		if (!ersterber.isEmpty()) {
			try {
				Logger2.log("actually delete " + ersterber.size() + " boost data");
				dao.deleteInTx(ersterber);
			} catch (Exception e) {
				Logger2.log(e);
			}
		}

		if (!newItems.isEmpty()) {
			Logger2.log("actually write" + newItems.size() + " boost data");

			try {
				dao.insertOrReplaceInTx(newItems);
			} catch (Exception e) {
				Logger2.log(e);
			}

		} else {
			Logger2.log("no SquareCard data write to db");
		}

		return newItems;
	}

	/**
	 * The key is the card token's uin as text, and Enabled is true only when the flag is 1. Boost
	 * cards get a null position.
	 */
	private static SquareCard buildSquareCard(RecommendCard t, Integer page, boolean isBoost) {
		SquareCard item = new SquareCard();
		item.setType(t.getType());
		item.setKey(String.valueOf(t.getToken().getUin()));
		item.setTitle(t.getTitle());
		item.setEnabled(t.getEnabledFlag() == 1);
		item.setViewCount(t.getViewCount());
		item.setSortOrder(t.getSortOrder());
		item.setBoost(isBoost);
		item.setPosition(page);
		return item;
	}

	/**
	 * load pending SquareCards before position
	 */
	public List<SquareCard> loadPendingSquareCards(int position) {
		if (!checkReady(true)) {
			return null;
		}
		SquareCardDao dao = getDao();
		QueryBuilder<SquareCard> builder = dao.queryBuilder();
		// A row counts as a paged card when Boost is null or 0, so boost rows at the same position
		// are neither loaded nor deleted by saveSquareCards.
		List<SquareCard> SquareCards = builder.where(Properties.Position.eq(position),
				builder.or(Properties.Boost.isNull(), Properties.Boost.eq(0))).build().list();
		if (SquareCards == null || SquareCards.isEmpty()) {
			return null;
		}
		UserInfoStore.getInstance().updateSquareCards(SquareCards);
		return SquareCards;
	}

	/**
	 * load top SquareCards
	 */
	public List<SquareCard> loadBoostCards(int limit) {
		if (!checkReady(true)) {
			return null;
		}
		SquareCardDao dao = getDao();
		List<SquareCard> SquareCards = null;
		QueryBuilder<SquareCard> builder = dao.queryBuilder();
		// Only -1 means unlimited; any other value, including 0, goes straight to limit().
		if (limit != -1) {
			SquareCards = builder.where(Properties.Boost.eq(1)).limit(limit).build().list();
		} else {
			SquareCards = builder.where(Properties.Boost.eq(1)).build().list();
		}
		// Both loaders return null rather than an empty list when nothing matches.
		if (SquareCards == null || SquareCards.isEmpty()) {
			return null;
		}
		UserInfoStore.getInstance().updateSquareCards(SquareCards);
		return SquareCards;
	}
}
