/*
 * Callbacks MeView sends its host for feature-item, head-and-name, settings and VIP clicks.
 */
package com.dorratec.me;

public interface MeViewListener
{
    
    public void onItemSelected(FeatureItem item);
    
    public void onHeadAndNameClicked();
    
    public void onSettingClicked();
    
    public void onVipClicked();
    
}
