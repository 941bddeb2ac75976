package com.dorratec.gift;

import android.support.v7.widget.RecyclerView;

import com.dorratec.gift.ranklist.RankItem;
import com.dorratec.ui.refreshableview.ItemBinder;

import org.greenrobot.eventbus.EventBus;

/**
 * 礼物排行条目点击监听器
 */
class GiftItemClickListener implements ItemBinder<RankItem> {
    final GiftRankTabs outer;

    //构造函数
    GiftItemClickListener(GiftRankTabs outer) {
        this.outer = outer;
    }

    /**
     * The holder and position are ignored. Only the bound RankItem goes into the
     * GiftItemWrapper.
     */
    @Override
    public void onItemClick(RecyclerView.ViewHolder holder, int position, RankItem item) {
        EventBus.getDefault().post(new GiftItemWrapper(item));
    }
}
