/*
 * Callback that loadImageWithFallback passes to the upward size walk in loadNextSize. On false,
 * when no cached size at or above index was found, it starts a downward walk from the same index
 * with no callback. That walk shows a smaller cached variant as a low-res preview of resizedUrl,
 * or else loads resizedUrl itself. On true an image has already been set, so nothing more happens.
 */
package com.dorratec.utils;

import com.facebook.drawee.view.SimpleDraweeView;

final class RetryImageListener implements BooleanCallback {
    final com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener;
    final com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchy;
    final int index;
    final String originalUrl;
    final String resizedUrl;
    final SimpleDraweeView view;

    RetryImageListener(int index, String resizedUrl, String originalUrl, SimpleDraweeView view, com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchy, com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> listener) {
        this.index = index;
        this.resizedUrl = resizedUrl;
        this.originalUrl = originalUrl;
        this.view = view;
        this.hierarchy = hierarchy;
        this.listener = listener;
    }

    @Override
    public void onResult(boolean found) {
        if (!found) {
            ImageLoader.loadNextSize(this.index, this.index - 1, this.resizedUrl, this.originalUrl, this.view, null, this.hierarchy, this.listener);
        }
    }
}
