// Stands in for the GAIA client library's user feature list (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.userfeatures.UserFeatures).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.basic.userfeatures;

/** The user features as the device reports them: the raw payload, kept as received. */
public class UserFeatures {
    private final byte[] mData;

    public UserFeatures(byte[] data) {
        mData = data != null ? data.clone() : new byte[0];
    }

    public byte[] getData() {
        return mData.clone();
    }
}
