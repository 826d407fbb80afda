// Stands in for the GAIA client library's V1/V2 protocol plugin (com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v1v2.V1V2QTILPlugin).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v1v2;

/** The GAIA V1/V2 commands of the linked device (GaiaClientService hands it on once the link is ready). */
public interface V1V2QTILPlugin {
    void setLEDEnable(boolean enable);
}
