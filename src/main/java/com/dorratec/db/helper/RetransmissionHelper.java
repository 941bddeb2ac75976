/*
 * Stores MatchRecord rows through RetransmissionDao, which callers reach through DbHelper's table
 * slot 5 via getInstance. Every public method first calls checkReady(true); when that fails, it
 * writes nothing and returns false or null where it returns a value.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.MatchRecord;
import com.dorratec.db.generated.RetransmissionDao;
import com.dorratec.db.generated.RetransmissionDao.Properties;

import java.util.List;

public class RetransmissionHelper extends BaseTable {

	@Override
	public void createTable(SQLiteDatabase db) {
		RetransmissionDao.createTable(db, true);
	}

	public RetransmissionDao getDao() {
		return getDaoSession().getRetransmissionDao();
	}

	public static RetransmissionHelper getInstance() {
		return (RetransmissionHelper) DbHelper.getTable((byte) 5);
	}

	public boolean saveRetransmission(MatchRecord entry) {
		if (!checkReady(true)) {
			return false;
		}
		RetransmissionDao dao = getDao();
		// The lookup deletes at most one earlier row with the same key before inserting, so if a
		// key already has two stored rows, one of them stays.
		if (entry.hasKey()) {
			List<MatchRecord> oldItems = dao.queryBuilder().where(Properties.Key.eq(entry.getKey())).build().list();
			if (oldItems != null && !oldItems.isEmpty()) {
				dao.delete(oldItems.get(0));
			}
		}
		dao.insert(entry);
		return true;
	}

	public void deleteRetransmission(MatchRecord entry) {
		if (!checkReady(true)) {
			return;
		}
		if (entry != null) {
			getDao().delete(entry);
		}
	}

	public List<MatchRecord> getAllRetransmissions() {
		if (!checkReady(true)) {
			return null;
		}
		// This returns null when the table is not ready; otherwise it returns whatever list the
		// query gives.
		return getDao().queryBuilder().build().list();
	}
}
