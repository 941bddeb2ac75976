/*
 * Stand-in for Blurry's BlurFactor (the served Blurry keeps it package-private): the size of the
 * source, the blur radius and the down-sampling factor that Blur.of works with.
 */
package jp.wasabeef.blurry.internal;

public class BlurFactor {
    public int width;
    public int height;
    public int radius = 25;
    /**
     * Blurry's BlurFactor also has a tint color field; this stub has none.
     */
    public int sampling = 1;
}
