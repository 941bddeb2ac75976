package com.dorratec.chat.conversation.b.a;

/**
 * Adds the image row's own callbacks: reload after a failed load, and open the shown image.
 */
public interface ImageRecvItemViewListener extends BaseReceivedItemViewListener {
    void onImageUpdate(ImageItemView view);
    void onImageRemove(ImageItemView view);
}
