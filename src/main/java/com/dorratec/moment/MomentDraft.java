/*
 * Serializable state of one outgoing moment: image path, ids, progress percent and status.
 */
package com.dorratec.moment;

import java.io.Serializable;

public class MomentDraft implements Serializable {
    public String filePath;
    /**
     * 远程的ID
     */
    public String remoteId;
    public String itemId;
    int progress;
    int status;
}
