/*
 * Loads images into Fresco drawee views, queries and fills Fresco's caches, and builds drawee
 * hierarchies. A url on the image host gets a size variant by replacing its extension with
 * "_<size>.jpg", with the size taken from SIZES. loadImageWithFallback picks a variant for the
 * view width; through loadNextSize and RetryImageListener it prefers any neighbouring size already
 * in the bitmap memory cache before loading the requested url. Urls off the image host are set on
 * the view unchanged. Prefetch and cache-check results reach listeners through executors that run
 * them inline on the delivering thread.
 */
package com.dorratec.utils;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.dorratec.main.PublicSettings;
import com.dorratec.ui.loading.CircleProgressDrawable;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.FileUtils;
import com.lorlerex.common.ValueUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.spa.dorratec.R;

import java.io.File;

public class ImageLoader {
    /**
     * Width buckets in ascending order. findSizeIndex returns the first bucket at least as wide as
     * the request, so the order must stay ascending.
     */
    public static final int[] SIZES = new int[]{80, 140, 160, 220, 440, 640};

    /**
     * Only host urls without a size suffix are changed. For example, width 150 picks index 2
     * (160), so a url ending "/a.png" ends "/a_160.jpg". Widths above 640 leave the url as it is.
     */
    public static String resizeImageUrl(String originalUrl, float width) {
        int index;
        String url = originalUrl;
        if (isCdnImageUrl(url) && !hasSizeSuffix(url)) {
            index = findSizeIndex(width);
            if (index != -1) {
                url = appendSizeSuffix(url, SIZES[index]);
            }
        }
        return url;
    }

    /**
     * Everything from the last dot on is replaced, and the result always ends in .jpg; for
     * example, "x/a.b.png" with 220 gives "x/a.b_220.jpg". A size of -1, a null or empty url, or a
     * url with no dot returns the url unchanged.
     */
    public static String appendSizeSuffix(String url, int size) {
        if (!TextUtils.isEmpty(url) && size != -1) {
            int index = url.lastIndexOf(".");
            if (index >= 0) {
                return url.substring(0, index) + "_" + size + ".jpg";
            }
        }
        return url;
    }

    /**
     * Host urls are recognised by their prefix alone; null or empty gives false.
     */
    private static boolean isCdnImageUrl(String url) {
        return !TextUtils.isEmpty(url) && url.startsWith("http://img.example");
    }

    /**
     * True only for host urls that end in "_<size>.jpg" for a size in SIZES, such as "_440.jpg". A
     * suffix such as "_300.jpg" doesn't count.
     */
    public static boolean hasSizeSuffix(String url) {
        if (!isCdnImageUrl(url)) {
            return false;
        }
        int i = 0;
        int i2 = SIZES.length;
        while (i < i2) {
            if (url.endsWith("_" + SIZES[i] + ".jpg")) {
                return true;
            }
            i++;
        }
        return false;
    }

