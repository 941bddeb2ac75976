package com.dorratec.sign;

/**
 * 注册登录表单界面监听器
 */
public interface SignFormListener
{
	/**
	 * 启动服务条款网页
	 * 
	 * @param signView
	 */
	void onTermsOfServiceClick(final SignInView signView);
	
	/**
	 * 启动重置密码页面
	 * 
	 * @param signView
	 */
	void onResetPasswordClick(final SignInView signView);
	
	/**
	 * 启动隐私政策网页
	 * 
	 * @param signView
	 */
	void onPrivacyPolicyClick(final SignInView signView);
	
	/**
	 * 登录
	 * 
	 * @param signView
	 */
	void onSignInClick(final SignInView signView);
	
	/**
	 * 注册
	 * 
	 * @param signView
	 */
	void onSignUpClick(final SignInView signView);
	
	/**
	 * 登录facebook
	 * 
	 * @param signInView
	 */
	void onFacebookLoginClick(final SignInView signInView);
}
