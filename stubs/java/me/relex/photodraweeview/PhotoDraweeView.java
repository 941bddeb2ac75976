/*
 * Stand-in for PhotoDraweeView (me.relex, not served): a SimpleDraweeView for the photo viewer
 * that shows the whole loaded image, fitted and centred, once it is told the image's size.
 */
package me.relex.photodraweeview;

import android.content.Context;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;

public class PhotoDraweeView extends SimpleDraweeView {
    private int imageWidth;
    private int imageHeight;

    public PhotoDraweeView(Context context) {
        super(context);
    }

    /** Called with the loaded image's size; the image is then fitted into the view. */
    public void update(int imageInfoWidth, int imageInfoHeight) {
        imageWidth = imageInfoWidth;
        imageHeight = imageInfoHeight;
        if (imageWidth > 0 && imageHeight > 0) {
            // Only the scale type changes here, whereas the library's PhotoDraweeView passes the
            // size to its attacher, which drives pinch zoom and panning.
            getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        }
        invalidate();
    }
}
