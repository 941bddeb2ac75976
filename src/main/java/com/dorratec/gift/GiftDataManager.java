/*
 * Process-wide singleton that coordinates gift data. It reads cached gifts, goods, rank lists and
 * received-gift statistics from the cache helpers, sends gift network requests, and passes results
 * to registered GiftListListener objects. load registers it for user events and push tag 61, and
 * onDone unregisters the user listener and drops every GiftListListener. A tag-61 push triggers a
 * sync. A set of pending keys, filled by requestFollow and addBlockedKey and emptied on logout,
 * lets isBlocked report gifts in flight as well as cached ones.
 */
package com.dorratec.gift;

import android.text.TextUtils;

import com.dorratec.coins.CoinsManager;
import com.dorratec.db.generated.ContentRecord;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.generated.GiftRankListItem;
import com.dorratec.db.generated.RecvGiftStatistics;
import com.dorratec.db.helper.ConversationStats;
import com.dorratec.db.helper.GiftCache;
import com.dorratec.db.helper.GiftGoodsCache;
import com.dorratec.db.helper.GiftRankListCache;
import com.dorratec.db.helper.PromotionHelper;
import com.dorratec.main.AppNavigator;
import com.dorratec.notification.PushNotifier;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.BaseEngine;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PushHandler;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.RoseResponse;
import com.lorlerex.network.socket.Packet;
import com.spa.dorratec.R;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class GiftDataManager implements UserSwitchListener, LoadStep, CompletionListener, PushHandler {

	private static GiftDataManager instance = null;
	private ArrayList<GiftListListener> listeners = null;
	private boolean allBlocked = false;

	/**
	 * Keys that isBlocked treats as taken: requestFollow and addBlockedKey add them,
	 * removeBlockedKey removes one, and onUserLogout clears the whole set.
	 */
	Set<String> pendingKeys = null;

	/**
	 * While true, getCachedFilePath returns null without touching the disk or starting a download.
	 */
	boolean offline = false;

	private GiftDataManager() {
		listeners = new ArrayList<GiftListListener>();
		pendingKeys = new HashSet<String>();
	}

	public static GiftDataManager getInstance() {
		if (instance == null) {
			synchronized (GiftDataManager.class) {
				if (instance == null) {
					instance = new GiftDataManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Null and duplicate listeners are ignored; the list's own monitor guards it, and the notify
	 * loops take the same lock.
	 */
	public void addListener(GiftListListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				if (!listeners.contains(listener)) {
					listeners.add(listener);
				}
			}
		}
	}

	public void removeListener(GiftListListener listener) {
		if (listener != null) {
			synchronized (listeners) {
				listeners.remove(listener);
			}
		}
	}

	/**
	 * Each notify method iterates while holding the list lock, so another thread cannot add or
	 * remove a listener in the middle of a broadcast.
	 */
	public void notifyLoginChanged(boolean isAutoLogin) {
		synchronized (listeners) {
			for (GiftListListener listener : listeners) {
				listener.onLoadingChanged(isAutoLogin);
			}
		}
	}

	public void notifyRefresh() {
		synchronized (listeners) {
			for (GiftListListener listener : listeners) {
				listener.onRefresh();
			}
		}
	}

	public void notifyListUpdated(String uin) {
		synchronized (listeners) {
			for (GiftListListener listener : listeners) {
				// The records are loaded and sorted again for every listener, so each one gets its
				// own list; with no listeners nothing is loaded.
				listener.onGiftsLoaded(loadSortedMessages(uin));
			}
		}
	}

	@Override
	public void onDone() {
		UserManager.getInstance().removeListener(this);
		listeners.clear();
	}

	@Override
	public void load(LoadFinishHandler handler) {
		UserManager.getInstance().addListener(this);
		NetworkManager.getInstance().registerPushHandler(61, this);
		// The load step finishes as soon as the registrations are made and does not wait for any
		// gift data.
		handler.finish();
	}

	public List<ContentRecord> queryTopics() {
		return GiftCache.getInstance().loadGiftsByUser(
				"" + UserManager.getInstance().getUin());
	}

	/**
	 * Returns the name of the first type-99 entry among the cached type-2020 goods, or null when
	 * there is none or the list is empty.
	 */
	public String getPrimaryItemName() {
		List<GiftGoods> items = GiftGoodsCache.getInstance()
				.loadGoodsByType(2020);
		if (ValueUtils.isNotEmpty(items)) {
			for (GiftGoods goodItem : items) {
				if (goodItem.getType() == 99) {
					return goodItem.getName();
				}
			}
		}
		return null;
	}

	public int getCachedCount() {
		ConversationStats stats = GiftCache.getInstance()
				.getUnreadSummary();
		// A missing unread summary counts as zero.
		return stats == null ? 0 : stats.count;
	}

	public ConversationStats getNewestRecord() {
		return GiftCache.getInstance()
				.getPendingSummary();
	}

	public ConversationStats getOldestRecord() {
		return GiftCache.getInstance()
				.getReceivedSummary();
	}

	public ConversationStats getCurrentRecord() {
		return GiftCache.getInstance()
				.getUnreadSummary();
	}

	public void clearPendingRecords() {
		GiftCache.getInstance()
				.loadPendingGifts();
	}

	public void resetRecords() {
		GiftCache.getInstance()
				.loadReceivedGifts();
	}

	public List<GiftRankListItem> queryItems(int category) {
		return GiftRankListCache.getInstance().loadRankList(category, -1);
	}

	/**
	 * Sorts in place with RankComparator and returns the same list; a null or empty list comes
	 * back unchanged.
	 */
	public List<RecvGiftStatistics> loadSortedMessages(String uin) {
		List<RecvGiftStatistics> records = PromotionHelper.getInstance().loadRecvGifts(uin);
		sortMessages(records);
		return records;
	}

	// 对排行列表按照排序规则进行排序
	private void sortMessages(List<RecvGiftStatistics> records) {
		if (ValueUtils.isNotEmpty(records)) {
			Collections.sort(records, new RankComparator(this));
		}
	}

	// 接收推送
	@Override
	public void onPush(int tag, Packet<?> data) {
		// Pushes with any other tag are ignored.
		if (tag == 61) {
			requestSync();
		}
	}

	public void requestSync() {
		NetworkManager.getInstance().sendSync(
				 (byte) 7, 
				 new ReceiveGiftSyncCallback(this));
	}

	/**
	 * coinValue is not passed to buyGoods; only GiftCoinsCallback receives it, for use when the
	 * purchase completes.
	 */
	public void updateRecordCoins(GiftGoods goodsItem, int coinValue, int giftCount) {
		CoinsManager.getInstance().buyGoods(
				goodsItem, 
				Integer.valueOf(giftCount),
				new GiftCoinsCallback(this, coinValue));
	}

	/**
	 * makeGetPagesPacket may return null; in that case nothing is sent and the caller gets null.
	 */
	public MsgPacket requestDetail(String uin, int count) {
		MsgPacket packet = PacketBuilder.makeGetPagesPacket(9, uin, count, 
				new GiftRankRequest(this, uin));
		if (packet != null) {
			NetworkManager.getInstance().send(packet);
		}
		return packet;
	}

	public MsgPacket requestList(int count, int history) {
		// The first argument is the count and the uin is null; GiftRecordRequest is told whether
		// history is 0.
		MsgPacket packet = PacketBuilder.makeGetPagesPacket(count, null, history,
				new GiftRecordRequest(this, history == 0, count));
		if (packet != null) {
			NetworkManager.getInstance().send(packet);
		}
		return packet;
	}

	/**
	 * Only sends a detail request for the given uin with a count of 0.
	 */
	final void showTip(String paramString) {
		requestDetail(paramString, 0);
	}

	void showNotification(String paramString1, String paramString2) {
		// The app name is the notification title and the first string is its text.
		PushNotifier.getInstance().showPushNotification(AppNavigator
				.getInstance().getContext(), 
				ResourceHelper.getString(R.string.app_name), paramString1, 13, 1,
				false);
	}

	/**
	 * An empty key is ignored. The key goes into pendingKeys before the request is queued, so
	 * isBlocked already reports it while the request is in flight. The key must parse as a decimal
	 * int, or Integer.valueOf throws after the key has been added.
	 */
	public void requestFollow(String paramString) {
		if (!TextUtils.isEmpty(paramString)) {
			pendingKeys.add(paramString);
			String str = FormatUtils.appendTimestamp("" + UserManager.getInstance().getUin());
			NetworkManager.getInstance().enqueueSync(
					new GiftRequestPacket(this, UserManager.getInstance().getUin(), Integer.valueOf(paramString).intValue()
							, 1, str, new SendRoseCallback(this, new RoseResponse(), paramString)));
		}
	}

	@Override
	public void onUserSwitched(int userId, FetchResult result) {
	}

	@Override
	public void onUserDataReady() {
	}

	@Override
	public void onUserLogout() {
		pendingKeys.clear();
	}

	// 返回已缓存文件路径；文件不存在时在后台下载并返回 null
	public String getCachedFilePath(String url, DownloadCallback callback) {
		if (!TextUtils.isEmpty(url) && !offline) {
			// The cache file in the app's files directory is named after url.hashCode() in
			// decimal, so a URL whose hash is -42 maps to the file "-42".
			File tempFilePath = new File(BaseEngine.getInstance().getContext().getFilesDir(), String.valueOf(url.hashCode()));
			if (tempFilePath.exists()) {
				return tempFilePath.getAbsolutePath();
			}
			// Every call that finds no file starts its own download thread, and this call returns
			// null.
			new Thread(new FileDownloader(this, url, tempFilePath, callback)).start();
		}
		return null;
	}

	public boolean isBlocked(String key) {
		// Any single condition is enough: the global block flag, a gift already in the cache, or a
		// key still pending.
		return allBlocked || GiftCache.getInstance().hasGift(key)
				|| pendingKeys.contains(key);
	}

	public void addBlockedKey(String key) {
		pendingKeys.add(key);
	}

	public void removeBlockedKey(String key) {
		pendingKeys.remove(key);
	}

}
