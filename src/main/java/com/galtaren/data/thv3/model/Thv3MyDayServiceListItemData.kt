/*
 * Wraps a service with a checked state that is copied from, and written back to, the enum's shared
 * enabled flag.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep

@Keep
data class Thv3MyDayServiceListItemData(
    val service: Thv3MyDayService,
    val isChecked: Boolean
) {
    /**
     * Mutates the enum constant itself, so every reference to it sees the new flag.
     */
    fun buildTo(): Thv3MyDayService {
        service.enabled = isChecked
        return service
    }

    companion object {
        fun buildFrom(thv3MyDayService: Thv3MyDayService) =
            Thv3MyDayServiceListItemData(
                thv3MyDayService,
                thv3MyDayService.enabled
            )
    }
}
