/*
 * Writes log lines to a file on external storage, named from the engine config's app name. Message
 * what 0 appends msg.obj plus a newline, and what 1 passes the file to Logger2.deleteLogFile.
 * Write failures are ignored.
 */
package com.lorlerex.common;

import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.lorlerex.boot.BaseEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

class LogWriteHandler extends Handler {
    private boolean enabled = false;

    private FileOutputStream stream;
    private File logFile;

    LogWriteHandler() {
    	// Logging stays off for the handler's lifetime unless external storage was mounted at
    	// construction; handleMessage then ignores every message.
    	enabled = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (enabled) {
            try {
                logFile = new File(Environment.getExternalStorageDirectory(),
                        BaseEngine.getInstance().getConfig().appName + "_Log.txt");
                if (logFile.exists()) {
                    // Removes any previous log so this instance starts a new file.
                    logFile.delete();
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void handleMessage(Message msg) {
    	if (!enabled) return;
        switch (msg.what) {
        case 0:
            try {
                String data = (String) msg.obj;
                data += "\n";
                if (data != null) {
                    byte[] bytes = data.getBytes();
                    getOutputStream().write(bytes, 0, bytes.length);
                }
            } catch (Exception e) {
            }
            break;
        case 1:
            Logger2.deleteLogFile(logFile);
            break;
        }
    }

    FileOutputStream getOutputStream() throws FileNotFoundException {
        if (stream == null) {
            // Opened once in append mode and kept open for later writes.
            stream = new FileOutputStream(logFile, true);
        }
        return stream;
    }
}
