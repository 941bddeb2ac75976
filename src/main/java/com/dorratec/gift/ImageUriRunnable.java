/*
 * Hands a local file path, as a file Uri, to the gift view's promotion GIF icon.
 */
package com.dorratec.gift;

import android.net.Uri;

import java.io.File;

class ImageUriRunnable implements Runnable{
    final String path;
    final BuyGiftDownloadListener outer;

    ImageUriRunnable(BuyGiftDownloadListener outer, String path){
        this.outer = outer;
        this.path = path;
    }

    @Override
    public void run() {
        outer.activity.giftGoodsView.setSpecRoseGifImage(Uri.fromFile(new File(path)));
    }
}
