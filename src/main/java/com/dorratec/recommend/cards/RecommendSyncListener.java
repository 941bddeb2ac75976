/*
 * Handles a recommendation sync response for RecommendManager, writing its syncStatus and
 * tipMessage and saving received cards through RecommendHelper. A non-zero cmd or a server tip
 * ends handling early with status 3. Otherwise cards are saved, an empty result becomes status 3
 * with a no-recommend tip, and the more flag starts another sync. Every outcome posts a refresh
 * event, including a failure, which sets status 4.
 */
package com.dorratec.recommend.cards;

import com.dorratec.db.helper.RecommendHelper;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.proto.CmdItem;
import com.lorlerex.network.proto.RecommendCard;
import com.lorlerex.network.proto.RecommendList;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.queue.ResponseCallback;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.SocketStatus;
import com.libs.proto.core.MsgBodyBytes;
import com.spa.dorratec.R;

import java.util.ArrayList;

class RecommendSyncListener extends ResponseCallback<RecommendList> {

    final RecommendManager owner;

    public RecommendSyncListener(RecommendManager manager) {
        super(new RecommendList());
        owner = manager;
    }

    @Override
    public void onResponse(
            Packet<?> msg,
            ResponseInfo resp,
            CmdItem req,
            RecommendList data,
            boolean more,
            int cmd) {
        // Status 2 and a cleared tip are the defaults, so a tip from an earlier response does not
        // linger.
        owner.syncStatus = 2;
        owner.tipMessage = null;

        if (cmd != 0) {
            owner.tipMessage = ResourceHelper.getString(R.string.recommend_background_tips_timezone_invalid);
        } else {
            // 读取服务器下发的提示
            MsgBodyBytes extInf = resp.getExtInfo();
            if (extInf != null) {
                owner.tipMessage = extInf.asString();
                // An empty server string counts as no tip.
                if (owner.tipMessage.isEmpty()) {
                    owner.tipMessage = null;
                }
            }
        }

        // With a tip, no cards are saved and the status becomes 3, so syncRecommend(false) will
        // not send again.
        if (owner.tipMessage != null) {
            owner.syncStatus = 3;
            owner.postRefreshEvent();
            return;
        }
        boolean valid = data != null && !data.getItems().isEmpty();
        if (!valid) {
            Logger2.log("already play over~");
            owner.tipMessage = ResourceHelper.getString(R.string.recommend_background_tips_no_recommend);
        }
        ArrayList<RecommendCard> items = new ArrayList<RecommendCard>();
        if (data != null) {
            for (RecommendCard i : data.getItems()) {
                items.add(i);
            }
        }

        // The token and request are cached when no items came or when saving succeeded; a failed
        // save skips caching.
        if (!valid || RecommendHelper.getInstance().saveRecommends(items)) {
            UserSetting.getInstance().putCachedUser(resp.getToken(), req);
        }

        if (items.isEmpty()) {
            owner.tipMessage = ResourceHelper
                    .getString(R.string.recommend_background_tips_no_recommend);
            owner.syncStatus = 3;
        }

        // syncRecommend(true) can set the status back to 1 even after the empty check set 3, and
        // it posts its own refresh before the final one here.
        if (more) {
            Logger2.log("RecommendManager", "服务器喊我继续拉的");
            owner.syncRecommend(true);
        }
        owner.postRefreshEvent();
    }

    @Override
    public void onFailed(Packet<?> p, SocketStatus cmd) {
        // Unlike status 3, status 4 lets a later syncRecommend(false) send again.
        owner.syncStatus = 4;
        Logger2.log("RecommendManager", "拉取推荐列表失败:" + cmd);
        owner.postRefreshEvent();
    }
}
