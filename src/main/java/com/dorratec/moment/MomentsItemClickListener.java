/*
 * Click callbacks for moment rows. MomentsAdapter hands one instance to each MomentItemView
 * through setMomentsItemOnClickListener when it binds the row.
 */
package com.dorratec.moment;

import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentLiker;

public interface MomentsItemClickListener {
    void onInviteResult(boolean isSuccess, String errorCode);
    void onMomentClick(MomentDetail moment);
    void onShareClick(MomentDetail moment);
    void onCommentClick(MomentDetail moment);
    void onLikeClick(MomentDetail moment);
    void onNoMoreItemClick(MomentLiker liker);
}
