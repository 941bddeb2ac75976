/*
 * Coordinates moment data: it reads and writes records through MomentsDaoHelper, builds requests
 * with PacketBuilder, sends them through NetworkManager, and posts sorted, grouped results on
 * EventBus. The request callbacks keep it as their owner and report back through its post methods
 * and syncFromIndex. load registers for push key 15 and for sync and user events. onUserDataReady
 * calls markFailed, onSynced resends pending likes, comments and failed uploads, and onDone drops
 * the sync and user listeners.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.db.helper.MomentsDaoHelper;
import com.dorratec.main.NotifyCountManager;
import com.dorratec.main.window.PageId;
import com.dorratec.moment.results.MomentPageResult;
import com.dorratec.moment.results.MomentPageResultAlt;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.profile.ProfileManager;
import com.dorratec.user.SyncListener;
import com.dorratec.user.SyncQueueManager;
import com.dorratec.utils.ShareStatusHelper;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.boot.LocationHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.FileUtils;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.RunnableExecutor;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.ImageUploader;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PacketResult;
import com.lorlerex.network.PushHandler;
import com.lorlerex.network.ResultCode;
import com.lorlerex.network.proto.AccountInfo;
import com.lorlerex.network.proto.CodeList;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.IntValue;
import com.lorlerex.network.proto.MomentComment;
import com.lorlerex.network.proto.MomentDetail;
import com.lorlerex.network.proto.MomentDetailResponse;
import com.lorlerex.network.proto.MomentLiker;
import com.lorlerex.network.proto.PushResponse;
import com.lorlerex.network.proto.RequestInfo;
import com.lorlerex.network.proto.TimedHeader;
import com.lorlerex.network.socket.Packet;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * 时光数据管理中心
 */
public class MomentsDataManager implements SyncListener, UserSwitchListener, LoadStep, CompletionListener, PushHandler {
    /**
     * Lazily created single instance; every callback reaches it through its owner field.
     */
    private static MomentsDataManager instance = null;

    private MomentsDataManager() {
    }

    /**
     * The first null check skips locking once the instance exists; the second, inside the lock,
     * stops two threads that both passed the first from each creating one.
     */
    public static MomentsDataManager getInstance() {
        if (instance == null) {
            synchronized (MomentsDataManager.class) {
                if (instance == null) {
                    instance = new MomentsDataManager();
                }
            }
        }
        return instance;
    }

    /**
     * 排序单个时光的子item(点赞&评论列表)
     *
     * @param record 记录
     */
    public static void sortSubItems(MomentRecord record) {
        // A null record is ignored, and each sub-list is sorted in place only when it is present
        // and non-empty.
        if (record != null) {
            //为评论项排序
            if (record.getDetail().getPraises() != null && !record.getDetail().getPraises().isEmpty()) {
                // Praises go by priority, highest first, then newest first at equal priority.
                Collections.sort(record.getDetail().getPraises(), new FeedItemOrderComparator());
            }

            //为赞排序
            if (record.getDetail().getLikers() != null && !record.getDetail().getLikers().isEmpty()) {
                // Likers go newest first by time.
                Collections.sort(record.getDetail().getLikers(), new ByCreateTimeComparator());
            }
        }
    }

    /**
     * 按照模式排序
     *
     * @param items
     * @param status
     */
    public static void sortByMode(List<MomentRecord> items, int status) {
        // Mode 3 orders by creation time, newest first; other modes put groupable records first,
        // ordered by a per-mode index. Each record's sub-lists are sorted afterwards.
        if (items != null && !items.isEmpty()) {
            //进行排序操作
            Collections.sort(items, new MomentSortComparator(status));

            //为记录的子项进行排序
            for (MomentRecord item : items) {
                sortSubItems(item);
            }
        }
    }

    /**
     * 为评论列表升序排序(TimeOrderComparator)
     * 旧的在上面
     *
     * @param items
     */
    public static void sortFeedAscending(List<MomentComment> items) {
        // Ascending means the oldest comment ends up first.
        sortFeed(true, items);
    }

