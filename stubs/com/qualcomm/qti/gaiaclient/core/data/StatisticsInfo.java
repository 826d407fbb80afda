// Stands in for the GAIA client library's statistics items (com.qualcomm.qti.gaiaclient.core.data.StatisticsInfo).
package com.qualcomm.qti.gaiaclient.core.data;

/** What a statistics request asks the device for. */
public enum StatisticsInfo {
    CATEGORIES,
    STATISTICS_VALUES
}
