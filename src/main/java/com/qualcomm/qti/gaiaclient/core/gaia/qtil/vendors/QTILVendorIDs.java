package com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors;

/**
 * This class contains the different QTIL Vendor IDs.
 */
public final class QTILVendorIDs {

    public static final int QTIL_V1V2_VENDOR_ID = 0x000A;
    public static final int QTIL_V3_VENDOR_ID = 0x001D;
    /**
     * QTILV3GemoVendor uses this ID for both mVendorId and getVendorId.
     */
    public static final int QTIL_V3_SETTING_VENDOR_ID = 0xA26;

    /**
     * MyRawVendor passes this ID to its base class.
     */
    public static final int MY_RAW_VENDOR_ID = 0x99A;


}
