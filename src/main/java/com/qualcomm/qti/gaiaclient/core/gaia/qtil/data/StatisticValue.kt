/*
 * Pairs a statistic descriptor with its value as raw bytes.
 */
package com.qualcomm.qti.gaiaclient.core.gaia.qtil.data

data class StatisticValue(
    val descriptor: StatisticDescriptor,
    val value: ByteArray
)
