/*
 * Plays a raw video resource in a loop on a TextureView. The MediaPlayer exists only while the
 * surface texture does. onSurfaceTextureAvailable wraps the texture in a Surface, creates a player
 * on it and replays the resource id last passed to playRawResource. onSurfaceTextureDestroyed
 * releases both. If playRawResource is called before the surface exists, it only records the id
 * and returns false; playback starts when the surface arrives.
 */
package com.dorratec.ui;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import com.lorlerex.common.Logger2;

import java.io.IOException;

public class PlayVideoView extends TextureView implements
        TextureView.SurfaceTextureListener {
    private MediaPlayer mediaPlayer = null;
    private Surface surface;
    /**
     * -1 means no resource has been chosen, and playRawResource skips the player while it holds
     * that value.
     */
    private int resourceId = -1;

    public PlayVideoView(Context context) {
        this(context, null);
    }

    public PlayVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PlayVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.setSurfaceTextureListener(this);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture,
            int width, int height) {
        surface = new Surface(surfaceTexture);
        createPlayer();
        // Replays the id recorded by any earlier playRawResource call. With the initial -1,
        // nothing plays.
        this.playRawResource(resourceId);
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture,
            int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets TextureView release the SurfaceTexture itself once the player and
        // Surface have been freed.
        this.release();
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }

    // must call after set media resource
    public void start() {
        // Does nothing before the surface is available, because the player is created only then.
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    public boolean playRawResource(int rawResId) {
        // The id is recorded even when the player does not exist yet, so onSurfaceTextureAvailable
        // can play it later.
        resourceId = rawResId;
        boolean result = false;
        if (mediaPlayer != null && resourceId != -1) {
            // reset returns the player to its idle state so setDataSource can accept a new source
            // after an earlier one.
            mediaPlayer.reset();
            AssetFileDescriptor assetFileDescriptor = this.getResources()
                    .openRawResourceFd(resourceId);
            if (assetFileDescriptor != null) {
                mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);// 设置音频流向
                try {
                    mediaPlayer.setDataSource(
                            assetFileDescriptor.getFileDescriptor(),
                            assetFileDescriptor.getStartOffset(),
                            assetFileDescriptor.getLength());
                    // Closing the descriptor once setDataSource returns is allowed, because the
                    // player keeps its own handle to the data.
                    assetFileDescriptor.close();
                    // prepare is synchronous, so this call blocks its caller until the resource is
                    // ready to play.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                    mediaPlayer.setLooping(true);// 循环播放
                    this.requestLayout();
                    result = true;
                } catch (IllegalArgumentException | IllegalStateException
                        | IOException e) {
                    // Each of the three caught failures is only logged. result stays false and the
                    // player is left in whatever state it reached.
                    Logger2.logException(e);
                }
            }
        }
        return result;
    }

    public void pause() {
        // Acts only while the player is playing, so calling it before the surface exists or after
        // release does nothing.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    public void stop() {
        // After stop, playback starts again through playRawResource, which resets and prepares the
        // player anew.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.stop();
        }
    }

    private void createPlayer() {
        mediaPlayer = new MediaPlayer();
        try {
            // A setSurface failure is only logged and the player is kept, so playRawResource still
            // runs against it.
            mediaPlayer.setSurface(surface);
        } catch (Exception e) {
            Logger2.logException(e);
        }
    }

    public void release() {
        // Frees the player and then the Surface, setting both to null. A repeat call then does
        // nothing, and the next available surface creates fresh ones.
        stop();
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
