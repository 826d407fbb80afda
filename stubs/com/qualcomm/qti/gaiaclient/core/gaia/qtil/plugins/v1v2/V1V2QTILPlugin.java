// Stands in for the GAIA client library's V1/V2 protocol plugin (com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v1v2.V1V2QTILPlugin).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v1v2;

/** Plugin of devices that speak GAIA V1/V2; none is created for a V3 device. */
public interface V1V2QTILPlugin {
    void setLEDEnable(boolean enable);
}
