package com.galtaren.epv3Data.model

/**
 * Data class for exposing AutoOff available timers and selected timer.
 */
data class Epv3AutoOff(
    val availableTimers: List<Epv3AutoOffMinutes>,
    val selectedTimer: Epv3AutoOffMinutes,
)
