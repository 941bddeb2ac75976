/*
 * Static access to the app's Resources, plus helpers that build state-based drawables and color
 * lists and tint drawables. The static initializer captures the Resources, density and decode
 * options once from BaseEngine's context. The two bitmap maps are public concurrent caches for use
 * by other code.
 */
package com.lorlerex.boot;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

public class ResourceHelper {
    public static Resources resources;
    private static float density;
    private static BitmapFactory.Options decodeOptions;
    public static ConcurrentHashMap<Integer, WeakReference<Bitmap>> bitmapRefCache = new ConcurrentHashMap();
    public static ConcurrentHashMap<Integer, Bitmap> bitmapCache = new ConcurrentHashMap();

    public ResourceHelper() {
    }

    public static Resources getResources2() {
        return resources;
    }

    public static int getColor(int id) {
        return resources.getColor(id);
    }

    public static int getDimensionPixelSize(int id) {
        return resources.getDimensionPixelSize(id);
    }

    public static String getString(int id) {
        return resources.getString(id);
    }

    public static String getFormattedString(int id, Object... formatArgs) {
        return resources.getString(id, formatArgs);
    }

    public static String[] getStringArray(int id) {
        return resources.getStringArray(id);
    }

    public static CharSequence getText(int id) {
        return resources.getText(id);
    }

    public static Drawable getDrawable(int id) {
        return resources.getDrawable(id);
    }

    /**
     * Returns null for a missing or recycled bitmap, so callers never get a drawable that wraps a
     * recycled bitmap.
     */
    public static BitmapDrawable toDrawable(Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() ? new BitmapDrawable(resources, bitmap) : null;
    }

    /**
     * A resource id of 0 or below skips its states. The first two state sets both map to the
     * pressed image and are added before the normal one, because StateListDrawable uses the first
     * entry that matches.
     */
    public static StateListDrawable createIconStateDrawable(int normalResId, int pressedResId) {
        StateListDrawable drawable = new StateListDrawable();
        if(pressedResId > 0) {
            drawable.addState(new int[]{16842910, 16842919}, getDrawable(pressedResId));
            drawable.addState(new int[]{16842908}, getDrawable(pressedResId));
        }

        if(normalResId > 0) {
            drawable.addState(new int[]{16842910}, getDrawable(normalResId));
        }

        return drawable;
    }

    /**
     * Uses the same state order as createIconStateDrawable, but takes ready-made drawables and
     * does no checks.
     */
    public static StateListDrawable createPressedStateDrawable(Drawable normal, Drawable pressed) {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{16842910, 16842919}, pressed);
        drawable.addState(new int[]{16842908}, pressed);
        drawable.addState(new int[]{16842910}, normal);
        return drawable;
    }

    /**
     * Colors line up by index with the state sets: the first two use pressedColorId and the last
     * uses normalColorId. As with the drawables, the first set that matches wins.
     */
    public static ColorStateList createColorStateList(int normalColorId, int pressedColorId) {
        int[][] states = new int[][]{{16842910, 16842919}, {16842908}, {16842910}};
        int[] colors = new int[]{getColor(pressedColorId), getColor(pressedColorId), getColor(normalColorId)};
        return new ColorStateList(states, colors);
    }

    public static Drawable getTintedDrawableById(int id) {
        Drawable drawable = getDrawable(id);
        return applyDefaultTint(drawable);
    }

    /**
     * The color comes from the engine configuration, so the tint follows its theme mode through
     * getThemeColor.
     */
    public static Drawable applyDefaultTint(Drawable drawable) {
        int color = BaseEngine.getInstance().getConfig().getThemeColor();
        return applyTint(drawable, color);
    }

    public static Drawable applyTint(Drawable drawable, int color) {
        Object result = drawable;
        if(drawable != null) {
            // mutate() gives this drawable its own state, so the color filter does not reach other
            // drawables loaded from the same resource. SRC_ATOP keeps the image's alpha and
            // replaces its color.
            result = drawable.mutate();
            ((Drawable)result).setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        }

        return (Drawable)result;
    }

    static {
        // Runs when the class is first used, so BaseEngine must already have a context by then.
        resources = BaseEngine.getInstance().getContext().getResources();
        density = resources.getDisplayMetrics().density;
        decodeOptions = new BitmapFactory.Options();
    }
}
