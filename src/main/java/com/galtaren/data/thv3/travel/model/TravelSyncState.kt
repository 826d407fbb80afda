/*
 * Two sync states, PENDING and SYNCHRONIZED, with @Keep stopping shrinkers from renaming them.
 */
package com.galtaren.data.thv3.travel.model

import androidx.annotation.Keep

@Keep
enum class TravelSyncState {
    PENDING,
    SYNCHRONIZED
}
