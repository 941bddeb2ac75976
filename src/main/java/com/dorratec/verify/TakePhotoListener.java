/*
 * Callback the avatar view calls when its action button is tapped; the activity answers by opening
 * the camera.
 */
package com.dorratec.verify;

public interface TakePhotoListener {
	public void clearContent();
}
