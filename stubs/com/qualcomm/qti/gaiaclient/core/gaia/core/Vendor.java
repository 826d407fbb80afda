// Stands in for the GAIA client library's vendor base (com.qualcomm.qti.gaiaclient.core.gaia.core.Vendor).
package com.qualcomm.qti.gaiaclient.core.gaia.core;

import com.qualcomm.qti.gaiaclient.core.gaia.core.sending.GaiaSender;

/** Receives the packets of one vendor id and sends through the shared sender. */
public abstract class Vendor {
    private final GaiaSender mSender;
    protected int mVendorId;

    protected Vendor(int vendorId, GaiaSender sender) {
        mVendorId = vendorId;
        mSender = sender;
    }

    public int getVendorId() {
        return mVendorId;
    }

    protected GaiaSender getSender() {
        return mSender;
    }

    public abstract void handleData(byte[] data);

    public void start() {
        onStarted(getVendorId());
    }

    public void stop() {
        onStopped();
    }

    protected abstract void onStarted(int vendorId);

    protected abstract void onStopped();
}
