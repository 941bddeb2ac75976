/*
 * Builds and draws a shareable gift card: a background fill, a centered background image, a
 * centered gift icon and centered multi-line tips text. loadGiftDrawable starts a two-stage load.
 * The gift icon is fetched first through GiftShareLoadCallback, then createShareDrawable fetches
 * the background through ShareDrawableLoadCallback, and the finished drawable goes to
 * OnDrawableReadyListener. Empty URLs skip their fetch and use bundled default bitmaps instead,
 * and decoded images pass through scaleBitmap so their longer side matches a dimension resource.
 */
package com.dorratec.gift;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.dorratec.utils.ImageLoader;
import com.lorlerex.boot.ResourceHelper;
import com.lorlerex.common.UiUtils;
import com.facebook.datasource.DataSubscriber;
import com.facebook.common.references.CloseableReference;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.spa.dorratec.R;

public class GiftShareDrawable extends Drawable{
    private Paint backgroundPaint = null;

    private Paint bkgIconPaint = null;
    private Paint giftIconPaint = null;

    private Paint tipsPaint = null;

    /**
     * Reused across draw calls and created on the first draw.
     */
    private Rect boundsRect = null;

    /**
     * 背景图片资源
     */
    private Bitmap bkgIcon = null;

    /**
     * 礼物图片资源
     */
    private Bitmap giftIcon = null;

    /**
     * 于礼物语气词
     */
    private String tipsText = null;

    /**
     * Either bitmap may be null and is then skipped in draw; tips is drawn only when it is
     * non-empty.
     */
    public GiftShareDrawable(Bitmap bkgIconBmp, Bitmap giftBmp, String tips){
        this.tipsText = tips;

        backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(ResourceHelper.getColor(R.color.share_gift_drawable_bkg));

        bkgIconPaint = new Paint();
        bkgIconPaint.setAntiAlias(true);
        bkgIconPaint.setStyle(Paint.Style.FILL);

        giftIconPaint = new Paint();
        giftIconPaint.setAntiAlias(true);
        giftIconPaint.setStyle(Paint.Style.FILL);

        tipsPaint = new Paint();
        tipsPaint.setTypeface(UiUtils.getChaparralItalicTypeface());
        tipsPaint.setAntiAlias(true);
        tipsPaint.setStyle(Paint.Style.FILL);
        tipsPaint.setColor(ResourceHelper.getColor(R.color.share_gift_drawable_tips_text_color));
        tipsPaint.setTextSize(
                ResourceHelper.getDimensionPixelSize(R.dimen.share_gift_drawable_tips_text_size));

        giftIcon = giftBmp;
        bkgIcon = bkgIconBmp;
    }

    @Override
    public void draw(Canvas canvas) {
        if (boundsRect == null){
            boundsRect = new Rect();
        }

        //先画出背景色
        boundsRect.set(0, 0, getBounds().right, getBounds().bottom);
        // Fills from the origin to the bounds' right and bottom edges, so bounds (10,10,110,60)
        // give the rect (0,0,110,60).
        canvas.drawRect(boundsRect, backgroundPaint);

        //再画出背景图片
        if (bkgIcon != null){
            // Centering uses integer division: a bounds right of 300 and a bitmap width of 101
            // give x = 99. The y position is a fixed dimension resource.
            canvas.drawBitmap(
                    bkgIcon,
                    (getBounds().right -  bkgIcon.getWidth())/2,
                    ResourceHelper.getDimensionPixelSize(R.dimen.share_gift_drawable_icon_bkg_y),
                    bkgIconPaint);
        }

        //在画出礼物图片
        if (giftIcon != null){
            canvas.drawBitmap(
                    giftIcon,
                    (getBounds().right -  giftIcon.getWidth())/2,
                    ResourceHelper.getDimensionPixelSize(R.dimen.share_gift_drawable_icon_y),
                    giftIconPaint);
        }

        //最后画出语气词
        if (!TextUtils.isEmpty(tipsText)){
            // Each newline-separated line is measured and centered on its own. Baselines advance
            // by the text height plus a line-space dimension, so the second line sits at tips_y +
            // height + space.
            String[] tipLineArray = tipsText.split("\n");
            int baseY = 0;
            for (String line : tipLineArray){
                int textWidth = UiUtils.measureTextWidth(
                        line,
                        tipsPaint,
                        (int)(tipsPaint.getTextSize()));

                canvas.drawText(
                        line,
                        (getBounds().right - textWidth)/2,
                        baseY + ResourceHelper.getDimensionPixelSize(R.dimen.share_gift_drawable_tips_y),
                        tipsPaint);

                baseY += UiUtils.measureTextHeight(tipsPaint, (int)(tipsPaint.getTextSize())) +
                ResourceHelper.getDimensionPixelSize(R.dimen.share_gift_drawable_tips_line_space);
            }
        }
    }

