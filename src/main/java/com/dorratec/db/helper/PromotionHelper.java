/*
 * Stores promotion entries, plus received-gift statistics per activity, in two tables that
 * createTable sets up together. syncPromotionList pairs each PriceInfo vertex of a Graph with the
 * DeviceInfo edge whose title equals its product id. It builds a PromotionInfo from each pair
 * through buildPromotion and fillPromotion, keeps the read state of entries already stored, and
 * writes the result with insert-or-replace. updatePromotion later refreshes one stored entry from
 * a single DeviceInfo, using the same title-to-product-id match. saveRecvGifts replaces gift
 * statistics wholesale per activity id, and loadRecvGifts reads them back.
 */
package com.dorratec.db.helper;

import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.PromotionInfo;
import com.dorratec.db.generated.PromotionInfoDao;
import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.db.generated.RecvGiftStatisticsDao;
import com.dorratec.user.UserSetting;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.proto.DeviceInfo;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.Graph;
import com.lorlerex.network.proto.PriceInfo;
import com.lorlerex.network.proto.ProductDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * 推广信息表helper类
 */
public class PromotionHelper extends BaseTable {
    @Override
    public void createTable(SQLiteDatabase db) {
        PromotionInfoDao.createTable(db, true); //如果不存在则创建表
        RecvGiftStatisticsDao.createTable(db, true); //如果不存在则创建表
    }

    public static PromotionHelper getInstance() {
        // Casts the registry entry stored under (byte) 18.
        return (PromotionHelper) DbHelper.getTable((byte) 18);
    }

    public PromotionInfoDao getPromotionDao() {
        return getDaoSession().getPromotionInfoDao();
    }

    public RecvGiftStatisticsDao getRecvGiftDao() {
        return getDaoSession().getRecvGiftStatisticsDao();
    }

    /**
     * 同步推广信息
     * @return 推广信息
     */
    public List<PromotionInfo> syncPromotionList(Graph graph) {
        // Returns null when not ready, when graph is null, or when the write fails. Otherwise it
        // returns the matched promotions, an empty list if no vertex found a matching edge.
        if (checkReady(true) && graph != null) {
            // An empty table gives null from loadPromotions, which is replaced by an empty list so
            // indexOf below needs no null check.
            List<PromotionInfo> oldPromotions = loadPromotions();
            if (oldPromotions == null) {
                oldPromotions = new ArrayList<>();
            }
            List<PromotionInfo> promotionList = new ArrayList<>();
            List<PriceInfo> priceInfoList = graph.getVertices();
            List<DeviceInfo> deviceInfoList = graph.getEdges();
            // For each vertex, the edges are scanned in order and the first whose title equals the
            // vertex product id is used. Vertices without a match produce no promotion.
            for (PriceInfo priceInfo : priceInfoList) {
                for (DeviceInfo deviceInfo : deviceInfoList) {
                    if (deviceInfo.getTitle().equals(priceInfo.getProductId())) {
                        PromotionInfo info = buildPromotion(priceInfo, deviceInfo);
                        // indexOf relies on PromotionInfo.equals to recognise an entry stored by
                        // an earlier sync.
                        int index = oldPromotions.indexOf(info);
                        if (index >= 0) {
                            //之前存在, 则保留阅读状态
                            PromotionInfo old = oldPromotions.get(index);
                            info.setReadState(old.getReadState());
                        } else {
                            // Only a promotion not seen before and not yet finished raises the
                            // UserSetting flag; a known promotion keeps its stored read state
                            // instead.
                            if(!info.isFinished()) {
                                UserSetting.getInstance().setFirstEnterOtherProfileOrMessageWhenNewAct(true);
                            }
                        }
                        promotionList.add(info);
                        // Removing the matched edge stops a later vertex with the same product id
                        // from reusing it. The break right after keeps the for-each iterator from
                        // advancing over the changed list.
                        deviceInfoList.remove(deviceInfo);
                        break;
                    }
                }
            }
            PromotionInfoDao promotionDao = getPromotionDao();
            // Rows are inserted or replaced, but stored promotions absent from this graph are not
            // deleted, so loadPromotions still returns them.
            if (ValueUtils.isNotEmpty(promotionList)) {
                try {
                    promotionDao.insertOrReplaceInTx(promotionList);
                } catch (Exception e) {
                    Logger2.logException(e);
                    // A write failure returns null, which callers cannot tell apart from the
                    // not-ready case.
                    return null;
                }
            }
            return promotionList;
        }
        return null;
    }

