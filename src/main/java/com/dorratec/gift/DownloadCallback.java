package com.dorratec.gift;

/**
 * FileDownloader calls this only after a complete download.
 */
public interface DownloadCallback {
	/**
	 * 下载结束
	 * @param path 本地文件路径
	 */
	void onDownloaded(String path);
}
