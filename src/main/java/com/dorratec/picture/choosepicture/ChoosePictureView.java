/*
 * Page view contract for the chooser; createEnterListener runs when the camera cell is tapped.
 */
package com.dorratec.picture.choosepicture;

import com.dorratec.ui.tabs.PageView;

public interface ChoosePictureView extends PageView
{
    
    void createEnterListener();
}