    @Override
    public void setAlpha(int alpha) {
        backgroundPaint.setAlpha(alpha);
        bkgIconPaint.setAlpha(alpha);
        giftIconPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        backgroundPaint.setColorFilter(colorFilter);
        bkgIconPaint.setColorFilter(colorFilter);
        giftIconPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent whatever alpha the paints have.
        return PixelFormat.TRANSLUCENT;
    }

    /**
     * With a non-empty iconUrl, the listener is called later from the load callbacks. With an
     * empty one, the default gift icon is decoded here and the flow goes straight to the
     * background stage.
     */
    public static void loadGiftDrawable(final String iconUrl,
                                        final String bkgIconUrl,
                                        String tips,
                                        final OnDrawableReadyListener listener
                                        ){

        if (!TextUtils.isEmpty(iconUrl)){
            ImageLoader.fetchImage(
                    iconUrl,
                    new GiftShareLoadCallback(
                            iconUrl,
                            bkgIconUrl,
                            tips,
                            listener));
        }
        else{
            Bitmap emptyIcon = BitmapFactory.decodeResource(
                    ResourceHelper.getResources2(),
                    R.drawable.gift_card_default_gift_icon);
            createShareDrawable(emptyIcon, bkgIconUrl, tips, listener);
        }
    }

    /**
     * Second stage, with the gift bitmap already resolved. An empty bkgUrl builds the drawable at
     * once with the default background, and nothing happens when listener is null.
     */
    static void createShareDrawable(
            final Bitmap giftBmp,
            final String bkgUrl,
            String tips,
            final OnDrawableReadyListener listener){

        if (!TextUtils.isEmpty(bkgUrl)){
            ImageLoader.fetchImage(bkgUrl, new ShareDrawableLoadCallback(bkgUrl, giftBmp, tips, listener));
        }
        else{
            if (listener != null){
                listener.onDrawableReady(
                        new GiftShareDrawable(
                                BitmapFactory.decodeResource(
                                        ResourceHelper.getResources2(),
                                        R.drawable.share_drawable_default_icon_bkg),
                                giftBmp,
                                tips));
            }
        }
    }

    /**
     * Decodes url through Fresco and subscribes with DirectExecutor, so the subscriber's callbacks
     * run on whichever thread delivers the result, with no switch to the main thread.
     */
    static void prefetchImage(String url,
                              DataSubscriber<CloseableReference<CloseableImage>> subscriber){
        Fresco.getImagePipeline().fetchDecodedImage(
                ImageRequest.fromUri(url),
                null).subscribe(subscriber, new DirectExecutor());
    }

    /**
     * Returns a filtered scaled bitmap whose longer side equals size.
     */
    static Bitmap scaleBitmap(Bitmap bitmap, int size){
        int[] scaledSize = computeScaledSize(bitmap, size);
        return Bitmap.createScaledBitmap(bitmap, scaledSize[0], scaledSize[1], true);
    }

    private static int[] computeScaledSize(Bitmap bitmap, int size){
        int[] scaledSize = null;
        // Wider than tall: width becomes size and height is scaled by size/width, so 200x100 with
        // size 80 gives 80x40. Square or taller images take the else branch, so 100x200 gives
        // 40x80 and 50x50 gives 80x80. The int cast truncates fractions.
        if (bitmap.getWidth() > bitmap.getHeight()){
            scaledSize = new int[]{
                    size,
                    (int)(((float)size/bitmap.getWidth())*bitmap.getHeight())};
        }
        else{
            scaledSize = new int[]{
                    (int)(((float)size/bitmap.getHeight())*bitmap.getWidth()),
                    size};
        }

        return scaledSize;
    }
}
