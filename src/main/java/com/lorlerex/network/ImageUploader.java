/*
 * Builds an upload packet through the engine's network config and sends it with NetworkManager.
 * upload reports through an ImageCallback via UploadHandler. sendPicture lets the caller supply
 * its own PacketHandler instead.
 */
package com.lorlerex.network;

import android.text.TextUtils;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.network.proto.AccountInfo;
import com.lorlerex.network.proto.ResponseInfo;
import com.lorlerex.network.socket.Packet;
import com.lorlerex.network.socket.PacketCallback;
import com.lorlerex.network.socket.SocketStatus;

import java.io.File;

/**
 * Uploads a local image (cmd 23); the reply's summary is the image's url.
 */
public class ImageUploader {
    /**
     * Created eagerly; the class keeps no per-upload state, since each upload gets its own
     * handler.
     */
    private static final ImageUploader instance = new ImageUploader();

    public static ImageUploader getInstance() {
        return instance;
    }

    public void upload(String path, int type, ImageCallback callback) {
        uploadWithOptions(path, type, new ImageOptions(), callback);
    }

    public void uploadWithOptions(String path, int type, ImageOptions options, ImageCallback callback) {
        // The File constructor throws NullPointerException for a null path.
        MsgPacket packet = buildUpload(new File(path), new UploadHandler(type, callback), type);
        // When no packet can be built, nothing is sent and the callback is never called.
        if (packet != null) {
            // Only positive values override the packet's timeout.
            if (options.timeout > 0) {
                packet.timeout = options.timeout;
            }
            NetworkManager.getInstance().send(packet);
        }
    }

    public static void sendPicture(File file, PacketHandler<AccountInfo> callback, int type) {
        MsgPacket packet = buildUpload(file, callback, type);
        if (packet != null) {
            NetworkManager.getInstance().send(packet);
        }
    }

    private static MsgPacket buildUpload(File file, PacketCallback callback, int type) {
        // Both entry points share this builder, so they send the same cmd.
        return BaseEngine.getNetworkConfig().makeUploadStreamReqPacket(file, callback, type, 23);
    }

    static class UploadHandler extends PacketHandler<AccountInfo> {
        final int type;
        final ImageCallback callback;

        UploadHandler(int type, ImageCallback callback) {
            super(new AccountInfo());
            this.type = type;
            this.callback = callback;
        }

        @Override
        public boolean isValid(PacketResult<AccountInfo> result) {
            // A reply counts as valid only with a non-empty summary, which onSuccess hands on as
            // the url.
            return !TextUtils.isEmpty(result.body.getSummary());
        }

        @Override
        public void onProgress(Packet<?> packet, int sendBytes, int totalBytes) {
            callback.onProgress(type, sendBytes, totalBytes);
        }

        @Override
        public void onSuccess(Packet<?> packet, ResponseInfo head, AccountInfo body) {
            callback.onSuccess(type, body.getSummary());
        }

        @Override
        public void onFailed(Packet<?> packet, SocketStatus status) {
            // Reports the enum ordinal, so reordering SocketStatus constants changes the codes
            // callers see.
            callback.onError(type, status.ordinal());
        }
    }
}
