/*
 * Result callback for a detail fetch; both outcomes carry the uid the request was made for.
 */
package com.dorratec.recommend.cards;

import com.lorlerex.network.proto.UserProfile;

import java.util.List;

public interface RecommendDetailCallback {

    public void onDetailFailed(String uid);

    public void onDetailLoaded(String uid, List<UserProfile> data);
}
