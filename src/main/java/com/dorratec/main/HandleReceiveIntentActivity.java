/*
 * Entry point for intents from other apps, handled on create and on every new intent. handleSplash
 * always finishes this activity. When the app is not in the FINISH state or should skip the
 * recommend page, handling stops there, and SplashActivity is relaunched if no activity is open.
 * Otherwise shared text opens page 30009 with the image path; failing that, a deep link is parsed
 * and routed through PageNavigator.
 */
package com.dorratec.main;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.window.ActivityStackManager;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.moment.OpenImageBundleBuilder;
import com.dorratec.splash.SplashActivity;
import com.lorlerex.session.user.UserManager;
import com.lorlerex.common.UiUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * 该Activity处理所有从外部进入的来自其他应用的Intent
 */
public class HandleReceiveIntentActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// Handles the passed intent rather than getIntent, because getIntent still returns the one
		// the activity was created with.
		handleIntent(intent);
		super.onNewIntent(intent);
	}

	private void handleIntent(Intent intent) {
		if(!handleSplash(intent)){
			return;
		}
		if(handleShareText(intent)){
			return;
		}
		if(handleDeepLink(intent)){
			return;
		}
	}

	//处理Deep Link
	private boolean handleDeepLink(Intent intent) {
		Uri uri = intent.getData();
		if (uri==null) {
			return false;
		}
		String url = uri.toString();
		//only support the app scheme that DeepLinkService opens
		if(!url.startsWith("demoapp://android.app/")){
			return false;
		}
		url=url.replaceFirst("demoapp://android.app/","");
		String[]params=url.split("&");
		//url params to list
		List<String> paramsList=new ArrayList<String>(Arrays.asList(params));
		String uin=null, pageId =null,momentsId = null;
		Iterator<String> iterator = paramsList.iterator();
		while (iterator.hasNext()){
			String[] splitParam=iterator.next().split("=");
			if (splitParam[0].equalsIgnoreCase("uin")) {
				uin=splitParam.length>1?splitParam[1]:null;
				iterator.remove();
			}else if(splitParam[0].equalsIgnoreCase("pageId")){
				pageId =splitParam.length>1?splitParam[1]:null;
				iterator.remove();
			}
		}

		// A non-empty uin that does not match the logged-in user logs out and ends handling
		// without navigating.
		if(!TextUtils.isEmpty(uin) && !String.valueOf(UserManager.getInstance().getUin()).equals(uin)){
			//if uin differs from the current user,logout
			LifeCycleManager.getInstance().logout();
			return true;
		}
		// A missing or non-numeric pageId consumes the link without navigating.
		if (TextUtils.isEmpty(pageId) || !TextUtils.isDigitsOnly(pageId)) {
			return true;
		}
		Bundle bundle = new Bundle();
		int pageIdInt = Integer.valueOf(pageId);
		if(pageIdInt == 30079){
			iterator = paramsList.iterator();
			while (iterator.hasNext()){
				String[] splitParam=iterator.next().split("=");
				if (splitParam[0].equalsIgnoreCase("momentsId")) {
					momentsId=splitParam.length>1?splitParam[1]:null;
					iterator.remove();
					break;
				}
			}
			if(!TextUtils.isEmpty(momentsId)){
				bundle.putString("bundle_open_moments_id", momentsId);
			}
		}
		// momentsId is still null for every page except 30079, so only that page gets a key.
		PageNavigator.navigateTo(new PageIdBuilder().setPageId(pageIdInt).setKey(momentsId).build(), bundle);
		return true;
	}

	//check if share from outside
	private boolean handleShareText(Intent intent) {
		String path=UiUtils.getSharedText(this,intent);
		if (TextUtils.isEmpty(path)) {
			return false;
		}
		//send activity content to PageNavigator
		Bundle extras = new OpenImageBundleBuilder().setImagePath(path).toBundle();
		PageNavigator.openPageWithBundle(30009, extras);
		return true;
	}

	private boolean handleSplash(Intent intent) {
		if(LifeCycleManager.getInstance().getState()!= LifeState.FINISH||MainPresenter.shouldSkipRecommend()){
			if(ActivityStackManager.getInstance().getActivityCount()>=1){
				finish();
			}else{
				//recreate SplashActivity
				finish();
				SplashActivity.start(this,false);
			}
			return false;
		}
		finish();
		return true;
	}

}
