/*
 * Every method carries the type given to the upload, so one callback can serve several uploads.
 */
package com.lorlerex.network;

/**
 * Told how an image upload of one type goes: progress, the image's url, or a failure reason
 * (a SocketStatus ordinal).
 */
public interface ImageCallback {
    void onSuccess(int type, String url);

    void onError(int type, int errorCode);

    void onProgress(int type, int sentBytes, int totalBytes);
}
