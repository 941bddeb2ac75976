/*
 * Downloads a URL into a local file on whichever thread runs it, copying 4096-byte chunks and then
 * passing the file's absolute path to the callback. The owner's offline flag is set to true before
 * connecting and set back to false once the streams are closed. Any exception deletes the partial
 * file and is logged, and the callback is not called.
 */
package com.dorratec.gift;

import com.lorlerex.common.Logger2;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

class FileDownloader implements Runnable {
    final DownloadCallback callback;
    final GiftDataManager owner;
    final File target;
    final String url;

    FileDownloader(GiftDataManager giftDataManager, String remote, File local, DownloadCallback downloadCallback) {
        this.owner = giftDataManager;
        this.url = remote;
        this.target = local;
        this.callback = downloadCallback;
    }

    @Override
    public void run() {
        InputStream in = null;
        OutputStream fos = null;
        // Set before any network work, so the flag is already true while the connection is being
        // opened.
        this.owner.offline = true;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(this.url).openConnection();
            in = conn.getInputStream();
            // If the file already exists, createNewFile leaves it in place and the
            // FileOutputStream below truncates it.
            this.target.createNewFile();
            fos = new FileOutputStream(this.target);
            byte[] b = new byte[4096];
            while (true) {
                int len = in.read(b);
                if (len == -1) {
                    break;
                }
                fos.write(b, 0, len);
                // Each chunk is flushed as it is written, so all bytes are on disk when the
                // callback runs, even though the stream is only closed in finally.
                fos.flush();
            }
            conn.disconnect();
            if (this.callback != null) {
                // An exception thrown by the callback is caught below like a download error, so
                // the finished file is deleted in that case too.
                this.callback.onDownloaded(this.target.getAbsolutePath());
            }
        } catch (Exception e) {
            this.target.delete();
            Logger2.log(e);
        } finally {
            try {
                if (fos != null) {
                    fos.close();
                }
                if (in != null) {
                    in.close();
                }
            } catch (IOException ex) {
                Logger2.log(ex);
            }
        }
        this.owner.offline = false;
    }
}
