package com.lv.bt.core

/**
 * Constants of BluetoothEngine.
 */
object BluetoothEngineConstant {
    /**
     * Range of the ids given to serial-number timeout tasks on the GAIA task manager. It lies far
     * above the ids that TaskManager.schedule hands out (counting up from 1), so the two never meet.
     */
    const val DIS_CONNECT_TIMER_ID_MIN = 1_000_000_000L
    const val DIS_CONNECT_TIMER_ID_MAX = 2_000_000_000L
}
