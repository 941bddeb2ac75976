/*
 * Holds one row of RECV_GIFT_STATISTICS: a row id, the activityId string and a ProductDetail kept
 * only as its serialized bytes. setDetail and getProductDetail convert between the message and
 * those bytes, and getGift matches the parsed detail by name against the goods list from
 * GiftGoodsCache.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.dorratec.db.helper.GiftGoodsCache;
import com.lorlerex.network.proto.ProductDetail;
// KEEP INCLUDES END

/**
 * Entity of RecvGiftStatisticsDao, table RECV_GIFT_STATISTICS. One gift product a user has received; activityId holds that user's uin.
 */
public class RecvGiftStatistics {

    private Long id;
    private String activityId;
    /**
     * Only these bytes are kept; every getProductDetail call parses a new ProductDetail from them.
     */
    private byte[] detailData;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public RecvGiftStatistics() {
    }

    public RecvGiftStatistics(Long id, String activityId, byte[] detailData) {
        this.id = id;
        this.activityId = activityId;
        this.detailData = detailData;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getActivityId() {
        return activityId;
    }

    public void setActivityId(String activityId) {
        this.activityId = activityId;
    }

    public byte[] getDetailData() {
        return detailData;
    }

    public void setDetailData(byte[] detailData) {
        this.detailData = detailData;
    }

    // KEEP METHODS - put your custom methods here
    public void setDetail(ProductDetail detail) {
        // Passing null clears the bytes, so the DETAIL column is written as NULL on the next save.
        this.detailData = detail == null ? null : detail.toByteArray();
    }

    public ProductDetail getProductDetail() {
        try {
            // Any parse exception is swallowed, so corrupt bytes and absent bytes both come back
            // as null.
            return detailData == null ? null : ProductDetail.parseFrom(detailData);
        } catch (Exception e) {
            return null;
        }
    }

    /** The gift goods of this product, found by name; an empty one when it is not in the list. */
    public GiftGoods getGift() {
        // Never returns null: an unparsable detail, a null list, a null name or no equal name all
        // end in a new GiftGoods; names must match exactly, and the first match wins.
        ProductDetail detail = getProductDetail();
        java.util.List<GiftGoods> goods = GiftGoodsCache.getInstance().loadGoods();
        if (detail != null && goods != null) {
            for (GiftGoods item : goods) {
                if (detail.getName() != null && detail.getName().equals(item.getName())) {
                    return item;
                }
            }
        }
        return new GiftGoods();
    }
    // KEEP METHODS END

}
