/*
 * Process-wide URL-to-local-path map; every write holds the instance lock.
 */
package com.dorratec.main;

import java.util.HashMap;
import java.util.Map;

/**
 * Remembers which local file each uploaded image URL came from.
 */
public class UploadedImageCache {
    private static UploadedImageCache instance = null;

    private final Map<String, String> localFiles = new HashMap<String, String>();

    private UploadedImageCache() {
    }

    /**
     * Created on the first call; because the method locks the class, concurrent first calls share
     * one instance.
     */
    public static synchronized UploadedImageCache getInstance() {
        if (instance == null) {
            instance = new UploadedImageCache();
        }
        return instance;
    }

    public synchronized void putLocalFile(String url, String localPath) {
        // A null URL or path is dropped; a repeated URL replaces its earlier path.
        if (url != null && localPath != null) {
            localFiles.put(url, localPath);
        }
    }
}
