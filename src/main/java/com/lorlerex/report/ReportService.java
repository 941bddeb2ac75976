/*
 * Queues event reports in memory and in a cache file, then uploads them as one batch. Saving and
 * sending run as messages on ReportHandler: intents from ReportSender become MSG_SAVE or MSG_SEND,
 * saveItem appends to cachedRequest and rewrites the file, and sendReports moves the whole cache
 * into sendingRequest and sends it as a packet. While isSending is set, send requests only mark
 * resendPending. MSG_SUCCESS or MSG_FAIL then acts on that mark through resendIfPending.
 */
package com.lorlerex.report;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.text.TextUtils;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.DebugConfig;
import com.lorlerex.common.FileUtils;
import com.lorlerex.common.Logger2;
import com.lorlerex.common.ScreenUtils;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.PacketUtil;
import com.lorlerex.network.ServerAddress;
import com.lorlerex.network.proto.EventCodeNames;
import com.lorlerex.network.proto.PageQuery2;
import com.lorlerex.network.proto.ReportItem;
import com.lorlerex.network.proto.ReportRequest;
import com.lorlerex.network.proto.TokenInfo;
import com.lorlerex.network.proto.ViewIdNames;
import com.lorlerex.settings.PublicSettings;
import com.libs.proto.core.MsgBodyBytes;
import com.libs.proto.core.ProtoMessage;

import java.io.File;
import java.util.List;

public class ReportService extends Service {
	final int MSG_SAVE = 1;
	final int MSG_SEND = 2;
	final int MSG_SUCCESS = 3;
	final int MSG_FAIL = 4;

	final long DEFAULT_UIN = 100000;
	final int MAX_RETRY = 5;
	final int MAX_PENDING_ITEMS = 5000;
	final ServerAddress SERVER = new ServerAddress(PublicSettings.getEngineSetting("lorlerex.report.address"));

	Handler handler;

	boolean isSending = false;
	private boolean resendPending = false;
	private File cacheFile;
	ReportRequest cachedRequest;
	ReportRequest sendingRequest;

	public ReportService() {
		// Bound to the main looper, so intent messages and network results are handled one at a
		// time on one thread.
		this.handler = new ReportHandler(this, Looper.getMainLooper());
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		PublicSettings.getInstance().load(null);
		this.cacheFile = FileUtils.getReportFile();
		// Restores items left in the cache file so they go out with the next batch.
		loadRequest();
	}

	@Override
	public void onStart(Intent intent, int startId) {
		if (intent != null) {
			switch (intent.getIntExtra("report_type", -1)) {
			case 1:
				handler.sendMessage(handler.obtainMessage(MSG_SEND));
				break;

			case 2:
				handler.sendMessage(handler.obtainMessage(MSG_SAVE, intent));
				break;

			default:
				Logger2.log("no op type");
			}
		}
	}

	void saveFromIntent(Intent intent) {
		int key = intent.getIntExtra("report_key", -1);
		String value = intent.getStringExtra("report_value");
		int uin = intent.getIntExtra("report_uin", (int) DEFAULT_UIN);
		int page = intent.getIntExtra("report_page_id", 0);
		Logger2.log("save " + ViewIdNames.nameOf(page) + "(" + page + ") " + EventCodeNames.nameOf(key) + "(" + key + ") " + value + " uin(" + uin + ")");
		// -1 is the default used when report_key is absent, so such an intent stores nothing.
		if (key == -1) {
			Logger2.log("can't save");
		} else {
			ReportItem item = buildItem(page, key, value, uin == 0 ? (int) DEFAULT_UIN : uin);
			if (item != null) {
				saveItem(item);
			}
		}
	}

	private ReportItem buildItem(int page, int key, String value, int uin) {
		ReportItem item = new ReportItem();
		item.setType(3);

		PageQuery2 query2 = new PageQuery2();

		// The report rides in PageQuery2 fields: seconds since the epoch via setTimeout, uin via
		// setLimit, page via setPageSize (omitted when 0), key via setPageNum, and the UTF-8 value
		// via setType (omitted when empty).
		query2.setTimeout((int)(System.currentTimeMillis()/1000));
		query2.setLimit(uin);

		if(page != 0){
			query2.setPageSize(page);
		}
		try {
			query2.setPageNum(key);

			if(!TextUtils.isEmpty(value)){
				query2.setType(MsgBodyBytes.wrap(value.getBytes(("utf-8"))));
			}
			item.setBody(MsgBodyBytes.wrap(query2.toByteArray()));
			return item;
		} catch (Exception e) {
			Logger2.log(e);
		} catch (OutOfMemoryError e) {
			BaseEngine.getInstance().onOutOfMemory(e);
			Logger2.log(e);
		}
		return null;
	}

