/*
 * Holds one row of PROMOTION_INFO as 25 plain fields, plus helpers that read the serialized
 * PriceInfo kept in priceData and expose some string columns under other names. setPriceInfo keeps
 * productId in step with the price data. productId is the identity used by equals and hashCode,
 * and it is the key getGift looks up in GiftGoodsCache. getPriceInfo parses the bytes on every
 * call and caches nothing, so isFinished and getTimeInfo always see the current priceData.
 */
package com.dorratec.db.generated;

// KEEP INCLUDES - put your custom includes here
import com.dorratec.db.helper.GiftGoodsCache;
import com.lorlerex.network.proto.PriceInfo;
// KEEP INCLUDES END

/**
 * Entity of PromotionInfoDao, table PROMOTION_INFO. One promotion offered by the server.
 */
public class PromotionInfo {

    /**
     * Null until the row is inserted; PromotionInfoDao.updateKeyAfterInsert then sets it to the
     * row id.
     */
    private Long id;
    /**
     * Serves as the identity in equals and hashCode. Changing it, directly or through
     * setPriceInfo, while the object is in a hash-based collection leaves it filed under the old
     * hash.
     */
    private String productId;
    private Integer type;
    private Integer code;
    private String title;
    private String body;
    private String url;
    private String sign;
    private String superLike;
    private String superChat;
    private String nearby;
    private String vip;
    private String wvip;
    private String hlv;
    private String htv;
    private String wct;
    private String maf;
    private String superBanner;
    private String recommendBanner;
    private String medalTips;
    private String functionNormalChatLimit;
    private String normalChatTips;
    private String superLikeTips;
    /**
     * Holds the serialized PriceInfo message, stored in the PRICE_INFO column.
     */
    private byte[] priceData;
    private Integer readState;

    // KEEP FIELDS - put your custom fields here
    // KEEP FIELDS END

    public PromotionInfo() {
    }

