/*
 * First step of sharing a banner moment. Run through RunnableExecutor, it starts downloading the
 * moment's image file and hands the result to ShareImageCallback, which reads the stored notice
 * back from this object.
 */
package com.dorratec.moment;

import com.dorratec.db.generated.MomentRecord;
import com.dorratec.utils.ImageLoader;
import com.lorlerex.network.proto.PushMessage;

class MomentShareLoader implements Runnable {

    final MomentPage page;
    final MomentRecord moment;
    final PushMessage shareTarget;

    MomentShareLoader(MomentPage page, MomentRecord item, PushMessage pushMessage) {
        this.page = page;
        this.moment = item;
        this.shareTarget = pushMessage;
    }

    @Override
    public void run() {
        ImageLoader.downloadImageFile(
            moment.getImageUrl(),
            new ShareImageCallback(this));
    }
}