	final void sendReports() {
		// A batch is already in flight, so the request is remembered and resendIfPending runs it
		// after MSG_SUCCESS or MSG_FAIL.
		if (isSending) {
			this.resendPending = true;
		} else {
			Logger2.log("send");
			ReportRequest req = loadRequest();
			dumpRequest(req);

			if (req == null || req.getItemCount() <= 0) {
				return;
			}
			NetworkMonitor monitor = new NetworkMonitor(this);
			monitor.prepare();
			monitor.send(buildNetworkTask(req));
			// The cache object becomes the in-flight batch and a fresh empty request takes new
			// items. The file is not rewritten here, so it still holds the in-flight items until
			// the next saveItem.
			sendingRequest = req;
			cachedRequest = createRequest();
			isSending = true;
		}
	}

	public static void dumpRequest(ReportRequest req) {
		List<ReportItem> reports = req.getItems();
		try {
			for(ReportItem report : reports) {
				PageQuery2 query2 = PageQuery2.parseFrom(report.getBody().getBytes());
				int key = query2.getPageNum();
				String value = new String(query2.getType().getBytes(), "utf-8");
				Logger2.log("key: " + EventCodeNames.nameOf(key) + "(" + key + ")  vaule: " + value);
			}
		}catch(Exception e){
			Logger2.log(e);
		}
	}

	void saveItem(ReportItem item) {
		if (item != null) {
			cachedRequest.addItem(item);
		}

		Logger2.log("save " + cachedRequest.getItemCount() + " items");
		boolean wrote = FileUtils.writeBytes(cachedRequest.toByteArray(), cacheFile);
		if (!wrote) {
			DebugConfig.logMessage("write report_req.tmp failed");
		}

		// Above MAX_PENDING_ITEMS a send is posted; e.g. the 5001st item triggers MSG_SEND, which
		// is deferred if a batch is already in flight.
		if (cachedRequest.getItemCount() > MAX_PENDING_ITEMS) {
			handler.sendEmptyMessage(MSG_SEND);
		}
	}

	private ReportRequest loadRequest() {
		// The file is only read when nothing is in memory, so later calls just return
		// cachedRequest. A parse failure falls through to a new empty request.
		if (this.cachedRequest == null && this.cacheFile.exists()) {
			try {
				this.cachedRequest = ReportRequest.parseFrom(FileUtils.readBytes(this.cacheFile));
				Logger2.log("read " + this.cachedRequest.getItemCount() + " items");
			} catch (Exception e) {
				Logger2.log(e);
			} catch (OutOfMemoryError e) {
				BaseEngine.getInstance().onOutOfMemory(e);
			}
		}
		if (this.cachedRequest == null) {
			this.cachedRequest = createRequest();
		}
		return this.cachedRequest;
	}

	private ReportRequest createRequest() {
		Logger2.log("");
		ReportRequest req = new ReportRequest();
		req.setDeviceInfo(ScreenUtils.getDeviceInfo());
		return req;
	}

	private MsgPacket buildNetworkTask(ProtoMessage req_inner) {
		TokenInfo token = new TokenInfo();
		int useruin = UserManager.getInstance().getUin();
		token.setUin(useruin == 0 ? (int) DEFAULT_UIN : useruin);

		MsgPacket packet = PacketUtil.buildPacketWithKey(req_inner, 57, 4, token);

		// When retries run out, ReportCallback.onRetryFailed posts MSG_FAIL.
		packet.retryLimit = MAX_RETRY;
		packet.timeout = 100000L;
		packet.listener = new ReportCallback(this);

		return packet;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		onStart(intent, startId);
		// Not sticky: after the system kills the service it is not restarted with a null intent,
		// so queued items survive only through the cache file.
		return START_NOT_STICKY;
	}

	final void resendIfPending() {
		if (this.resendPending) {
			this.resendPending = false;
			sendReports();
		}
	}

}
