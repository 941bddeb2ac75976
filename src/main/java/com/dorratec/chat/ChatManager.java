/*
 * Coordinates chat sending and syncing as a lazily created singleton. Text, resent and retried
 * messages are first written through ChatDaoHelper, then sent as packets whose SendMessageCallback
 * updates their state; pictures instead go through an upload queue where only the head is started,
 * and ChatHandler starts the new head on REQUEST_NEW. requestNewMessages pulls new messages page
 * by page through SyncResponseCallback, which calls back into requestNewMessages and onSyncDone.
 * load registers the user, push and EventBus listeners, and onUserLogout or onDone remove the user
 * and EventBus ones; UI updates go out as EventBus posts.
 */
package com.dorratec.chat;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dorratec.chat.group.model.GroupInvitePlaceholder;
import com.dorratec.chat.model.ChatAdapterData;
import com.dorratec.chat.model.MessageTemplate;
import com.dorratec.chat.model.MessageWithType;
import com.dorratec.chat.model.PendingMessage;
import com.dorratec.db.DbHelper;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.db.generated.ChatConversation2;
import com.dorratec.db.generated.GiftGoods;
import com.dorratec.db.helper.ChatDaoHelper;
import com.dorratec.gift.GiftDataManager;
import com.dorratec.main.event.ResetChatTimesEvent;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.user.UserSetting;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.DataCodec;
import com.lorlerex.common.Logger2;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PushHandler;
import com.lorlerex.network.proto.AccountInfo;
import com.lorlerex.network.proto.EncryptedPacket;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.MsgBody;
import com.lorlerex.network.proto.TextMsg;
import com.lorlerex.network.proto.VoiceMsg;
import com.lorlerex.network.socket.Packet;
import com.libs.proto.core.MsgBodyBytes;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ChatManager  implements UserSwitchListener,LoadStep,CompletionListener,PushHandler{

	private static ChatManager instance = null;
	private MsgPacket pendingRequest = null;
	/**
	 * Maps a conversation id to its upload task; the same task objects sit in uploadQueue.
	 */
	private ConcurrentHashMap<Long, UploadTask> uploadTasks =new ConcurrentHashMap<Long,UploadTask>();
	/**
	 * Upload order; the task at index 0 is the one being uploaded, and the rest wait for
	 * REQUEST_NEW.
	 */
	List<UploadTask> uploadQueue= new ArrayList<UploadTask>();
	/**
	 * Bound to the main looper, so queued REQUEST_NEW messages start uploads on the main thread.
	 */
	Handler handler = new ChatHandler(this,Looper.getMainLooper());
	/**
	 * Set once the first sync has finished: only onSyncDone sets this, and nothing here resets it.
	 */
	private volatile boolean firstSyncDone = false;
	public boolean isFirstSyncDone(){return firstSyncDone;}
	
	

	private ChatManager()
	{
		
	}
	/**
	 * Synchronized with cancelUpload so adds and removals on the list do not interleave.
	 */
	private synchronized void enqueueUpload(UploadTask task)
	{
		uploadQueue.add(task);
	}
	
	/**
	 * Drops the task from both the map and the queue; if it was the head, asks the handler to start
	 * whatever is now at the head.
	 */
	public synchronized void cancelUpload(Long messageId)
	{
		// An unknown id yields null, so wasHead is false and no new upload is requested.
		UploadTask task= uploadTasks.get(messageId);
		uploadTasks.remove(messageId);
		boolean wasHead = !uploadQueue.isEmpty() && uploadQueue.get(0) == task;
		uploadQueue.remove(task);
		if (wasHead)
			handler.sendEmptyMessage(ChatHandler.REQUEST_NEW);
	}
	
	/**
	 * Creates the single instance on first use under a class lock, checking null again inside the
	 * lock.
	 */
	public static ChatManager getInstance() {
		if (instance == null) {
			synchronized (ChatManager.class) {
				if (instance == null) {
					instance = new ChatManager();
				}
			}
		}
		return instance;
	}

	/**
	 * Registers this manager with the user, push and EventBus services and signals the loader
	 * done.
	 */
	@Override
	public void load(LoadFinishHandler finishHandler) {
		UserManager.getInstance().addListener(this);
		
		DbHelper dbHelper = DbHelper.getInstance();
		// Stored states are updated here only when the database is ready; onUserDataReady repeats
		// the update later.
		if(dbHelper.isReady(false)){
			ChatDaoHelper.getInstance().updateStateByKind( 0,  2);			
		}
		// Pushes of kind 27 reach onPush, which starts a sync.
		NetworkManager.getInstance().registerPushHandler(27, this);
		
		// finish is signalled before EventBus registration, so subscribers are attached just after
		// the loader is told this step is done.
		finishHandler.finish();
		EventBus.getDefault().register(this);
	}

	/**
	 * Only the most recent pending send is detached, because sendToServer overwrites
	 * pendingRequest on each send.
	 */
	@Override
	public void onUserLogout() {
		if (pendingRequest != null)
			NetworkManager.getInstance().detachRequest(pendingRequest);
		UserManager.getInstance().removeListener(this);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe
	public void onEvent(ResetChatTimesEvent event)
	{
		UserSetting.getInstance().setTempChatTimes(0);
	}

	/**
	 * Does nothing on a user switch.
	 */
	@Override
	public void onUserSwitched(int kind, FetchResult message)
	{
	}

	@Override
	public void onDone() {
		if (pendingRequest != null)
			NetworkManager.getInstance().detachRequest(pendingRequest);
		// Undoes load, so a later boot can load this module again.
		UserManager.getInstance().removeListener(this);
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Each call fetches one page; SyncResponseCallback calls this again while the server reports
	 * more to sync.
	 */
	public void requestNewMessages() {
		
		NetworkManager.getInstance().sendSync((byte) 2, new SyncResponseCallback(this));
	}
	
	/**
	 * Only the first call posts GroupInvitePlaceholder; later calls do nothing.
	 */
	final void onSyncDone()
	{
		if(!firstSyncDone)
		{
			firstSyncDone=true;
			EventBus.getDefault().post(new GroupInvitePlaceholder());
		}
	}

	/**
	 * The message is written to the database first; if that fails nothing is sent.
	 */
	public void sendText(ChatConversation2 group, String text) {
		ChatConversation newMsg = ChatDaoHelper.getInstance().createConversationForUin(group, text, 1);
		if (newMsg == null)
		{
			Logger2.warn("will send conversation can not write to db！");
			return;
	    }
		dispatchMessage(group,newMsg,false);
	}
	
	/**
	 * Shared by sendText and resendMessage; gift marks the send so sendToServer blocks the chat's
	 * gift key.
	 */
	private void dispatchMessage(ChatConversation2 group,ChatConversation newMsg,boolean gift)
	{
		if(group.isGroup()){
			// Group chats whose int field 1 equals 4 get the beyond-times notice before the send.
			if(group.getIntField(1) == 4){
				ChatDaoHelper.getInstance().notifyBeyondTimes(group,newMsg.getAlias());
			}
		}
		postStatusEvent(0);
		sendToServer(newMsg,gift);
	}

	/**
	 * Rebuilds a packet from a goods item and sends it as a new message in the given chat.
	 */
	public void resendMessage(ChatConversation2 group,GiftGoods msg,int messageType) {
		EncryptedPacket packet = new EncryptedPacket();
		packet.setId(msg.getId());
		MsgBody body = new MsgBody();
		// Types 1 and 2 are encoded as TextMsg, any other type as VoiceMsg; the name fills the
		// title and the summary fills both subject and preview.
		if(messageType == 1 || messageType == 2){
			TextMsg msgText = new TextMsg();
			msgText.setText(msg.getText());
			MsgBodyBytes encode = MsgBodyBytes.wrap(msgText.toByteArray());
			body.setContent(encode);
		}else{
			VoiceMsg textMsg = new VoiceMsg();
			textMsg.setText(msg.getText());			
			MsgBodyBytes encode = MsgBodyBytes.wrap(textMsg.toByteArray());
			body.setContent(encode);
		}
		body.setTitle(MsgBodyBytes.wrap(msg.getName()));
		body.setSubject(MsgBodyBytes.wrap(msg.getSummary()));
		body.setPreview(MsgBodyBytes.wrap(msg.getSummary()));
		body.setMsgType(messageType);
		packet.setBody(body);
		
		
		ChatConversation newMsg = ChatDaoHelper.getInstance().createConversationFromPacket(group, packet);
		if (newMsg == null)
		{
			Logger2.warn("will resend messages can not write to DB！");
			return;
		}
		// A paid item is sent as a gift.
		dispatchMessage(group,newMsg,msg.isPaid());
	}

	/**
	 * Stores the picture's local path as a new message and queues its upload instead of sending a
	 * packet.
	 */
	public void sendPicture(ChatConversation2 group, File msg) {
		ChatConversation newMsg = ChatDaoHelper.getInstance().createTextConversation(group, msg.getAbsolutePath(), 0, 0);
		if (newMsg == null)
		{
			Logger2.warn("will resend messages can not write to DB！");
			return;
	    }
		if(group.isGroup()){
			if(group.getIntField(1) == 4){
				ChatDaoHelper.getInstance().notifyBeyondTimes(group,newMsg.getAlias());
			}
		}
		try {
			SendImageCallback request=new SendImageCallback(this,newMsg,new AccountInfo());
			UploadTask task = new UploadTask(this);
			task.request=request;
			task.file=msg;
			uploadTasks.put(newMsg.getConversationId(), task);
			enqueueUpload(task);
			// only the head of the queue is uploaded right away
			if(uploadQueue.size()==1)
			{
				PacketBuilder.downloadFile(msg,request, 5);
			}
			Logger2.log("devuser", " upload picture  padding  size ：  "+uploadQueue.size());
		} catch (Exception e) {
			Logger2.log(e);
		}
		// Posted even when setting up the upload threw, since the message row already exists.
		postStatusEvent(0);
	}
	/**
	 * Marks the message's content type 3 and saves it; ids with no upload task are ignored.
	 */
	public void onUploadFailed(Long conversationId,int code)
	{
		UploadTask task= uploadTasks.get(conversationId);
		if(task!=null)
		{
			task.request.message.setContentType(3);
			ChatDaoHelper.getInstance().updateSendState(task.request.message, task.request.message.getContentType(), 0L);
		}
	}

	/**
	 * Resends a stored message after resetting its send state to 0, keeping its session id.
	 */
	public void retryMessage(ChatConversation conv)
	{
		// If the state cannot be written, the retry stops before any event or send.
		boolean success = ChatDaoHelper.getInstance().updateSendState(conv, 0, conv.getSessionId());
		if (!success)
		{
			Logger2.warn("will resend messages can not write to DB！");
			return;
		}
		postStatusEvent(2);
		
		// For flag 2 the payload holds a file path: an empty path sends nothing, and a local path
		// is queued for upload again.
		if(conv.getFlag() == 2){
			String filePath=(String)DataCodec.deserialize(conv.decryptPayload());
			if(!TextUtils.isEmpty(filePath))
			{
				if(filePath.startsWith("http://"))
				{
					sendToServer(conv,false);
				}else{
					try {
						SendImageCallback request=new SendImageCallback(this,conv,new AccountInfo());
						UploadTask task = new UploadTask(this);
						task.request=request;
						task.file=new File(filePath);
						uploadTasks.put(conv.getConversationId(), task);
						enqueueUpload(task);
						if(uploadQueue.size()==1)
						{
							PacketBuilder.downloadFile(task.file,request, 5);
						}
						Logger2.log("devuser", " upload picture  padding  size ：  "+uploadQueue.size());
					} catch (Exception e) {
						Logger2.log(e);
					}
				}
			}
		}else{
			sendToServer(conv,false);
		}
	}
	
	public void updateMessages(ChatConversation2 group,ChatConversation first,ChatConversation second,ChatConversation third) {
		ChatDaoHelper.getInstance().updateGroupForConversation(group,first,second,third);
		postStatusEvent(2);
	}

	/**
	 * Builds the packet with a SendMessageCallback; if no packet is built, nothing is sent and no
	 * gift key is blocked.
	 */
	protected void sendToServer(ChatConversation conv,boolean isGift)
   	{
		pendingRequest = PacketBuilder.makeSendMsgReqPacket(conv, new SendMessageCallback(this,conv,isGift));
		if (pendingRequest != null)
		{
			NetworkManager.getInstance().send(pendingRequest);
			if(isGift)
			{
				GiftDataManager.getInstance().addBlockedKey(conv.getAlias());
			}
		}
	}

	/**
	 * Index values used here: 0 after a new message is created, 1 after a sync that returned
	 * messages, 2 after send states change.
	 */
	public void postStatusEvent(int index)
	{
		EventBus.getDefault().post(new MessageWithType(index));
	}

	public void postMessageEvent(ChatConversation conv,int state)
	{
		EventBus.getDefault().post(new PendingMessage(conv,state));
	}

	/**
	 * The chat state is saved before the event is posted, so listeners read the new state.
	 */
	public void postConversationEvent(ChatConversation2 group, int state)
	{
		ChatDaoHelper.getInstance().setGroupState(group, state);
		EventBus.getDefault().post(new MessageTemplate());
	}

	/**
	 * Every push delivered here triggers a new sync, whatever its kind.
	 */
	@Override
	public void onPush(int kind, Packet<?> packet) {
		requestNewMessages();
	}

	public void postRefreshEvent()
	{
		EventBus.getDefault().post(new ChatAdapterData());
	}

	/**
	 * Deletes the chat, recounts unread messages, then asks lists to refresh.
	 */
	public void deleteConversation(String uin)
	{
		ChatDaoHelper.getInstance().deleteGroupByUin(uin);
		ChatDaoHelper.getInstance().refreshUnread();
		postRefreshEvent();
	}
	

	/**
	 * Clears unread counts; with getFlag it also requests the moment list, whose callback
	 * refreshes lists on response or final failure.
	 */
	public void removeConversation(ChatConversation2 group, boolean getFlag)
	{
		ChatDaoHelper.getInstance().clearGroupUnread(group);
		if(getFlag){
			MsgPacket req = PacketBuilder.makeMomentListPacket(group.getUin(), new ChatNetworkCallback(this));
			NetworkManager.getInstance().send(req);
		}
		
	}
	
	public void updateConversation(ChatConversation2 list, String displayName){
		ChatDaoHelper.getInstance().setGroupName(list, displayName);
	}

	public ChatConversation findMessage(ChatConversation2 item){
		return ChatDaoHelper.getInstance().getLatestConversation(item.getUin());
	}

	public ChatConversation2 findConversation(String uin){
		return ChatDaoHelper.getInstance().findGroupByUin(uin);
	}

	/**
	 * Sorts in place the list returned by getAllMessages and returns that same list.
	 */
	public List<ChatConversation> loadMessages(ChatConversation2 group) {
		List<ChatConversation> messages = ChatDaoHelper.getInstance().getAllMessages(group.getUin());
		Collections.sort(messages, new MessageTimeComparator(this));
		return  messages;
	}

	/**
	 * Runs the same state update as load, without the database-ready check.
	 */
	@Override
	public void onUserDataReady()
	{
		ChatDaoHelper.getInstance().updateStateByKind( 0,  2);
	}
}
