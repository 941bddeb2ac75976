/*
 * Shows a received image in the base bubble through a ChatImageView and loads it in two steps.
 * bind sizes the view from the message's conversation record, resets its state to 0 and loads a
 * resized URL through ImageLoadSubscriber. Once that image is set, the subscriber calls loadImage
 * again with the original URL and an ImageDecodeSubscriber, which marks state 5 or 4.
 * ImageItemListener maps taps on the ChatImageView back to listener2.
 */
package com.dorratec.chat.conversation.b.a;

import android.content.Context;
import android.net.Uri;

import com.dorratec.chat.conversation.model.ImageMessageItem;
import com.dorratec.chat.conversation.widget.ChatImageView;
import com.dorratec.db.generated.ChatConversation;
import com.dorratec.utils.ImageLoader;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.imagepipeline.image.ImageInfo;
import com.spa.dorratec.R;

public class ImageItemView extends BaseReceivedItemView {
    ChatImageView imageContent;
    ImageRecvItemViewListener listener2;

    public ImageItemView(Context context) {
        super(context);

        // Padding and background are cleared so the image is not inset or framed the way text
        // content is.
        contentAndMaskLayout.setPadding(0, 0, 0, 0);
        contentAndMaskLayout.setBackgroundDrawable(null);

        imageContent = new ChatImageView(context, false, new ImageItemListener(this));
        imageContent.getImageView().setHierarchy(new GenericDraweeHierarchyBuilder(getResources()).setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP).
                setPlaceholderImage(getResources().getDrawable(R.drawable.imageview_placeholder_image), ScalingUtils.ScaleType.CENTER_CROP).build());
        addContentView(imageContent, null);
    }

    public void setImageRecvItemViewListener(ImageRecvItemViewListener l) {
        // Stores the listener twice: listener2 receives the image callbacks, and the base field
        // lets avatar taps and content long presses reach it too.
        listener2 = l;
        setBaseRecvItemViewListener(l);
    }

    public void bind(ImageMessageItem item) {
        ChatConversation other = item.data;

        imageContent.setImageSize(other);
        String imageUrl = item.getFilePath();

        imageContent.setCurrentState(0);
        // a resized image is loaded first; the original follows once it is set
        loadImage(ImageLoader.resizeImageUrl(imageUrl, 160.0F), new ImageLoadSubscriber(this, imageUrl));
    }

    void loadImage(String url, BaseControllerListener<ImageInfo> listener) {
        // Passing the old controller lets Fresco reuse it; each call replaces the previous
        // controller listener, so only the latest subscriber gets results.
        imageContent.getImageView().setController(Fresco.newDraweeControllerBuilder().
                setOldController(imageContent.getImageView().getController()).setControllerListener(listener).
                setUri(Uri.parse(url)).build());
    }
}
