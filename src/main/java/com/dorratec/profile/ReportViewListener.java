/*
 * ReportView signals submit readiness here and calls clearContent when the upload row is tapped.
 */
package com.dorratec.profile;

public interface ReportViewListener
{

    public abstract void onVisibilityChanged(boolean flag);

    public abstract void clearContent();
}
