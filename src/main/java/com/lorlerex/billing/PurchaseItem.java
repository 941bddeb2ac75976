/*
 * Describes one product from either of two sources, a server GoodsItem or a store StoreSkuInfo,
 * with each constructor filling just one. The product id prefers store data and falls back to
 * server tag 14. The number prefers server data and falls back to PurchaseHelper's index lookup.
 * Either source may be null, so every accessor checks before use.
 */
package com.lorlerex.billing;

import com.lorlerex.common.ProtoFormatter;
import com.lorlerex.network.proto.FieldInfo;
import com.lorlerex.network.proto.GoodsItem;
import com.libs.billing.util.StoreSkuInfo;

import java.util.Iterator;

/**
 * <p>getName:PurchaseItem</p>
 * 商品信息
 *
 */
public class PurchaseItem {

    /**
     * 服务器返回的数据
     */
    public GoodsItem purchaseData = null;
    /**
     * 商店中查询获取的数据
     */
    public StoreSkuInfo skuDetails = null;

    public PurchaseItem(GoodsItem item){
        this.purchaseData = item;
    }

    public PurchaseItem(StoreSkuInfo details){
        this.skuDetails = details;
    }

    /**
     * 获取商品id
     * @return
     */
    public String getProductId(){
        return this.skuDetails!=null ? this.skuDetails.getSku() : this.getValueByKey(14);
    }
    /**
     * 获取商品编号
     * @return
     */
    public int getQuantity(){
        return this.purchaseData==null ? PurchaseHelper.getInstance().getProductIdIndex(this):this.purchaseData.getItemId();
    }
    /**
     * 通过key值获取对应的value值
     * @param key
     * @return
     */
    public String getValueByKey(int key){
        if(this.purchaseData!=null && this.purchaseData.getTagsList()!=null){
            // Linear scan that returns the first tag whose id equals key. Example: tags
            // (3,"a"),(14,"x") with key 14 give "x". It returns null when there is no server data,
            // no tag list or no match.
            Iterator iter = this.purchaseData.getTagsList().iterator();
            while(iter.hasNext()){
                FieldInfo field = (FieldInfo)iter.next();
                if(field.getId()==key){
                    return field.getValue();
                }
            }
        }
        return null;
    }
    /**
     * 是否为订阅服务(月卡等)
     * @return
     */
    public boolean isSubscription(){
        // A store type of "subs" wins; otherwise a server item id of 1005 also marks a
        // subscription.
        if(this.skuDetails!=null && "subs".equals(this.skuDetails.getType())){
            return true;
        } else {
            return this.purchaseData!=null && this.purchaseData.getItemId()==1005;
        }
    }

    @Override
    public String toString(){
        StringBuilder sb = new StringBuilder();
        if(this.purchaseData!=null){
            sb.append(ProtoFormatter.formatGoods(this.purchaseData));
        }
        if(this.skuDetails!=null){
            // The comma goes only between the two parts, so an item with one source prints no
            // separator and one with neither prints an empty string.
            if(sb.length()>0)sb.append(",");
            sb.append(this.skuDetails.toString());
        }
        return sb.toString();
    }
}