    /**
     * Returns the index of the smallest size not below cardWidth, or -1 when the width exceeds
     * 640. For example, 80 gives 0 and 81 gives 1.
     */
    private static int findSizeIndex(float cardWidth) {
        int N = SIZES.length;
        for (int i = 0; i < N; i++) {
            if (cardWidth <= ((float) SIZES[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * A viewWidth of -1 means the width is unknown; see loadImageWithFallback for how that is
     * handled.
     */
    public static void loadImage(final SimpleDraweeView view, String url, int viewWidth) {
        loadImageWithHierarchy(view, url, viewWidth, null);
    }

    public static void loadImageWithHierarchy(SimpleDraweeView view, String url, int viewWidth, com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder) {
        loadImageWithFallback(view, url, viewWidth, hierarchyBuilder, null);
    }

    /**
     * Sets a new controller for the url on the view; the listener may be null.
     */
    private static void setImageWithRequest(SimpleDraweeView view, String url, com.facebook.drawee.controller.ControllerListener<com.facebook.imagepipeline.image.ImageInfo> requestListener) {
        view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(ValueUtils.toUri(url)).setControllerListener(requestListener).build());
    }

    /**
     * For example, viewWidth 200 gives index 3 (220). The memory cache is checked for _220, then
     * _440, then _640, and the first hit is set as the image. With no hit, RetryImageListener
     * checks _220, _160, _140 and _80 downwards; a hit at _140 is shown as a low-res preview while
     * _220 loads, and no hit loads _220 directly.
     */
    public static void loadImageWithFallback(final SimpleDraweeView view, String originalUrl, int viewWidth, com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder, com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> requestListener) {
        // Everything below uses the value PublicSettings returns for the url, not originalUrl
        // itself.
        String url = PublicSettings.getInstance().getSetting(originalUrl);
        if (hierarchyBuilder != null) {
            view.setHierarchy(hierarchyBuilder.build());
        }
        // Urls off the image host, local files included, are set as they are; a null url becomes
        // the empty string.
        if (!isCdnImageUrl(url)) {
            if (FileUtils.fileExists(url)) {
                setImageWithRequest(view, url, requestListener);
            } else if (url == null) {
                setImageWithRequest(view, "", requestListener);
            } else {
                setImageWithRequest(view, url, requestListener);
            }
        } else {
            int sizeIndex = -1;
            // A known width wider than every size loads the unsized url directly and skips the
            // cache walk.
            if (viewWidth != -1) {
                sizeIndex = findSizeIndex((float) viewWidth);
                if (sizeIndex == -1) {
                    setImageWithRequest(view, url, requestListener);
                    return;
                }
            }
            // Width unknown: appendSizeSuffix with -1 returns the url unchanged. If that url isn't
            // cached, the walk runs downward from 640 with no callback, and ends by loading the
            // url when no size is cached.
            if (sizeIndex == -1) {
                String originalSizeUrl = appendSizeSuffix(url, -1);
                if (isImageCached(originalSizeUrl)) {
                    setImageWithRequest(view, originalSizeUrl, requestListener);
                } else {
                    loadNextSize(SIZES.length - 1, SIZES.length - 2, originalSizeUrl, url, view, null, hierarchyBuilder, requestListener);
                }
            } else {
                String viewSizeUrl = appendSizeSuffix(url, SIZES[sizeIndex]);
                // The upward walk starts at the chosen size; RetryImageListener takes over if
                // nothing at or above that size is cached.
                loadNextSize(sizeIndex, sizeIndex + 1, viewSizeUrl, url, view, new RetryImageListener(sizeIndex, viewSizeUrl, url, view, hierarchyBuilder, requestListener), hierarchyBuilder, requestListener);
            }
        }
    }

    // Shows the cached variant at currentSize if there is one, otherwise steps on to the neighbouring size.
    static void loadNextSize(int currentSize, int nextSize, String defaultUrl, String originalUrl, SimpleDraweeView view, BooleanCallback callback, com.facebook.drawee.generic.GenericDraweeHierarchyBuilder hierarchyBuilder, com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> requestListener) {
        // previewUrl is always built from the unsized originalUrl, while defaultUrl is what gets
        // loaded when no size is cached.
        String previewUrl = appendSizeSuffix(originalUrl, SIZES[currentSize]);
        String placeHolderUrl = defaultUrl;
        if (isImageCached(previewUrl)) {
            // The direction comes from the pair: current above next means a downward walk. There
            // the smaller cached variant becomes a low-res preview for defaultUrl, and the
            // builder's progress bar is cleared. This changes the caller's builder, so later
            // builds from it lack the progress bar too. On an upward walk, the larger cached
            // variant is set as the image itself.
            if (currentSize > nextSize) {
                if (hierarchyBuilder != null) {
                    hierarchyBuilder.setProgressBarImage(null);
                    view.setHierarchy(hierarchyBuilder.build());
                }
                loadImageWithThumbnail(view, Uri.parse(previewUrl), Uri.parse(placeHolderUrl), requestListener);
            } else {
                setImageWithRequest(view, previewUrl, requestListener);
            }
            // A hit reports true, which stops RetryImageListener from starting a downward walk.
            if (callback != null) {
                callback.onResult(true);
                return;
            }
            return;
        }
        // The walk stops at -1, below index 0, or at SIZES.length, past the last index. Otherwise
        // it recurses one step in the same direction, at most SIZES.length levels deep.
        if (nextSize != -1) {
            if (nextSize != SIZES.length) {
                int nextNextSize;
                if (currentSize > nextSize) {
                    nextNextSize = nextSize - 1;
                } else {
                    nextNextSize = nextSize + 1;
                }
                loadNextSize(nextSize, nextNextSize, defaultUrl, originalUrl, view, callback, hierarchyBuilder, requestListener);
                return;
            }
        }
        // Only a downward walk that found nothing loads defaultUrl. An upward walk leaves that to
        // the callback, which then receives false.
        if (currentSize > nextSize) {
            setImageWithRequest(view, defaultUrl, requestListener);
        }
        if (callback != null) {
            callback.onResult(false);
        }
    }

    /**
     * Prefetches to the disk cache with no caller context and no listener.
     */
    public static void prefetchImage(Uri imageUri) {
        prefetchImageWithListener(imageUri, null);
    }

    /**
     * DirectExecutor runs the subscriber's callbacks on whichever thread delivers them, so the
     * subscriber must switch threads itself if it needs to.
     */
    public static void prefetchImageWithListener(Uri imageUri, com.facebook.datasource.DataSubscriber<Void> requestListener) {
        com.facebook.datasource.DataSource<Void> imageSource = com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().prefetchToDiskCache(com.facebook.imagepipeline.request.ImageRequest.fromUri(imageUri), null);
        if (requestListener != null) {
            imageSource.subscribe(requestListener, new DirectExecutor());
        }
    }

    /**
     * The data source must already hold a non-null result. Only a static bitmap image returns its
     * bitmap; any other image type gives null. The closeable reference is not closed here.
     */
    public static Bitmap getBitmapFromResult(com.facebook.datasource.DataSource<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> dataSource) {
        com.facebook.imagepipeline.image.CloseableImage image = dataSource.getResult().get();
        if (image instanceof com.facebook.imagepipeline.image.CloseableStaticBitmap) {
            return ((com.facebook.imagepipeline.image.CloseableStaticBitmap) image).getUnderlyingBitmap();
        }
        return null;
    }

    /**
     * A url already in the bitmap memory cache is reported at once through a CachedImageSource,
     * whose result re-checks the cache. Otherwise the disk-cache query in prefetchToDisk answers.
     * With a cached url and a null listener, nothing happens.
     */
    public static void fetchImage(String url, com.facebook.datasource.BaseBooleanSubscriber imageListener) {
        if (isImageCached(url)) {
            if (imageListener != null) {
                imageListener.onNewResult(new CachedImageSource(url));
            }
        } else {
            prefetchToDisk(url, imageListener);
        }
    }

    /**
     * A null or empty url counts as not cached, without querying the pipeline. Any decoded image of
     * the url counts: a drawee's request (rotated at render time) has another cache key than a
     * plain request of the url.
     */
    public static boolean isImageCached(String url) {
        return !TextUtils.isEmpty(url) ? com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInBitmapMemoryCache(Uri.parse(url)) : false;
    }

    /**
     * Asks the pipeline whether the url's request is in the disk cache and delivers that boolean
     * to resultListener inline through InlineExecutor; nothing is downloaded.
     */
    public static void prefetchToDisk(String url, com.facebook.datasource.BaseBooleanSubscriber resultListener) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().isInDiskCache(com.facebook.imagepipeline.request.ImageRequest.fromUri(url)).subscribe(resultListener, new InlineExecutor());
    }

    /**
     * Rounds only the top-left and top-right corners with the card radius; the bottom corners are
     * 0. The flag chooses the transparent or the normal placeholder.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchyBuilder createPlaceholderHierarchy(boolean isImageTransparent, Resources resources) {
        return new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).setPlaceholderImage(isImageTransparent ? resources.getDrawable(R.drawable.imageview_transparent_placeholder_image) : resources.getDrawable(R.drawable.imageview_placeholder_image), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setCornersRadii(resources.getDimensionPixelSize(R.dimen.card_square_item_round_corner), resources.getDimensionPixelSize(R.dimen.card_square_item_round_corner), 0.0f, 0.0f));
    }

    /**
     * Rounds all four corners with the card radius and always uses the normal placeholder.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchyBuilder createRoundedPlaceholderHierarchy(boolean isImageTransparent, Resources resources) {
        return new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).setPlaceholderImage(resources.getDrawable(R.drawable.imageview_placeholder_image), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setCornersRadii(resources.getDimensionPixelSize(R.dimen.card_square_item_round_corner), resources.getDimensionPixelSize(R.dimen.card_square_item_round_corner), resources.getDimensionPixelSize(R.dimen.card_square_item_round_corner), resources.getDimensionPixelSize(R.dimen.card_square_item_round_corner)));
    }

    /**
     * Shows a circular progress drawable while loading and a transparent image on failure, and
     * rounds only the top corners with the recommend-card radius.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchyBuilder createRecommendCardHierarchy(Resources resources) {
        return new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).setProgressBarImage(new CircleProgressDrawable()).setFailureImage(ResourceHelper.getDrawable(R.drawable.imageview_transparent_placeholder_image), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setCornersRadii(resources.getDimensionPixelSize(R.dimen.recommend_card_item_round_corner), resources.getDimensionPixelSize(R.dimen.recommend_card_item_round_corner), 0.0f, 0.0f));
    }

    /**
     * Progress drawable plus a center-cropped transparent failure image, with no rounding.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchyBuilder createTransparentHierarchy(Resources resources) {
        return new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).setProgressBarImage(new CircleProgressDrawable()).setFailureImage(ResourceHelper.getDrawable(R.drawable.imageview_transparent_placeholder_image), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP);
    }

    /**
     * Same as createTransparentHierarchy except that the failure image is scaled center-inside.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchyBuilder createCenterInsideHierarchy(Resources resources) {
        return new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).setProgressBarImage(new CircleProgressDrawable()).setFailureImage(ResourceHelper.getDrawable(R.drawable.imageview_transparent_placeholder_image), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
    }

    /**
     * Rounds the image as a circle and uses the load-fail head as placeholder.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchyBuilder createLoadFailHierarchy(Resources resources) {
        return new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).setPlaceholderImage(resources.getDrawable(R.drawable.load_fail_head), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setRoundAsCircle(true));
    }

    /**
     * Both the actual image and the placeholder are scaled center-inside, with no rounding.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchyBuilder createGiftHierarchy(Resources resources) {
        return new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE).setPlaceholderImage(resources.getDrawable(R.drawable.gift_rank_list_item_my_recv_default_icon), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE);
    }

    /**
     * The actual image is center-cropped, the placeholder scaled center-inside, and all corners
     * share one radius.
     */
    public static com.facebook.drawee.generic.GenericDraweeHierarchyBuilder createMomentHierarchy(Resources resources) {
        return new com.facebook.drawee.generic.GenericDraweeHierarchyBuilder(resources).setActualImageScaleType(com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_CROP).setPlaceholderImage(resources.getDrawable(R.drawable.imageview_placeholder_image), com.facebook.drawee.drawable.ScalingUtils.ScaleType.CENTER_INSIDE).setRoundingParams(new com.facebook.drawee.generic.RoundingParams().setCornersRadius((float) resources.getDimensionPixelSize(R.dimen.profile_view_moment_item_round_radius)));
    }

    /**
     * Does nothing if either uri is null. The first uri becomes the low-res request and the second
     * the main request, so loadNextSize passes the cached smaller variant first and the target url
     * second. The old controller is handed over for reuse.
     */
    public static void loadImageWithThumbnail(SimpleDraweeView view, Uri imageUri, Uri thumbnailUri, com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> requestListener) {
        if (!(imageUri == null || thumbnailUri == null)) {
            view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setLowResImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(imageUri)).setImageRequest(com.facebook.imagepipeline.request.ImageRequest.fromUri(thumbnailUri)).setControllerListener(requestListener).setOldController(view.getController()).build());
        }
    }

    /**
     * Like setImageWithRequest, but takes a Uri instead of converting a string.
     */
    public static void loadUriImage(SimpleDraweeView view, Uri imageUri, com.facebook.drawee.controller.BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> requestListener) {
        view.setController(com.facebook.drawee.backends.pipeline.Fresco.newDraweeControllerBuilder().setUri(imageUri).setControllerListener(requestListener).build());
    }

    /**
     * Fetches and decodes the image into memory under callerContext; the listener is subscribed
     * with a new DirectExecutor2.
     */
    public static void prefetchWithCallerContext(Uri imageUri, Object callerContext, com.facebook.datasource.DataSubscriber<com.facebook.common.references.CloseableReference<com.facebook.imagepipeline.image.CloseableImage>> requestListener) {
        com.facebook.drawee.backends.pipeline.Fresco.getImagePipeline().fetchDecodedImage(com.facebook.imagepipeline.request.ImageRequest.fromUri(imageUri), callerContext).subscribe(requestListener, new DirectExecutor2());
    }

    /**
     * Converts the url with ValueUtils, fetches it with a null caller context and hands the
     * results to a BitmapCacheFetcher built from the url and fileListener.
     */
    public static void downloadImageFile(String imageUrl, com.facebook.datasource.DataSubscriber<File> fileListener) {
        prefetchWithCallerContext(ValueUtils.toUri(imageUrl), null, new BitmapCacheFetcher(imageUrl, fileListener));
    }
}
