// Stands in for the GAIA client library's QTIL manager wrapper (com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManagerWrapper).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.vendors.MyRawVendor;

/** The plugins of the connected device, and the manager of the vendors that the link carries. */
public abstract class QTILManagerWrapper implements QTILManager {
    public abstract Vendors getManager();

    /** The vendors of the link. */
    public interface Vendors {
        MyRawVendor getRawVendor();
    }
}
