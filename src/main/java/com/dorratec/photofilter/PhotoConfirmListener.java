/*
 * Callbacks from the confirm screen: use the saved photo file, or go back and retake.
 */
package com.dorratec.photofilter;

import java.io.File;

public interface PhotoConfirmListener {

    void onUsePhoto(File photoFile);

    void onRetake();

}
