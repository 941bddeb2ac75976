/*
 * Reacts to the avatar image finishing its load in a ChooseHeadView. It swaps the tap hint for the
 * name and description views, then prefetches the profile's head URL; an ImageDataSubscriber
 * stores the resulting bitmap back on the view.
 */
package com.dorratec.register;

import android.graphics.drawable.Animatable;
import android.view.View;

import com.dorratec.utils.ImageLoader;
import com.lorlerex.common.ValueUtils;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

class AvatarLoadListener extends BaseControllerListener<ImageInfo> {
    final ChooseHeadView owner;

    AvatarLoadListener(ChooseHeadView headView) {
        owner = headView;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo info, Animatable anim) {
        super.onFinalImageSet(id, info, anim);
        owner.tapToSetView.setVisibility(View.GONE);
        owner.nameView.setVisibility(View.VISIBLE);
        owner.descView.setVisibility(View.VISIBLE);
        ImageLoader.prefetchWithCallerContext(ValueUtils.toUri(owner.profile.headUrl), null, new ImageDataSubscriber(this));
    }

}
