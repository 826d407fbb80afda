// Stands in for the GAIA client library's statistics plugin (com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins.StatisticsPlugin).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.plugins;

import com.qualcomm.qti.gaiaclient.core.data.StatisticsInfo;

/** Asks the device for statistics; the answers come through publications. */
public interface StatisticsPlugin {
    void fetchInfo(StatisticsInfo info, Object parameters);
}
