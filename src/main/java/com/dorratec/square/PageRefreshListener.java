package com.dorratec.square;

/**
 * 刷新监听者
 */
public interface PageRefreshListener {

	/**
	 * 刷新监听函数
	 */
	void onRefresh();

}