    public static void sortFeed(boolean ascending, List<MomentComment> items) {
        //按时间进行排序
        if (ValueUtils.isNotEmpty(items)) {
            Collections.sort(items, new TimeOrderComparator(ascending));
        }
    }

    /**
     * 分页加载时光数据
     *
     * @param pageId
     * @param position
     * @param status
     */
    public void loadPage(PageId pageId, final int position, final int status) {
        // Returns at once; the page arrives later as an EventBus event posted from
        // MomentPageCallback.
        RunnableExecutor.getInstance().submit(new PageLoadTask(this, position, status, pageId));
    }

    /**
     * A retry resets the stored record to status 1; a first send creates the local record with the
     * resolved location. The draft is posted before any send starts.
     */
    void sendDraft(final MomentDraft draft, final boolean isRetry) {
        MomentRecord record = null;
        try {
            if (isRetry) {
                record = MomentsDaoHelper.getInstance().updateStatus(draft.itemId, 1);
            } else {
                //保存或更新草稿
                record = MomentsDaoHelper.getInstance().createLocalMoment(draft, LocationHelper.getInstance().resolveLocation(false));
            }
            //更新草稿的状态
            postDraftChanged(draft);
            //发送草稿
            if (!FileUtils.fileExists(draft.filePath)) {
                //没有本地图片，直接发送
                if (record != null) {
                    // With no local image the record is queued at once and SendProgressCallback
                    // tracks it; a null record sends nothing.
                    NetworkManager.getInstance().enqueueSync(new MomentPostRequest(this, buildPacketFromItem(record), new SendProgressCallback(this, draft, record)));//发送时光的请求
                }
            } else {//上传图片
                // With an image, the file is uploaded first and MomentImageUploadCallback takes
                // over from there.
                ImageUploader.sendPicture(new File(draft.filePath), new MomentImageUploadCallback(this, draft, new AccountInfo(), draft.filePath), 1);// 发送图片

            }
        } catch (Exception e) {
            // Any exception ends the send; it is printed and not rethrown, leaving the draft as
            // last posted.
            e.printStackTrace();
        }
    }

    /**
     * 加载群组的分页，从本地中读取
     *
     * @return
     */
    public List<List<MomentRecord>> loadGroupedPage(int status) {
        // status picks both the stored moments and the sort mode used before grouping.
        List<MomentRecord> items = MomentsDaoHelper.getInstance().getPendingMoments(status);
        sortByMode(items, status);
        List<List<MomentRecord>> mode = groupItems(items);

        return mode;
    }

    /**
     * 对时光进行分组
     *
     * @param items
     * @return
     */
    public static List<List<MomentRecord>> groupItems(List<MomentRecord> items) {
        // Example: A (groupable), B, C (groupable), D give [[A, C], [B], [D]]. The result is never
        // null; empty input gives an empty list.
        List<List<MomentRecord>> groups = new ArrayList<List<MomentRecord>>();
        if (ValueUtils.isNotEmpty(items)) {
            List<MomentRecord> instantMoment = null;
            for (int i = 0, size = ValueUtils.sizeOf(items); i < size; i++) {
                MomentRecord item = items.get(i);
                //可以进行分组
                if (item.isGroupable()) {
                    if (instantMoment == null) {
                        instantMoment = new ArrayList<MomentRecord>();
                    }
                    instantMoment.add(item);
                } else {//添加到列表中
                    // Each non-groupable record becomes its own fixed-size one-item list, kept in
                    // input order.
                    groups.add(Arrays.asList(item));
                }
            }
            //可分组的时光放在最前面
            if (instantMoment != null) {
                // Inserted at index 0, so the groupable group leads even when its items came later
                // in the input.
                groups.add(0, instantMoment);
            }
        }
        return groups;
    }

