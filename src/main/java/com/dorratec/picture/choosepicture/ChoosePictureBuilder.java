/*
 * Builds the launch bundle for the picture chooser: the base PageParams bundle plus two flags,
 * both false unless set, which ChoosePictureActivity.initContent reads back under the same keys.
 */
package com.dorratec.picture.choosepicture;

import android.os.Bundle;

import com.dorratec.main.PageParams;

public class ChoosePictureBuilder extends PageParams
{
    private boolean needCrop = false;
    
    private boolean frontFacingCamera = false;
    
    /**
     * Setters return this so calls can be chained.
     */
    public ChoosePictureBuilder setNeedCrop(boolean needCrop)
    {
        this.needCrop = needCrop;
        return this;
    }
    public ChoosePictureBuilder setFrontFacingCamera(boolean frontFacingCamera)
    {
        this.frontFacingCamera = frontFacingCamera;
        return this;
    }
    
    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putBoolean("bundle_need_crop", needCrop);
        bundle.putBoolean("bundle_front_facing_camera", frontFacingCamera);
        return bundle;
    }
    
}
