/*
 * Tracks loading, and each Error gets a fresh random UUID by default, so two errors with the same
 * title still compare unequal.
 */
package com.galtaren.android.dradefen.details.settings.audiosources

import app.swipe.UiText
import java.util.UUID

sealed class LoadState {
    data object Idle : LoadState()
    data object Loading : LoadState()
    data class Error(val uuid: UUID = UUID.randomUUID(), val title: UiText) : LoadState()
}
