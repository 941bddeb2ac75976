/*
 * Records a digest string and an integer type per order id in one table, so code can ask whether
 * an order was stored with a given type. saveMd5 inserts a row for a new order; for a known order
 * it changes only the type. findMd5 and exists read by order id, and deleteByKey removes rows by
 * product id.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.PurchaseMd5;
import com.dorratec.db.generated.PurchaseMd5Dao;
import com.lorlerex.common.Logger2;

import java.util.List;

/**
 * 购买MD5帮助类
 */
public class PurchaseMd5Helper extends BaseTable {
    @Override
    public void createTable(SQLiteDatabase db) {
        PurchaseMd5Dao.createTable(db, true);
    }

    public PurchaseMd5Dao getDao() {
        return getDaoSession().getPurchaseMd5Dao();
    }

    public static PurchaseMd5Helper getInstance() {
        // Casts the registry entry stored under (byte) 6.
        return (PurchaseMd5Helper) DbHelper.getTable((byte) 6);
    }

    /**
     * 保存MD5
     *
     * @param orderId 订单编号
     * @param md5     MD5值
     * @param type    类型
     * @return 是否已保存
     */
    public boolean saveMd5(final String orderId, final String md5, final int type) {
        // Returns true whenever these checks pass and no exception escapes, whether a row was
        // inserted or updated; it returns false for an empty order id or md5, or when not ready.
        if (checkReady(true) && !TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(md5)) {
            final PurchaseMd5Dao purchaseMd5Dao = getDao();
            PurchaseMd5 purchaseMd5 = findMd5(orderId);
            if (purchaseMd5 == null) {
                purchaseMd5 = new PurchaseMd5();
                purchaseMd5.setOrderId(orderId);
                purchaseMd5.setMd5(md5);
                purchaseMd5.setType(type);
                // insert and update are not wrapped in try, so DAO exceptions reach the caller.
                purchaseMd5Dao.insert(purchaseMd5);
            } else {
                // For an existing order the stored md5 is kept and only the type changes; e.g.
                // saving (A, x, 1) then (A, y, 2) leaves md5 x with type 2.
                purchaseMd5.setType(type);
                purchaseMd5Dao.update(purchaseMd5);
            }

            return true;
        }
        return false;
    }

    /**
     * 查找MD5
     *
     * @param orderId 订单编号
     * @return MD5记录, 没有则为null
     */
    public PurchaseMd5 findMd5(final String orderId) {
        if (checkReady(true)) {
            // Only the first row for the order id is returned.
            List<PurchaseMd5> md5List = getDao().queryBuilder().where(PurchaseMd5Dao.Properties.OrderId.eq(orderId)).build().list();
            if (md5List != null && !md5List.isEmpty()) {
                return md5List.get(0);
            }
        }
        return null;
    }

    /**
     * 查找是否存在对应订单和类型的MD5
     *
     * @param orderId 订单编号
     * @param type    类型
     * @return 是否存在
     */
    public boolean exists(final String orderId, int type) {
        if (checkReady(true)) {
            // A row counts only if its order id and its type both match.
            List<PurchaseMd5> md5List = getDao().queryBuilder().where(PurchaseMd5Dao.Properties.OrderId.eq(orderId), PurchaseMd5Dao.Properties.Type.eq(type)).build().list();
            if (md5List != null && !md5List.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据商店货品id删除信息
     *
     * @param productId 商店货品id
     */
    public void deleteByKey(String productId) {
        if (checkReady(true) && !TextUtils.isEmpty(productId)) {
            final PurchaseMd5Dao purchaseMd5Dao = getDao();
            // Matches the ProductId column, not OrderId.
            List<PurchaseMd5> purchaseMd5List = purchaseMd5Dao.queryBuilder().where(PurchaseMd5Dao.Properties.ProductId.eq(productId)).build().list();
            if (purchaseMd5List != null && !purchaseMd5List.isEmpty()) {
                try {
                    purchaseMd5Dao.deleteInTx(purchaseMd5List);
                } catch (Exception ex) {
                    Logger2.logException(ex);
                }
            }
        }
    }

}
