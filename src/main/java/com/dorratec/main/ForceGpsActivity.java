/*
 * Full-screen page without a title bar whose go-to-setting button is wired to
 * ForceGpsClickListener. Back press releases the AppNavigator and never runs the default finish.
 */
package com.dorratec.main;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.lorlerex.common.ScreenUtils;
import com.spa.dorratec.R;

public class ForceGpsActivity extends BaseActivity {
	@Override
	protected void initContent(Bundle savedInstanceState) {
		super.initContent(savedInstanceState);
		transitionType=2;
		pageId=new PageIdBuilder().setPageId(30061).setCode(80).build();
		ViewGroup containerLayout = (ViewGroup) LayoutInflater.from(this).inflate(R.layout.force_gps_activity,null);
		setContentView(containerLayout);
		containerLayout.findViewById(R.id.force_gps_go_to_setting).setOnClickListener(new ForceGpsClickListener(this));
		hideTitleBar();
		setContentTranslationYRes(R.drawable.register_bkg);
		if (isStatusBarTranslucent()) {
			// With a translucent status bar, the top padding becomes the status bar height so
			// content starts below it; the other paddings stay as they are.
			containerLayout.setPadding(containerLayout.getPaddingLeft(), ScreenUtils.getStatusBarHeight(), containerLayout.getPaddingRight(), containerLayout.getPaddingBottom());
		}
	}
	
	@Override
	public void onBackPressed() {
		AppNavigator.getInstance().release();
	}
}