    /**
     * 加载某个人的时光项
     *
     * @param uin
     * @return
     */
    public List<MomentRecord> loadItems(String uin) {
        // One user's moments, sorted newest first, with their sub-lists sorted too.
        List<MomentRecord> items = MomentsDaoHelper.getInstance().findByUin(uin);
        sortItems(items);
        return items;
    }

    public void sortItems(List<MomentRecord> items) {
        if (items != null) {
            //排序记录
            Collections.sort(items, new ByTimeDescComparator(this));
            //排序子项
            for (MomentRecord record : items) {
                sortSubItems(record);
            }
        }
    }

    /**
     * 删除项目
     *
     * @param momentId
     */
    public void deleteItem(String momentId) {
        //获得记录
        MomentRecord record = MomentsDaoHelper.getInstance().findMoment(momentId);
        // An unknown id does nothing. The record is marked 3, the delete is queued, and the
        // removal is posted before the server answers; DraftPublishCallback then deletes it
        // locally or marks it 4.
        if (record != null) {
            //获得真实的记录
            MomentDetail item = record.getDetail();
            //更新删除状态
            MomentsDaoHelper.getInstance().updateStatus(momentId, 3);
            //发送删除的请求
            NetworkManager.getInstance().enqueueSync(new MomentPostRequest(this, buildPacket(item), new DraftPublishCallback(this, item, new MomentDetailResponse())));
            //本地数据处理
            postItemRemoved(record);
            //更新显示个数
            NotifyCountManager.getInstance().refreshCount(1);
        }
    }

    public MomentRecord getItem(String id) {
        return MomentsDaoHelper.getInstance().findMoment(id);
    }

