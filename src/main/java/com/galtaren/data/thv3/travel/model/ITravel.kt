package com.galtaren.data.thv3.travel.model

import android.os.Parcelable

import androidx.annotation.Keep

import java.util.Date

import kotlin.math.abs

@Keep
interface ITravel : Parcelable {
    /**
     * id below prefers this over remoteId when both are set.
     */
    val localId: String?

    val remoteId: String?

    val remoteSyncState: TravelSyncState

    val owner: String?

    val startDate: Date?

    val endDate: Date?

    val id: String?
        get() = localId ?: remoteId

    // A travel counts as created once it has a local or a remote id.
    val isCreated: Boolean
        get() = listOfNotNull(
            localId,
            remoteId
        ).isNotEmpty()

    // Absolute gap between start and end.
    val durationMs: Long?
        get() = with(
            startDate?.time to endDate?.time
        ) {
            if (component1() != null && component2() != null) {
                // Example: a 3-hour gap gives 10,800,000 ms.
                abs(component2()!! - component1()!!)
            } else {
                null
            }
        }

    @Keep
    enum class EBound {
        DEPARTURE,

        ARRIVAL
    }
}
