/*
 * Boots the process. The engine instance is created in the constructor, before onCreate runs.
 * onCreate then sets up Fresco, the crash handler and the engine config for the UI or service
 * process.
 */
package com.dorratec.main;

import android.app.Application;
import android.util.Log;

import com.lorlerex.boot.BaseEngine;
import com.lorlerex.report.CrashHandler;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

public class CustomApplication extends Application {

	public CustomApplication() {
		Log.d("CustomApplication", "■■■■Start Process■■■■");
		//create engine instance
		BaseEngine.createInstance(this);
	}

	@Override
	public void onCreate() {
		// Fresco runs with downsampling on, buffer memory chunks, and native code turned off.
		Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
				.setDownsampleEnabled(true)
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
				.experiment().setNativeCodeDisabled(true)
				.build());
		Log.d("CustomApplication", "onPageCreate in" + (BaseEngine.getInstance().isServiceProcess() ? "service" : "ui") + " mode");
		// Installed before the engine is configured, so from here on any uncaught exception goes
		// to CrashHandler.
		Thread.setDefaultUncaughtExceptionHandler(CrashHandler.getInstance());

		//initialize engine
		BaseEngine.getInstance().setConfig(LifeCycleManager.getInstance().createConfig(!BaseEngine.getInstance().isServiceProcess()));
		super.onCreate();
	}

	private boolean initialized = false;

	public boolean isInitialized() {
		return initialized;
	}

	/**
	 * MainActivity clears this flag when it builds its content.
	 */
	public void setInitialized(boolean initialized) {
		this.initialized = initialized;
	}
}
