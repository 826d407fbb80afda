/*
 * Holds the result of a firmware update campaign check and derives from it whether the watch and
 * the app should alert the user.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import java.util.Calendar
import java.util.Date

@Keep
data class Thv3Fota(
    val code: String,
    val campaignCreateTime: Long?,
    val newComponentVersion: String,
    val token: String?,
    val mac: String?,
    val sn: String?,
) {

    enum class ResultCode(val value: String) {
        SUCCESS("0")
    }

    /**
     * Requires everything the watch check requires plus a campaign older than seven days; e.g. a
     * campaign created on day 1 turns this true only after day 8 has begun.
     */
    val needApplicationNotification
        get() = needWatchNotification && campaignCreateTime?.isAtLeastSevenDaysOlder() ?: false

    val needWatchNotification
        get() = code == ResultCode.SUCCESS.value && campaignCreateTime != null

    /**
     * Reads the receiver as epoch milliseconds, adds seven calendar days in the default time zone,
     * and checks that this instant falls strictly before now.
     */
    private fun Long.isAtLeastSevenDaysOlder(): Boolean {
        val calendarCreateTime = Calendar.getInstance()
        calendarCreateTime.time = Date(this)
        calendarCreateTime.add(Calendar.DATE, 7)

        val calendarNow = Calendar.getInstance()
        return calendarCreateTime.before(calendarNow)
    }
}
