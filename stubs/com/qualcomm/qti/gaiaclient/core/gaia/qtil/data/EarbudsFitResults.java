// Stands in for the GAIA client library's earbud fit results (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.EarbudsFitResults).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data;

/** Whether each earbud sits well in its ear, as the device measured it. */
public final class EarbudsFitResults {
    private final boolean mLeftGood;
    private final boolean mRightGood;

    public EarbudsFitResults(boolean leftGood, boolean rightGood) {
        mLeftGood = leftGood;
        mRightGood = rightGood;
    }

    public boolean isLeftGood() {
        return mLeftGood;
    }

    public boolean isRightGood() {
        return mRightGood;
    }
}
