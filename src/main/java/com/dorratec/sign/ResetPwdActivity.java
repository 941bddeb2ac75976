/*
 * Screen for requesting a password reset. initContent builds an EmailInputView whose result
 * callback calls clearContent. clearContent either rejects an empty email or sends a
 * forget-password packet. The outcome comes back through ResetPwdRequestCallback, which shows a
 * dialog on the main thread.
 */
package com.dorratec.sign;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;

import com.dorratec.main.page.BaseActivity;
import com.dorratec.main.window.PageIdBuilder;
import com.dorratec.packet.PacketBuilder;
import com.dorratec.register.EmailInputView;
import com.dorratec.utils.DialogFactory;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.network.MsgPacket;
import com.lorlerex.network.NetworkManager;
import com.spa.dorratec.R;

public class ResetPwdActivity extends BaseActivity
{
	EmailInputView registerView = null;
	
	@Override
	protected void initContent(Bundle savedState)
	{
		// The page id and code are fixed values for this screen.
		pageId = new PageIdBuilder().setPageId(30076).setCode(0x36).build();
		
		startSlideMode((byte) 2);
		// The listener links the view's submit action back to clearContent.
		registerView = new EmailInputView(this, new ResetPwdStateListener(this));
		setContentView(registerView);
		setContentTranslationYRes(R.drawable.register_bkg);
		
		// The title bar is made transparent so the register background shows through.
		titleBar.setTitleBkg(Color.TRANSPARENT);
		setTitleSequence(15, ResourceHelper.getString(R.string.splash_sign_in_reset_pwd_title), Color.TRANSPARENT);
		titleBar.getCenterItem().textColor = ResourceHelper.getColor(R.color.register_light_textcolor);
		titleBar.refreshLayout();
	}
	
	/**
	 * 校验输入的邮箱并发送重置密码请求
	 */
	final void clearContent()
	{
		// getEmail returning null or empty leads to an OK dialog, and no request is sent.
		if (TextUtils.isEmpty(registerView.getEmail()))
		{
			Dialog dialog = DialogFactory.createOkDialog(this, R.string.splash_boot_login_dialog_title, R.string.splash_sign_in_reset_pwd_invalid_email_dialog_msg, null);
			dialog.show();
		}
		else
		{
			MsgPacket packet = PacketBuilder.makeForgetPwdPacket(new ResetPwdRequestCallback(this), registerView.getEmail());
			// A null packet means nothing is sent and the button state is left as it was.
			if (packet != null)
			{
				NetworkManager.getInstance().send(packet);
				// The reset state is set to 2 only after the send, then the button is redrawn to
				// match.
				registerView.setResetState(2);
				registerView.updateResetButton();
			}
		}
	}
}
