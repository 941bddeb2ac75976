/*
 * Screen for reporting a user. start packs the reported uin, an optional report id and a page type
 * into the intent, and initContent reads them back and builds the ReportView. The title bar's
 * centre item sends the report and closes the screen. A chosen picture comes back through
 * onActivityResult and is uploaded by the view.
 */
package com.dorratec.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.friend.sync.FriendManager;
import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.main.window.PageNavigator;
import com.dorratec.main.window.TitleBarItem;
import com.dorratec.picture.choosepicture.ChoosePictureBuilder;
import com.spa.dorratec.R;

public class ReportActivity extends BaseActivity implements ReportViewListener{
    private String  reportId = null;
    private int reportUin;
    private int pageType;
	private ReportView reportView;
	
	
	@Override
	protected void initContent(Bundle bundle) {
		Bundle extras = getIntent().getExtras();
		statusBarTranslucent = false;
		// Without extras, the id stays null and the uin and page type default to 0.
		if (extras != null) {
			reportId = extras.getString("bundle_open_report_id", null);
			reportUin = extras.getInt("bundle_open_report_uin", 0);
			pageType = extras.getInt("bundle_open_report_page_type");
			
		}
		// The reported uin is folded into the page id, so reports about different users get
		// different ids.
		pageId = new PageIdBuilder()
				.setPageId(30066)
				.setCode(23)
				.setKeyFromInt(reportUin)
				.build();
		transitionType = 2;
		reportView = new ReportView(ReportActivity.this);
		setContentView(reportView);
		reportView.setReportViewListener(ReportActivity.this);
		// Send starts disabled; onVisibilityChanged turns it on or off as the view reports.
		setTitleBarColorsWithVisibility(R.string.cancel, R.string.report, R.string.send, false);
	}

	/**
	 * The extra keys written here must match the ones initContent reads.
	 */
	public static void start(Activity activity, int reportUin, String reportID, int pageType) {
		Intent intent = new Intent(activity, ReportActivity.class);
		intent.putExtra("bundle_open_report_uin", reportUin);
		intent.putExtra("bundle_open_report_id", reportID);
		intent.putExtra("bundle_open_report_page_type", pageType);
		activity.startActivity(intent);
	}

	@Override
	public void onVisibilityChanged(boolean reportEnable) {
		setTitleBarColorsWithVisibility(R.string.cancel, R.string.report, R.string.send, reportEnable);
		
	}

	@Override
	public boolean onTitleBarItemLeft(TitleBarItem v) {
		finish();
		return true;
	}

	@Override
	public boolean onTitleBarItemCenter(TitleBarItem v) {
		// The report goes to FriendManager.requestUserSearch and the screen closes at once,
		// without waiting for a reply.
		FriendManager.getInstance().requestUserSearch(reportUin, reportId, reportView.getReportImageUrl(), pageType, reportView.getReportType(), reportView.getReportDetails(), null);
		finish();
		return true;
	}
	

	
	@Override
	public void clearContent() {
		// Opens page 30063 with a picture-chooser bundle that turns cropping off.
		PageNavigator.openPageWithBundle(30063, new ChoosePictureBuilder().setNeedCrop(false).toBundle());
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		if  (resultCode == Activity.RESULT_OK && intent != null && intent.getExtras() != null) {
			switch (requestCode) {
			// Request code 3 carries a chosen picture path; an empty or missing path is ignored.
			case 3:
				String filePath = intent.getExtras().getString("bundle_choose_pic_path");
				if (!TextUtils.isEmpty(filePath)) {
					reportView.uploadImage(filePath);
					
				}
				break;

			default:
				break;
			}
		}
	}

}
