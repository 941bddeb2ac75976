/*
 * Keeps the signed-in user's profile and its head images in one process-wide instance and moves
 * them between local storage and the server. Profile edits run as ProfileUpdateTask on
 * RunnableExecutor, which stores the profile, bumps the submit version and queues a
 * ProfileSubmitRequest, then records head paths and starts uploads. Head uploads run one at a
 * time, and each HeadUploadCallback starts the next through uploadPendingHead. profileLock guards
 * the profile and headLock guards the head slots and pendingHeadUploads; head slots, submitting
 * paths and version counters all live in UserSetting.
 */
package com.dorratec.profile;

import android.text.TextUtils;

import com.dorratec.coins.CoinsManager;
import com.dorratec.db.generated.MatchRecord;
import com.dorratec.db.helper.UserProfileStore;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.profile.event.ProfileChangedEvent;
import com.dorratec.profile.event.ProfileHeadsChangedEvent;
import com.dorratec.user.InfoItemPrefs;
import com.dorratec.user.SyncListener;
import com.dorratec.user.SyncQueueManager;
import com.dorratec.user.UserSetting;
import com.dorratec.utils.FormatUtils;
import com.lorlerex.boot.CompletionListener;
import com.lorlerex.boot.LoadFinishHandler;
import com.lorlerex.boot.LoadStep;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.session.user.UserSwitchListener;
import com.lorlerex.common.FileUtils;
import com.lorlerex.common.RunnableExecutor;
import com.lorlerex.common.ValueUtils;
import com.lorlerex.network.ImageUploader;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.lorlerex.network.PushHandler;
import com.lorlerex.network.RetryHandler;
import com.lorlerex.network.proto.FetchResult;
import com.lorlerex.network.proto.ItemList;
import com.lorlerex.network.proto.SettingInfo;
import com.lorlerex.network.proto.Payload;
import com.lorlerex.network.proto.UserProfile2;
import com.lorlerex.network.proto.SessionRecord;
import com.lorlerex.network.proto.UserProfile;
import com.lorlerex.network.socket.Packet;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class ProfileManager implements SyncListener,UserSwitchListener, LoadStep,CompletionListener,PushHandler{

	/**
	 * Loaded lazily by getProfile, and replaced by storeProfile and ProfileUpdateTask.
	 */
	Profile profile = null;
	ReentrantReadWriteLock profileLock = null;
	ReentrantReadWriteLock headLock = null;
	private MsgPacket profileRequest = null;
	private MsgPacket filterRequest = null;
	private MsgPacket reportRequest = null;
	/**
	 * Local paths whose upload is in flight. uploadPendingHead adds to this set and skips anything
	 * already in it; HeadUploadCallback removes a path on success or error.
	 */
	HashSet<String> pendingHeadUploads = null;
	/**
	 * Set by startHeadCheck and cleared by ThirdHeadCallback.tryFinishSubmit, so no new
	 * HeadCheckThread is started until the current one submits.
	 */
	volatile boolean checking = false;
	ProfileManager(){
		profileLock = new ReentrantReadWriteLock();
		headLock = new ReentrantReadWriteLock();
		pendingHeadUploads = new HashSet<String>();
	}
	
	public static ProfileManager getInstance(){
		return ProfileManagerHolder.instance;
	}
	
	/**
	 * With pending set, the pending coin count from CoinsManager is taken off the income level
	 * before formatting: a level of 1500 with 300 pending formats the value 1200. Otherwise the
	 * profile's own text is returned.
	 */
	public String getDisplayText(boolean pending) {
		if( pending) {
			return FormatUtils.formatThousands( this.profile.getIncomeLevel() - CoinsManager.getInstance().getPendingCount());
		} else {
			return this.profile.getIncomeLevelText();
		}
	}	
	public int getProfileScore( boolean pending) {
		if( pending) {
			return this.profile.getIncomeLevel() - CoinsManager.getInstance().getPendingCount();
		} else {
			return this.profile.getIncomeLevel();
		}
	}
	public UserProfile2 getProfileBundle() {
		return this.getProfile().toDbProfile(UserManager.getInstance().getUin());
	}
	/**
	 * Each of these three checks returns false when no profile can be loaded, and otherwise
	 * reports one flag of the profile.
	 */
	public boolean isBasicInfoComplete() {
		Profile profile = this.getProfile();
		return (profile != null && profile.isPrivateFlag());
	}	
	public boolean isPhotoComplete() {
		Profile profile = this.getProfile();
		return (profile != null && profile.isAgeHidden());
	}
	public boolean isExtraComplete() {

		Profile profile = this.getProfile();
		return (profile != null && profile.isIncomeShown());
	}
	final void postProfileChanged() {
		org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileChangedEvent());
	}
	final void postProfileSaved() {
		org.greenrobot.eventbus.EventBus.getDefault().post(new ProfileHeadsChangedEvent());
	}

	public void saveProfile(Profile profile){
		submitProfileTask(profile, false, null, null);
	}
	/**
	 * Rewrites all five head slots under headLock. A value accepted by FileUtils.isNotEmpty is
	 * kept as a local path waiting for upload; any other value goes straight into the URL slot and
	 * clears the path. The second head's URL is cleared up front in every case.
	 */
	public void updateHeads(String secondHead,List<String> thirdHeads) {
		this.headLock.writeLock().lock();
		try {
			this.setSecondHeadUrl(null);
			if( FileUtils.isNotEmpty(secondHead)) {
				// An unchanged path is not rewritten, though the second URL was still cleared
				// above.
				if(secondHead.equals(this.getSubmittingHeadPath()) == false) {
					this.setSubmittingHeadPath(secondHead);
				}
			} else {
				this.setSubmittingHeadPath(null);
				this.setSecondHeadUrl(secondHead);
			}
			int sizeThird = ValueUtils.sizeOf(thirdHeads);
			for( int i = 0; i <= 4; i++) {
				if( i < sizeThird) {
					String third = thirdHeads.get(i);
					if( FileUtils.isNotEmpty(thirdHeads.get(i))) {
						// A third slot's URL is cleared only when its path changes, so sending the
						// same path again keeps the URL that was already uploaded.
						if(third.equals(this.getSubmittingThirdHeadPath(i)) == false) {
							this.setSubmittingThirdHeadPath(third, i);
							this.setThirdHeadUrl(null, i);
						}
					} else {
						this.setSubmittingThirdHeadPath(null, i);
						this.setThirdHeadUrl(third, i);
					}
				} else {
					// Slots past the end of the list, up to index 4, are emptied; for example, a
					// two-item list clears slots 2 to 4.
					this.setSubmittingThirdHeadPath(null, i);
					this.setThirdHeadUrl(null, i);
				}
			}
		} finally {
			this.headLock.writeLock().unlock();
		}
		postProfileSaved();
	}	
	/**
	 * Like saveProfile, but ProfileUpdateTask also applies the given second and third heads.
	 */
	public void submitProfile(Profile profile,String secondHeadUrl,ArrayList<String> thirdHeadUrls){
		submitProfileTask(profile, true, secondHeadUrl, thirdHeadUrls);
	}
	public void submitProfileTask(Profile profile,boolean extra,String secondHeadUrl,ArrayList<String> thirdHeadUrls) {
		RunnableExecutor.getInstance().submit( new ProfileUpdateTask( this, profile, extra, secondHeadUrl,thirdHeadUrls));
	}
	/**
	 * The record is persisted first. The in-memory profile is replaced only when UserProfileStore
	 * reports success, so a failed save leaves the old profile in place.
	 */
	void storeProfile( SessionRecord nProfile) {
		if( UserProfileStore.getInstance().saveUserProfile( nProfile)) {
			this.profile = new Profile(nProfile);
		}
	}
	void storeProfileData( Profile profile) {
		this.storeProfile( profile.toNetworkProfileCached());
	}

	/**
	 * Starts at most one upload per call and returns true when it started one. The second head
	 * goes first; if it has no path or is already uploading, the first third slot with a path not
	 * yet pending is used instead. Example: second head 'a' is pending and slot 1 holds 'b' not
	 * pending, so 'b' is uploaded, added to the set, and true is returned. False means nothing new
	 * was started, even if the second head is still uploading.
	 */
	final boolean uploadPendingHead() {
		this.headLock.readLock().lock();
		try {
			// submit second head
			String second = this.getSubmittingHeadPath();
			if( TextUtils.isEmpty(second) || this.pendingHeadUploads.contains(second)) {
				// submit third heads
				for( int i = 0; i <= 4; i++) {
					String third = this.getSubmittingThirdHeadPath(i);
					if( TextUtils.isEmpty(third) == false && this.pendingHeadUploads.contains(third) == false) {
						ImageUploader.getInstance().upload(third, 2, new HeadUploadCallback( this, third));
						this.pendingHeadUploads.add(third);
						return true;						
					}
				}
				return false;
			} else {
				ImageUploader.getInstance().upload(second, 2, new HeadUploadCallback( this, second));
				this.pendingHeadUploads.add(second);
			}
		} finally {
			this.headLock.readLock().unlock();
		}		
		return true;		
	}
	
	/**
	 * Returns null when the store holds no profile, and tries loading again on the next call.
	 */
	public Profile getProfile(){
		if( this.profile == null) {
			if(UserProfileStore.getInstance().loadProfile(false) != null) {			
				this.profile = new Profile( UserProfileStore.getInstance().getProfile() );
			}
		}
	
		return this.profile;
	}	
	public Profile getProfileCopy(){
		return (Profile)getProfile().clone();
	}
	/**
	 * When every submitted version has succeeded, the incoming record is stored and becomes the
	 * profile. While a local submit is still outstanding, the record is only copied into the
	 * in-memory profile and is not persisted.
	 */
	public void updateProfile( SessionRecord nProfile){
		profileLock.writeLock().lock();
		try{		 
			if( this.isProfileVersionSynced()) {
				this.storeProfile(nProfile);	 
			} else {
				this.getProfile().copyFrom( nProfile);
			}
		}finally{
			profileLock.writeLock().unlock();
		}
	}

	/**
	 * Any earlier profile request is detached from NetworkManager before the new one is built. A
	 * null packet sends nothing.
	 */
	public void bindProfileRequest(UserProfile profile){
		if(profileRequest != null){
			NetworkManager.getInstance().detachRequest(profileRequest);
		}
		profileRequest = PacketBuilder.makeReportReqPacket(new RetryHandler(), profile);	
		if( profileRequest != null){
			NetworkManager.getInstance().send(profileRequest);
		}
	}	
	
    /**
     * A submitting path wins over the uploaded URL, so callers see a newly picked image before its
     * upload finishes.
     */
    public String getSecondHead() {
    	
		headLock.readLock().lock();
		try{
			String second = this.getSubmittingHeadPath();
			if( FileUtils.isNotEmpty(second)){
    			return second;
    		} else {
    			return this.getSecondHeadUrl();
    		}				
		}finally{
			headLock.readLock().unlock();
		}
    }
    /**
     * Builds the five slots, each taking its submitting path over its URL, then drops empty ones
     * so the indexes shift: slots [u0, null, p2, null, null] become [u0, p2].
     */
    public List<String> getThirdHeads() {
    	Profile profile = getProfile();
        ValueUtils.sizeOf(profile != null ? profile.thirdHeadUrls : null);
        List<String> heads = null;
        
        headLock.readLock().lock();
		try{
			heads = new ArrayList<String>();
			for( int i = 0; i <= 4; i++) {
				String third = this.getSubmittingThirdHeadPath(i);
	    		if( FileUtils.isNotEmpty(third)){
	    			heads.add(third);
	    		} else {
	    			heads.add( this.getThirdHeadUrl(i));
	    		}				
			}
		}finally{
			headLock.readLock().unlock();
		}
		List<String> sHeads = new ArrayList<String>();
        for (int i = 0; i < ValueUtils.sizeOf(heads); i++)
        {
        	if (TextUtils.isEmpty(heads.get(i)) == false)
        	{
        		sHeads.add(heads.get(i));
        	}
        }
        return sHeads;
    }
	
	
	/**
	 * Cancels the previous filter request first. If no packet can be built, callback.onHide runs
	 * at once and null is returned.
	 */
	public MsgPacket sendFilterRequest(ProfileVisibilityListener callback , ItemList request){
		this.cancelFilterRequest();
		filterRequest = PacketBuilder.makeReportFilterReqPacket(new FilterReportCallback(this,callback , request), request);																			
		if( filterRequest != null){
			NetworkManager.getInstance().send(filterRequest);
		}else {
			callback.onHide();
		}

		return filterRequest;
	}
    /**
     * True when both filters are null, or when InfoItemPrefs finds their string items and their
     * int extras equal; exactly one null gives false.
     */
    public static boolean isSameUser(ItemList filter,ItemList lastFilter) {
    	
    	if (filter == null && lastFilter == null) {
    		return true;
    	}
    	if (filter != null && lastFilter == null) {
    		return false;
    	}
    	if (filter == null && lastFilter != null) {
    		return false;
    	}
    	
    	return InfoItemPrefs.isSameStringItems(filter.getItems(), lastFilter.getItems())
    	&& InfoItemPrefs.isSameIntItems(filter.getExtras(), lastFilter.getExtras());
    }
	/**
	 * Only detaches the request from NetworkManager; filterRequest still holds its reference
	 * afterwards.
	 */
	public void cancelFilterRequest(){
		if( this.filterRequest!= null){
			NetworkManager.getInstance().detachRequest(this.filterRequest);
		}
	}
	/**
	 * modifyData decides whether ProfileSaveCallback saves data to UserSetting when the server
	 * accepts it. Any earlier report request is detached first.
	 */
	public MsgPacket sendDataRequest( SettingInfo data, MatchRecord record, boolean modifyData, ProfileVisibilityListener callback){
		if( this.reportRequest != null){
			NetworkManager.getInstance().detachRequest(reportRequest);
		}
		this.reportRequest = PacketBuilder.makeSettingInfoReqPacket(new ProfileSaveCallback( (modifyData) ? data : null, callback), data, record);
		if(reportRequest != null){
			NetworkManager.getInstance().send(reportRequest);
		}
		return this.reportRequest;
	}
   public  boolean needsProfileSetup(){
	   Profile profile = this.getProfile();
	   return (profile == null || profile.isNotPrivate());
	}
    /**
     * Returns true with no profile; otherwise it is true only for source type 2 combined with the
     * visitor setting in UserSetting.
     */
    public  boolean needsVerification(){
    	
    	Profile profile = this.getProfile();
    	return (profile == null) ? true : (profile.getSourceType() == 2 && UserSetting.getInstance().isVisitorOnVouchOut());
	} 

    public int getSubmitStatus(){
    	
    	return (getInstance().needsProfileSetup()) ? 0 : 1;
    } 
	public  List<String> getAllHeads() {
		List<String> heads = new ArrayList<String>();
		
		String secondHead = getInstance().getSecondHead();
		if(!TextUtils.isEmpty(secondHead))
		{
			heads.add(secondHead);
		}
		
		List<String> thirdHeads = ProfileManager.getInstance().getThirdHeads();
		if (thirdHeads != null) heads.addAll(thirdHeads);
		return heads;
	}
	/**
	 * The submit version current at the time of the call is passed on with ProfileLoadCallback.
	 */
	void submitHeadRequest(Profile profile,int version){
		NetworkManager.getInstance().enqueueSync( new ProfileSubmitRequest(this,profile.toNetworkProfileCached(), new ProfileLoadCallback(this,version) ));
	}


	/**
	 * Registers for sync and user events and for push codes 18 and 69, then reports the step
	 * finished. If no stored profile exists, login is forced.
	 */
	@Override
	public void load(LoadFinishHandler handler) {
		SyncQueueManager.getInstance().addListener(this);
		UserManager.getInstance().addListener(this);
		if( this.getProfile() == null){
			UserManager.getInstance().setForceNeedLogin(true);
		}
		NetworkManager.getInstance().registerPushHandler(18, this);
		NetworkManager.getInstance().registerPushHandler(69, this);
		handler.finish();
		
	}

	/**
	 * Removes the sync and user listeners; the push handlers stay registered.
	 */
	@Override
	public void onDone() {
		SyncQueueManager.getInstance().removeListener(this);
		UserManager.getInstance().removeListener(this);
	}

	/**
	 * Synced means the submit counter equals the success counter. Both default to 0, so a fresh
	 * install counts as synced.
	 */
	final boolean isProfileVersionSynced() {
		this.profileLock.readLock().lock();
		try {
			return (this.getSubmitVersion() == this.getSuccessVersion());
		} finally {
			this.profileLock.readLock().unlock();
		}
	}
	/**
	 * An unsynced profile is resubmitted through saveProfile, whose task also resumes uploads; a
	 * synced one only resumes pending head uploads. A head check is started in both cases.
	 */
	@Override
	public void onSynced() {
		if( this.isProfileVersionSynced() == false) {
			this.saveProfile( this.getProfile());
		}
		else {
			this.uploadPendingHead();
		}
		this.startHeadCheck();
	}
	@Override
	public void onUserSwitched(int i, FetchResult fetchResult) {
		UserSetting.getInstance().saveMatchFilter(fetchResult.getMatchFilter());
		UserSetting.getInstance().saveSetting(fetchResult.getSettingData());
		UserSetting.getInstance().saveCurrentProfile(fetchResult.getCurrentProfile());
		this.updateProfile(fetchResult.getProfileRecord());
		if( UserSetting.getInstance().isCacheReady() == false) {
			this.requestProfileSync();
		}
			
	}
	protected void requestProfileSync(){
		NetworkManager.getInstance().sendSync((byte) 3, new ProfileLoadCallback(this) );
	}
	@Override
	public void onUserLogout() {
		
	}

	@Override
	public void onUserDataReady() {
		
	}

	/**
	 * Push 18 asks the server for the profile and push 69 uploads the whole local state; other
	 * codes are ignored.
	 */
	@Override
	public void onPush(int i, Packet<?> packet) {

		if(i == 18){
			this.requestProfileSync();
		}else if( i == 69){
			syncProfile( (MatchRecord)null);
		}
	}										
	/**
	 * With a record, only that record is uploaded. Without one, a Payload holding the profile,
	 * setting info, current profile, match filter and uin is serialized and sent. Both paths use
	 * ProfileActionCallback.
	 */
	public void syncProfile( MatchRecord record){
		MsgPacket packet = null;
		if( record != null){
			packet = PacketBuilder.makeUploadLocalDataPacket(2, null , record, new ProfileActionCallback(this));
		}else{
			Payload payload = new Payload();
			payload.setProfile(getInstance().getProfile().toNetworkProfileCached() );
			payload.setSettingInfo(UserSetting.getInstance().getSettingInfo());
			payload.setCurrentProfile(UserSetting.getInstance().getCurrentProfile());
			payload.setMatchFilter(UserSetting.getInstance().getMatchFilter());
			payload.setUin(UserManager.getInstance().getUin());
			
			packet = PacketBuilder.makeUploadLocalDataPacket(2, payload.toByteArray(),null, new ProfileActionCallback(this));
		}
		if( packet != null){
			NetworkManager.getInstance().send(packet);
		}
		
	}

	/**
	 * The thread gets a snapshot of getSecondHead and getThirdHeads taken under the read lock.
	 * Those methods take the same read lock again, which ReentrantReadWriteLock allows.
	 */
	private  void startHeadCheck(){
		if( this.checking == false){
			this.checking = true;
			this.headLock.readLock().lock();
			try{
				HeadCheckThread thread = new HeadCheckThread(this,getSecondHead() , getThirdHeads());
				thread.start();
			}finally{
				this.headLock.readLock().unlock();
			}
		}
	}
    final void incrementVersionCode() {
    	int version = UserSetting.getInstance().getIntValue("SUBMIT_PROFILE_VERSION_CODE", 0);
    	UserSetting.getInstance().setIntValue("SUBMIT_PROFILE_VERSION_CODE", version + 1);
    }
    final int getSubmitVersion() {
    	return UserSetting.getInstance().getIntValue("SUBMIT_PROFILE_VERSION_CODE", 0);
    }
    void setSuccessVersion(int version) {
    	UserSetting.getInstance().setIntValue("SUBMIT_PROFILE_SUCCESS_VERSION_CODE",version);
    }
    final int getSuccessVersion() {
    	return UserSetting.getInstance().getIntValue("SUBMIT_PROFILE_SUCCESS_VERSION_CODE", 0);
    }

    void setSubmittingHeadPath( String path) {
    	UserSetting.getInstance().setStringValue("SUBMITTING_SECOND_HEAD_LOCAL_PATH",path);
    }
    final String getSubmittingHeadPath() {
    	return UserSetting.getInstance().getStringValue("SUBMITTING_SECOND_HEAD_LOCAL_PATH", null);
    }

    void setSecondHeadUrl( String url) {
    	UserSetting.getInstance().setStringValue("SECOND_HEAD_URL",url);
    }
    final String getSecondHeadUrl() {
    	return UserSetting.getInstance().getStringValue("SECOND_HEAD_URL", null);
    }
    
    /**
     * An index outside 0 to 4 gives a null key, so setters do nothing and getters return null.
     * Index 3 maps to the key SUBMITTING_THIRD_HEAD_LOCAL_PATH_3.
     */
    void setSubmittingThirdHeadPath (String path,int index) {
    	String keyName = this.getSubmittingThirdHeadKey(index);
    	if( TextUtils.isEmpty(keyName) == false) {
    		UserSetting.getInstance().setStringValue(keyName, path);
    	}
    }
    String getSubmittingThirdHeadPath( int index) {
        String keyName = this.getSubmittingThirdHeadKey(index);
        return TextUtils.isEmpty(keyName) == false ? UserSetting.getInstance().getStringValue(keyName, null) : null;    	
    }
    final void clearThirdHeads() {
    	for( int i = 0; i <= 4; i++) {
    		this.setThirdHeadUrl(null,i);
    	}
    }
    final void setThirdHeadUrl( String url,int index) {
    	String keyName = this.getThirdHeadKey(index);
    	if( TextUtils.isEmpty(keyName) == false) {
    		UserSetting.getInstance().setStringValue(keyName, url);
    	}
    }
    final String getThirdHeadUrl(int index) {
        String keyName = this.getThirdHeadKey(index);
        return TextUtils.isEmpty(keyName) == false ? UserSetting.getInstance().getStringValue(keyName, null) : null;    	
    }    
    
    private String getSubmittingThirdHeadKey( int index){
    	 return (index >= 0 && index <= 4) ? new StringBuilder().append("SUBMITTING_THIRD_HEAD_LOCAL_PATH_").append(index).toString() : null;
    }
    private String getThirdHeadKey( int index){
   	 return (index >= 0 && index <= 4) ? new StringBuilder().append("THIRD_HEAD_URL_").append(index).toString() : null;
   }
}
