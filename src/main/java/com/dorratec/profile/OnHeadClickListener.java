/*
 * Called through HeadImageClickAdapter when ProfileView's head gallery reports an image.
 */
package com.dorratec.profile;

public interface OnHeadClickListener
{

    public abstract void onHeadClick();
}
