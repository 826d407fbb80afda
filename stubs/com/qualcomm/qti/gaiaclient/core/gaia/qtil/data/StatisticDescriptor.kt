// Stands in for the GAIA client library's statistic descriptor (com.qualcomm.qti.gaiaclient.core.gaia.qtil.data.StatisticDescriptor).
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

/** Names one statistic of the device: its category and its id in that category. */
data class StatisticDescriptor(val category: CategoryID, val statistic: StatisticID)
