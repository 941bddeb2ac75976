package com.lorlerex.billing;

import com.lorlerex.network.proto.SessionRecord;

/**
 * <p>getName:ResultListener</p>
 * 购买结果的监听器
 *
 */
public interface ResultListener {

    /**
     * 操作完成的回调
     * @param response
     */
    void onResult(SessionRecord response);
}