    /**
     * 更新推广信息
     * @param deviceInfo 接口返回的详细信息
     */
    public void updatePromotion(DeviceInfo deviceInfo) {
        // The stored entry is found by the detail's title, matched against the ProductId column,
        // the same pairing syncPromotionList uses. A detail with no stored entry is ignored.
        if (checkReady(true) && deviceInfo != null) {
            PromotionInfoDao promotionInfoDao = getPromotionDao();
            PromotionInfo promotionInfo = findPromotion(deviceInfo.getTitle());
            if (promotionInfo != null) {
                fillPromotion(promotionInfo, deviceInfo);
                try {
                    promotionInfoDao.update(promotionInfo);
                } catch (Exception ex) {
                    Logger2.logException(ex);
                }
            }
        }
    }

    /**
     * 填充推广信息记录中的属性
     * @param promotionInfo 推广信息记录
     * @param deviceInfo 接口返回的详细信息
     */
    private void fillPromotion(PromotionInfo promotionInfo, DeviceInfo deviceInfo) {
        if (deviceInfo == null || promotionInfo == null) {
            return;
        }
        // Plain fields are copied first. The PriceInfo set by buildPromotion is not touched, so an
        // update keeps it.
        promotionInfo.setType(deviceInfo.getType());
        promotionInfo.setCode(deviceInfo.getCode());
        promotionInfo.setTitle(deviceInfo.getTitle());
        promotionInfo.setBody(deviceInfo.getBody());
        promotionInfo.setUrl(deviceInfo.getUrl());
        promotionInfo.setSign(deviceInfo.getSign());
        // Each tag's numeric id selects one setter; e.g. a tag with id 4 sets vip to its value.
        // Unknown ids are skipped, and when an id repeats the last value wins.
        for (FieldInfo fieldInfo : deviceInfo.getInfo().getTagsList()) {
            switch (fieldInfo.getId()) {
                case 1:
                    promotionInfo.setSuperLike(fieldInfo.getValue());
                    break;
                case 2:
                    promotionInfo.setSuperChat(fieldInfo.getValue());
                    break;
                case 3:
                    promotionInfo.setNearby(fieldInfo.getValue());
                    break;
                case 4:
                    promotionInfo.setVip(fieldInfo.getValue());
                    break;
                case 5:
                    promotionInfo.setWvip(fieldInfo.getValue());
                    break;
                case 6:
                    promotionInfo.setHlv(fieldInfo.getValue());
                    break;
                case 7:
                    promotionInfo.setHtv(fieldInfo.getValue());
                    break;
                case 8:
                    promotionInfo.setWct(fieldInfo.getValue());
                    break;
                case 9:
                    promotionInfo.setMaf(fieldInfo.getValue());
                    break;
                case 10:
                    promotionInfo.setSuperBanner(fieldInfo.getValue());
                    break;
                case 11:
                    promotionInfo.setRecommendBanner(fieldInfo.getValue());
                    break;
                case 12:
                    promotionInfo.setMedalTips(fieldInfo.getValue());
                    break;
                case 13:
                    promotionInfo.setFunctionNormalChatLimit(fieldInfo.getValue());
                    break;
                case 14:
                    promotionInfo.setNormalChatTips(fieldInfo.getValue());
                    break;
                case 15:
                    promotionInfo.setSuperLikeTips(fieldInfo.getValue());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 填充推广信息记录中的属性
     * @param priceInfo 接口返回的简略信息
     * @param deviceInfo 接口返回的详细信息
     * @return 返回推广记录
     */
    private PromotionInfo buildPromotion(PriceInfo priceInfo, DeviceInfo deviceInfo) {
        // In syncPromotionList both arguments have already been dereferenced there, so this null
        // branch is not reached from that caller.
        if (priceInfo == null || deviceInfo == null) {
            return null;
        }
        PromotionInfo promotionInfo = new PromotionInfo();
        promotionInfo.setPriceInfo(priceInfo);
        fillPromotion(promotionInfo, deviceInfo);
        return promotionInfo;
    }

    /**
     * 从本地读取所有推广信息记录
     * @return 推广信息列表
     */
    public List<PromotionInfo> loadPromotions() {
        if (checkReady(true)) {
            PromotionInfoDao promotionInfoDao = getPromotionDao();
            // Unordered read of the full table; an empty result becomes null.
            List<PromotionInfo> infoList = promotionInfoDao.queryBuilder().build().list();
            if (ValueUtils.isNotEmpty(infoList)) {
                return infoList;
            }
        }
        return null;
    }

    /**
     * 读取当前活动的推广信息
     * @return 推广信息
     */
    public PromotionInfo getActivePromotion() {
        // loadPromotions already applies checkReady, so this method does not repeat it.
        List<PromotionInfo> activities = loadPromotions();
        if (!ValueUtils.isNotEmpty(activities)) {
            return null;
        }
        for (PromotionInfo info : activities) {
            // End time is compared in seconds: with the clock at 5,000,900 ms the cutoff is 5,000,
            // so an end time of 5,001 is active and 5,000 is not. The first qualifying entry in
            // query order is returned.
            if (!info.isFinished() && info.getTimeInfo().getEndTime() > System.currentTimeMillis() / 1000) {
                return info;
            }
        }
        return null;
    }

    /**
     * 根据商店编号查找推广信息
     * @param productId 商店编号
     * @return 推广信息
     */
    public PromotionInfo findPromotion(String productId) {
        if (checkReady(true) && !TextUtils.isEmpty(productId)) {
            PromotionInfoDao promotionInfoDao = getPromotionDao();
            // If several rows share a product id, only the first one found is returned.
            List<PromotionInfo> list = promotionInfoDao.queryBuilder().where(PromotionInfoDao.Properties.ProductId.eq(productId)).build().list();
            if (ValueUtils.isNotEmpty(list)) {
                return list.get(0);
            }
        }
        return null;
    }

    /**
     * 保存收到礼物的统计信息, 覆盖
     * @param statistic 礼物统计信息
     * @param activityId 活动编号
     */
    public void saveRecvGifts(List<ProductDetail> statistic, String activityId) {
        // Needs a non-empty list and activity id. Existing rows for the activity are removed
        // first, so the call overwrites rather than appends.
        if (checkReady(true) && ValueUtils.isNotEmpty(statistic) && !TextUtils.isEmpty(activityId)) {
            List<RecvGiftStatistics> oldStatistics = loadRecvGifts(activityId);
            RecvGiftStatisticsDao statisticsDao = getRecvGiftDao();
            if (ValueUtils.isNotEmpty(oldStatistics)) {
                try {
                    statisticsDao.deleteInTx(oldStatistics);
                } catch (Exception e) {
                    Logger2.logException(e);
                    // If the old rows cannot be deleted the method stops before inserting, so the
                    // stored statistics stay as they were instead of being doubled.
                    return;
                }
            }
            List<RecvGiftStatistics> statisticsList = new ArrayList<>();
            for (ProductDetail detail : statistic) {
                // Creates one row per ProductDetail, each tagged with the activity id so that
                // loadRecvGifts can find it.
                RecvGiftStatistics statistics = new RecvGiftStatistics();
                statistics.setActivityId(activityId);
                statistics.setDetail(detail);
                statisticsList.add(statistics);
            }
            if (ValueUtils.isNotEmpty(statisticsList)) {
                try {
                    // Delete and insert run in separate transactions, so a failure here leaves the
                    // activity with no statistics at all.
                    statisticsDao.insertInTx(statisticsList);
                } catch (Exception e) {
                    Logger2.logException(e);
                }
            }
        }
    }

    /**
     * 加载某个活动收到的礼物统计（从本地缓存读取, 所以可能不准确）
     * @param activityId 活动编号
     * @return 礼物统计列表
     */
    public List<RecvGiftStatistics> loadRecvGifts(String activityId) {
        if (checkReady(true) && !TextUtils.isEmpty(activityId)) {
            RecvGiftStatisticsDao statisticsDao = getRecvGiftDao();
            // Filters on ActivityId. Returns null for no rows, for an empty id, or when not ready.
            List<RecvGiftStatistics> statistics = statisticsDao.queryBuilder().where(RecvGiftStatisticsDao.Properties.ActivityId.eq(activityId)).build().list();
            if (ValueUtils.isNotEmpty(statistics)) {
                return statistics;
            }
        }
        return null;
    }

}
