// Stands in for the GAIA client library's upgrade options (com.qualcomm.qti.gaiaclient.core.upgrade.data.UpdateOptions).
package com.qualcomm.qti.gaiaclient.core.upgrade.data;

import android.net.Uri;

/** The image to send and how to send it. */
public class UpdateOptions {
    private final Uri file;
    private final boolean isLogged;
    private final boolean useRwcp;
    private final boolean expectAcknowledgement;
    private final int chunkSize;

    public UpdateOptions(Uri file, boolean isLogged, boolean useRwcp, boolean expectAcknowledgement, int chunkSize) {
        this.file = file;
        this.isLogged = isLogged;
        this.useRwcp = useRwcp;
        this.expectAcknowledgement = expectAcknowledgement;
        this.chunkSize = chunkSize;
    }

    public Uri getFile() { return file; }

    public boolean isLogged() { return isLogged; }

    public boolean useRwcp() { return useRwcp; }

    public boolean expectAcknowledgement() { return expectAcknowledgement; }

    /** Bytes of the image sent in one packet. */
    public int getChunkSize() { return chunkSize; }
}
