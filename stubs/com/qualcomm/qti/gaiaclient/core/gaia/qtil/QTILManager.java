// Stands in for the GAIA client library's QTIL plugin access (com.qualcomm.qti.gaiaclient.core.gaia.qtil.QTILManager).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil;

import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.GemoProtocolPluginMW08;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.StatisticsPlugin;
import com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.v1v2.V1V2QTILPlugin;

/** The plugins of the connected device; null for a plugin that the device does not have. */
public interface QTILManager {
    GemoProtocolPluginMW08 getGemoMW08Plugin();

    V1V2QTILPlugin getV1V2Plugin();

    StatisticsPlugin getStatisticsPlugin();
}
