/*
 * Base view model for DrateRo screens that takes a shared SpeakerSharedViewModel from
 * SpeakerStateCache, keyed by a serial number read from saved state.
 */
package app.fendatro.ui

import androidx.lifecycle.SavedStateHandle
import app.viewmodel.DisposableViewModel
import com.galtaren.data.fendatro.model.DrateRoDevice

open class DrateRoViewModel(
    saveStateHandle: SavedStateHandle
) : DisposableViewModel() {

    /**
     * Throws if the cache lacks this serial, so the entry must be stored before construction.
     */
    val speakerState: SpeakerSharedViewModel = run {
        val serialNumber = resolveSerialNumber(saveStateHandle)
        SpeakerStateCache.states[serialNumber]!!
    }


    /**
     * A stored "speakerdevice" wins over "serialNumber". A null stored value throws, and so does
     * having neither key.
     */
    private fun resolveSerialNumber(savedStateHandle: SavedStateHandle): String =
        when {
            savedStateHandle.contains("speakerdevice") ->
                savedStateHandle.get<DrateRoDevice?>("speakerdevice")?.serialNumber!!

            savedStateHandle.contains("serialNumber") ->
                savedStateHandle.get<String>("serialNumber")!!

            else -> throw IllegalArgumentException(
                "No device or serial number provided: ${"savedStateHandle.keys" to savedStateHandle.keys()}"
            )
        }

    companion object
}