    /**
     * Called by PromotionInfoDao.readEntity in column order; any argument may be null when its
     * column is NULL.
     */
    public PromotionInfo(Long id, String productId, Integer type, Integer code, String title, String body, String url, String sign, String superLike, String superChat, String nearby, String vip, String wvip, String hlv, String htv, String wct, String maf, String superBanner, String recommendBanner, String medalTips, String functionNormalChatLimit, String normalChatTips, String superLikeTips, byte[] priceData, Integer readState) {
        this.id = id;
        this.productId = productId;
        this.type = type;
        this.code = code;
        this.title = title;
        this.body = body;
        this.url = url;
        this.sign = sign;
        this.superLike = superLike;
        this.superChat = superChat;
        this.nearby = nearby;
        this.vip = vip;
        this.wvip = wvip;
        this.hlv = hlv;
        this.htv = htv;
        this.wct = wct;
        this.maf = maf;
        this.superBanner = superBanner;
        this.recommendBanner = recommendBanner;
        this.medalTips = medalTips;
        this.functionNormalChatLimit = functionNormalChatLimit;
        this.normalChatTips = normalChatTips;
        this.superLikeTips = superLikeTips;
        this.priceData = priceData;
        this.readState = readState;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSuperLike() {
        return superLike;
    }

    public void setSuperLike(String superLike) {
        this.superLike = superLike;
    }

    public String getSuperChat() {
        return superChat;
    }

    public void setSuperChat(String superChat) {
        this.superChat = superChat;
    }

    public String getNearby() {
        return nearby;
    }

    public void setNearby(String nearby) {
        this.nearby = nearby;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getWvip() {
        return wvip;
    }

    public void setWvip(String wvip) {
        this.wvip = wvip;
    }

    public String getHlv() {
        return hlv;
    }

    public void setHlv(String hlv) {
        this.hlv = hlv;
    }

    public String getHtv() {
        return htv;
    }

    public void setHtv(String htv) {
        this.htv = htv;
    }

    public String getWct() {
        return wct;
    }

    public void setWct(String wct) {
        this.wct = wct;
    }

    public String getMaf() {
        return maf;
    }

    public void setMaf(String maf) {
        this.maf = maf;
    }

    public String getSuperBanner() {
        return superBanner;
    }

    public void setSuperBanner(String superBanner) {
        this.superBanner = superBanner;
    }

    public String getRecommendBanner() {
        return recommendBanner;
    }

    public void setRecommendBanner(String recommendBanner) {
        this.recommendBanner = recommendBanner;
    }

    public String getMedalTips() {
        return medalTips;
    }

    public void setMedalTips(String medalTips) {
        this.medalTips = medalTips;
    }

    public String getFunctionNormalChatLimit() {
        return functionNormalChatLimit;
    }

    public void setFunctionNormalChatLimit(String functionNormalChatLimit) {
        this.functionNormalChatLimit = functionNormalChatLimit;
    }

    public String getNormalChatTips() {
        return normalChatTips;
    }

    public void setNormalChatTips(String normalChatTips) {
        this.normalChatTips = normalChatTips;
    }

    public String getSuperLikeTips() {
        return superLikeTips;
    }

    public void setSuperLikeTips(String superLikeTips) {
        this.superLikeTips = superLikeTips;
    }

    public byte[] getPriceData() {
        return priceData;
    }

    /**
     * The bytes are stored as given, and productId is not updated here, unlike in setPriceInfo.
     */
    public void setPriceData(byte[] priceData) {
        this.priceData = priceData;
    }

    public Integer getReadState() {
        return readState;
    }

    public void setReadState(Integer readState) {
        this.readState = readState;
    }

    // KEEP METHODS - put your custom methods here
    /** Stores the price info and takes the product id from it. */
    public void setPriceInfo(PriceInfo priceInfo) {
        // A null priceInfo clears both fields, so the promotion then matches no gift and is equal
        // to no other promotion.
        this.priceData = priceInfo == null ? null : priceInfo.toByteArray();
        this.productId = priceInfo == null ? null : priceInfo.getProductId();
    }

    public PriceInfo getPriceInfo() {
        try {
            // A parse failure gives null, the same as when no bytes are stored, so callers cannot
            // tell the two cases apart.
            return priceData == null ? null : PriceInfo.parseFrom(priceData);
        } catch (Exception e) {
            return null;
        }
    }

    /** The price info, which holds the end time (seconds). */
    public PriceInfo getTimeInfo() {
        // Gives the same result as getPriceInfo, including null when no price data is stored or it
        // cannot be parsed.
        return getPriceInfo();
    }

    public boolean isFinished() {
        PriceInfo info = getPriceInfo();
        // The end time is in seconds, so the clock is divided down from milliseconds. A promotion
        // counts as finished at its end second, and also when the price info is missing or
        // unreadable. Example: an end time of 1000 and a clock of 1000500 ms gives 1000 <= 1000,
        // so the promotion is finished.
        return info == null || info.getEndTime() <= System.currentTimeMillis() / 1000;
    }

    /** The promotion itself, which holds the detail url. */
    public PromotionInfo getDetail() {
        // Returns this same object, so any change made through the result changes this promotion.
        return this;
    }

    public String getDescription() {
        return body;
    }

    // The server's field values (keys 1 to 15) carry the promotion's texts and pictures.
    public String getSpecRoseGifUrl() {
        return superChat;
    }

    public int getPromotionCount() {
        try {
            // Example: "12" gives 12, while null or text such as "12a" gives 0.
            return nearby == null ? 0 : Integer.parseInt(nearby);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Each of these getters returns a column under another name, and the column decides the value;
     * getIconUrl, for instance, returns SUPER_BANNER.
     */
    public String getIconUrl() {
        return superBanner;
    }

    public String getImageUrl() {
        return recommendBanner;
    }

    public String getThumbnailUrl() {
        return medalTips;
    }

    public String getHighlightText() {
        return superLikeTips;
    }

    public String getDescriptionSuffix() {
        return normalChatTips;
    }

    public String getCoinsText() {
        return functionNormalChatLimit;
    }

    /** The gift goods sold by this promotion, or null when it is not in the goods list. */
    public GiftGoods getGift() {
        // Loads the goods list on every call and returns the first entry whose goods id equals
        // productId. A null productId or a null list gives null.
        java.util.List<GiftGoods> goods = GiftGoodsCache.getInstance().loadGoods();
        if (goods != null) {
            for (GiftGoods item : goods) {
                if (productId != null && productId.equals(item.getGoodsId())) {
                    return item;
                }
            }
        }
        return null;
    }

    /** Promotions are the same when their product ids are. */
    @Override
    public boolean equals(Object o) {
        // A null productId makes this false for every argument, while hashCode then returns 0.
        return o instanceof PromotionInfo && productId != null && productId.equals(((PromotionInfo) o).productId);
    }

    @Override
    public int hashCode() {
        return productId == null ? 0 : productId.hashCode();
    }
    // KEEP METHODS END

}
