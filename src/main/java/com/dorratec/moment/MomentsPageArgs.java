/*
 * Page arguments carrying a moments id, which toBundle adds to the base bundle under
 * "bundle_open_moments_id"; the id defaults to an empty string.
 */
package com.dorratec.moment;

import android.os.Bundle;

import com.dorratec.main.PageParams;

public class MomentsPageArgs extends PageParams
{

    private String momentsId;

    public MomentsPageArgs()
    {
        momentsId = "";
    }

    public MomentsPageArgs setMomentsId(String s)
    {
        momentsId = s;
        return this;
    }

    @Override
    public Bundle toBundle()
    {
        Bundle bundle = super.toBundle();
        bundle.putString("bundle_open_moments_id", momentsId);
        return bundle;
    }
}
