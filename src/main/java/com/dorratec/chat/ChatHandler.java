/*
 * Runs on the looper it is given; a REQUEST_NEW message starts uploading the picture at the head
 * of the manager's upload queue, does nothing when the queue is empty, and prints any exception
 * the upload call throws.
 */
package com.dorratec.chat;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorratec.packet.PacketBuilder;

class ChatHandler extends Handler {
	static final int REQUEST_NEW=1;
	final ChatManager manager;
	ChatHandler(ChatManager mng,Looper looper)
	{
        super(looper);
        manager=mng;
	}
		@Override
		public void handleMessage(Message msg) {
			switch(msg.what)
			{
			case REQUEST_NEW:
				if(!manager.uploadQueue.isEmpty())
				{
					UploadTask task= manager.uploadQueue.get(0);
					try {
						PacketBuilder.downloadFile(task.file,task.request,  5);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			}
		}
}
