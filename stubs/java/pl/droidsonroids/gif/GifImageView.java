/*
 * Stand-in for android-gif-drawable's GifImageView (its native decoder cannot load here): an
 * ImageView that plays an animated GIF through the platform decoder where the platform has one
 * (API 28+), and otherwise shows its first frame.
 */
package pl.droidsonroids.gif;

import android.content.Context;
import android.graphics.ImageDecoder;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {

    public GifImageView(Context context) {
        super(context);
    }

    /**
     * The attributes go only to ImageView here; the library's GifImageView also reads src and
     * background from them and loads those as GIFs.
     */
    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                Drawable drawable = ImageDecoder.decodeDrawable(
                        ImageDecoder.createSource(getContext().getContentResolver(), uri));
                setImageDrawable(drawable);
                if (drawable instanceof Animatable) {
                    ((Animatable) drawable).start();
                }
                return;
            } catch (Exception e) {
                // falls back to the first frame below
            }
        }
        super.setImageURI(uri);
    }
}