    /**
     * 拉取服务端的时光列表
     * @param position
     * @param listener
     * @return
     */
    public MsgPacket fetchMomentList(int position, MomentListListener listener) {
        // The position travels as an IntValue body, and MomentListCallback hands the result to the
        // listener. The packet is sent only when built and is returned either way, so it may be
        // null.
        IntValue intValue = new IntValue();
        intValue.setValue(position);
        MsgPacket packet = PacketBuilder.makeMomentOpPacket(new MomentListCallback(this, new CodeList(), listener), intValue);
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }
        return packet;
    }

    /**
     * 从远程加载详情
     * 拉取单个时光的数据
     * @param momentId
     * @param back
     * @param curHead
     * @param callback
     * @return
     */
    public MsgPacket fetchDetail(String momentId, int back, long curHead, CommentLoadCallback callback) {
        //请求某个时光最新的点赞&评论列表
        MsgPacket packet = PacketBuilder.makeGetMomentNewestPacket(new DetailRequestCallback(this, callback), momentId, back, curHead);
        // Sent only when built; DetailRequestCallback stores the reply and calls the callback only
        // on failure.
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }
        return packet;
    }



    /**
     * 上传评论数据
     *
     * @param commentItem
     * @param dstUin
     * @param momentId
     */
    public void uploadItem(MomentComment commentItem, String dstUin, long momentId) {
        //数据库添加评论记录
        MomentRecord record = MomentsDaoHelper.getInstance().addPraise(commentItem, dstUin);
        // The comment is stored and posted before the packet is sent; ItemUpdateCallback later
        // stores the reply's location. Share status is cleared only when a packet was built.
        postItemAdded(record);
        //新建评论包
        final MsgPacket request = PacketBuilder.makeCommentMomentsPacket(commentItem, dstUin, momentId, new ItemUpdateCallback(this, commentItem.getMomentId()));
        if (request != null) {
            ShareStatusHelper.onClear();
            NetworkManager.getInstance().send(request);
        }
    }

    /**
     * 发布点赞
     *
     * @param isPraise
     */
    public void publishItem(boolean isPraise, String destUin) {
        //封装点赞对象
        MomentLiker liker = new MomentLiker();
        // The id joins the uin and the current millis, so uin "100" with millis 42 gives "10042".
        // Type is 1 for a praise and 3 otherwise. Only the local record and the posted event
        // change here; no packet is sent.
        liker.setUserInfo(ProfileManager.getInstance().getProfileBundle());
        liker.setUin(UserManager.getInstance().getUin());
        long cur = System.currentTimeMillis();
        liker.setId(UserManager.getInstance().getUin() + "" + cur);
        liker.setCreateTime(cur);
        liker.setType(isPraise ? 1 : 3);
        //更新本地数据并刷新时光界面
        MomentRecord item = MomentsDaoHelper.getInstance().addComment(liker, destUin);
        postItemAdded(item);
    }

    public void syncPendingItems() {
        // A null list ends the call; each pending entry goes out as a like packet whose
        // MomentStatusCallback is keyed by the entry's name.
        List<RequestInfo> pendingReplies = MomentsDaoHelper.getInstance().getPendingReplies();
        if (pendingReplies == null) {
            return;
        }
        for (int i = 0; i < pendingReplies.size(); i++) {
            final MsgPacket request = PacketBuilder.makeLikeMomentPacket(new MomentStatusCallback(this, pendingReplies.get(i).getName()), pendingReplies.get(i));
            if (request != null) {
                NetworkManager.getInstance().send(request);
            }
        }
    }

    public void syncPendingReplies() {
        // Each stored comment request is resent, and its ItemUpdateCallback is keyed by the
        // header's moment id.
        List<TimedHeader> currentPendingRequests = MomentsDaoHelper.getInstance().getPendingCommentRequests();
        if (currentPendingRequests == null) {
            return;
        }
        for (int i = 0; i < currentPendingRequests.size(); i++) {
            final MsgPacket request = PacketBuilder.makeCommentPacket(currentPendingRequests.get(i), new ItemUpdateCallback(this, currentPendingRequests.get(i).getHeader().getMomentId()));
            if (request != null) {
                NetworkManager.getInstance().send(request);
            }
        }
    }

    /**
     * 恢复上传状态
     */
    public void resumeUploads() {
        //获取发送失败的Item
        List<MomentRecord> failedItems = MomentsDaoHelper.getInstance().getFailedMoments();
        // Each failed moment is rebuilt into a draft and resent through the retry path, which sets
        // its stored status to 1; the status 3 and progress 0 set here only touch the draft
        // object.
        if (failedItems == null) {
            return;
        }
        //重新发送数据
        for (MomentRecord item : failedItems) {
            final String filePath = item.getFilePath();
            final MomentDraft draft = new MomentDraft();
            draft.filePath = filePath;
            draft.status = 3;
            draft.itemId = item.getItemId();
            draft.progress = 0;
            draft.remoteId = item.getDetail().getSummary();
            sendDraft(draft, true);
        }
    }

    public void removeAndRefresh(String uin) {
        // After the deletion all three page statuses are read back from local storage and posted
        // as local pages.
        MomentsDaoHelper.getInstance().deleteByUin(uin);
        //重新加载本地的各个分页
        postLocalPage(MomentsDaoHelper.getInstance().getPendingMoments(1), 1);
        postLocalPage(MomentsDaoHelper.getInstance().getPendingMoments(2), 2);
        postLocalPage(MomentsDaoHelper.getInstance().getPendingMoments(3), 3);
    }

    public int getNewCount() {
        return MomentsDaoHelper.getInstance().getTotalUnreadCount();
    }

    /**
     * Mutates the passed detail: its status becomes 3 before it is wrapped for the delete request.
     */
    final MomentDetailResponse buildPacket(final MomentDetail draft) {
        MomentDetailResponse packet = new MomentDetailResponse();
        draft.setStatus(3);
        packet.addDetail(draft);
        return packet;
    }

    /**
     * Remote and local pages share the same sorting and grouping and differ only in the event type
     * posted.
     */
    public void postRemotePage(List<MomentRecord> transformed, int status) {
        sortByMode(transformed, status);
        EventBus.getDefault().post(new MomentPageResult(status, groupItems(transformed)));
    }

    public void postLocalPage(List<MomentRecord> result, int status) {
        sortByMode(result, status);
        EventBus.getDefault().post(new MomentPageResultAlt(status, groupItems(result)));
    }

    public void postItemAdded(MomentRecord record) {
        // Sub-lists are sorted before the event is posted, so listeners receive them ordered.
        sortSubItems(record);
        EventBus.getDefault().post(new MomentUpdatedEvent(record));
    }

    public void postListLoaded(List<MomentRecord> syncData) {
        // A null or empty list posts nothing.
        if (ValueUtils.isNotEmpty(syncData)) {
            for (int i = 0, size = ValueUtils.sizeOf(syncData); i < size; i++) {
                sortSubItems(syncData.get(i));
            }
            EventBus.getDefault().post(new MomentListEvent(syncData));
        }
    }

    public void postItemUpdated(final MomentRecord newRecord) {
        // Same as postItemAdded but posts MomentAddedEvent.
        sortSubItems(newRecord);
        EventBus.getDefault().post(new MomentAddedEvent(newRecord));
    }

    public void postDraftChanged(final MomentDraft draft) {
        EventBus.getDefault().post(new ProcessEvent(draft));
    }

    public void postItemRemoved(MomentRecord record) {
        EventBus.getDefault().post(new MomentDeletedEvent(record));
    }

    /**
     * Unlike buildPacket, this leaves the detail's status as stored.
     */
    final MomentDetailResponse buildPacketFromItem(final MomentRecord record) {
        final MomentDetailResponse packet = new MomentDetailResponse();
        packet.addDetail(record.getDetail());
        return packet;
    }

    @Override
    public void onPush(int msgKey, Packet<?> packet) {
        Logger2.info("onReceivedPushPacket");
        // A push that does not parse successfully is logged and dropped; only key 15, the key
        // registered in load, starts a sync.
        PacketResult<PushResponse> result = PacketBuilder.wrapRequest(packet, new PushResponse());
        if (result.resultCode != ResultCode.SUCCESS) {
            Logger2.warn("parsed.errorCode:" + result.resultCode);
            return;
        }

        //进行同步操作
        if(msgKey == 15){
            syncFromIndex();//同步服务端的数据
        }
    }

    public void syncFromIndex() {
        // Each call reads the highest stored id afresh as its starting point; ContinueSyncCallback
        // calls again while the server marks more data.
        int index = MomentsDaoHelper.getInstance().getMaxId();
        // 同步更新

        Logger2.info("index:" + index);
        MsgPacket session = PacketBuilder.makeGetPagesPacket(3, null, index, new ContinueSyncCallback(this));
        if (session != null) {
            NetworkManager.getInstance().send(session);
        }
    }

    @Override
    public void onUserSwitched(int oldUid, final FetchResult authResult) {

    }

    @Override
    public void onUserLogout() {

    }

    @Override
    public void onDone() {
        //取消监听事件
        SyncQueueManager.getInstance().removeListener(this);
        // Only the sync and user listeners are removed; the push handler registered in load stays.
        UserManager.getInstance().removeListener(this);
    }

    @Override
    public void load(LoadFinishHandler loadStep) {
        //监听推送消息以及未发送成功的时光项
        NetworkManager.getInstance().registerPushHandler(15, this);
        SyncQueueManager.getInstance().addListener(this);
        UserManager.getInstance().addListener(this);
        // The boot step finishes at once, without waiting for any network reply.
        loadStep.finish();
    }

    /**
     * markFailed runs once user data is ready; onSynced later re-sends whatever getFailedMoments
     * returns.
     */
    @Override
    public void onUserDataReady() {
        //更新时光项的状态
        MomentsDaoHelper.getInstance().markFailed();
    }

    @Override
    public void onSynced() {
        //进行同步的操作
        syncPendingItems();//同步发送失败或者评论的
        // Pending likes go first, then pending comments, then failed moment uploads.
        syncPendingReplies();//同步回复服务端的请求
        resumeUploads();//恢复发送失败的时光项

    }

}
