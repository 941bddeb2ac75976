/*
 * Pairs a queued picture file with the request handed to downloadFile.
 */
package com.dorratec.chat;

import java.io.File;

class UploadTask {
	final ChatManager manager;
	UploadTask(ChatManager mng)
	{
		manager=mng;
	}
	SendImageCallback request;
	File file;
}
