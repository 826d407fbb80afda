/*
 * Holds a progress step size; the shared instances use 1.0 and 0.1.
 */
package com.lv.bt.util

class UpgradeProgressMinValue(val step: Double) {

    companion object {
        val PER_ONE_PERCENT = UpgradeProgressMinValue(1.0)
        val PER_THOUSANDTH = UpgradeProgressMinValue(0.1)
    }

}
