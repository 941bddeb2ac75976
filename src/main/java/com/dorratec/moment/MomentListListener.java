/*
 * Callback that receives the moment list fetched from the server, plus a continuation flag.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;

import java.util.List;

public interface MomentListListener {
    /**
     * 监听器返回时光列表(拉服务端的数据)
     */
    void onListLoaded(List<MomentRecord> list, boolean isContinue);
}
