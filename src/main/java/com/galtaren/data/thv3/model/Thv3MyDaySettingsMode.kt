/*
 * Two settings modes that toggle: nextMode on either constant returns the other, so repeated calls
 * alternate.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
enum class Thv3MyDaySettingsMode {

    ACTIVATION {
        override fun nextMode(): Thv3MyDaySettingsMode = REORDERING
    },
    REORDERING {
        override fun nextMode(): Thv3MyDaySettingsMode = ACTIVATION
    };

    abstract fun nextMode(): Thv3MyDaySettingsMode
}
