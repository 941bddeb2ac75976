/*
 * Callback that receives a SimpleDraweeView once its image is ready.
 */
package com.dorratec.profile;

import com.facebook.drawee.view.SimpleDraweeView;

public interface ImageLoadCallback {
	void	onImageReady(SimpleDraweeView view);
}
