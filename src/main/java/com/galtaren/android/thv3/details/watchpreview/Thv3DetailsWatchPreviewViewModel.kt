/*
 * Produces the watchface shown in the preview by combining two lists from the device connection:
 * watchfaces reported by the device with their configurations, and the Bo list. The mapping runs
 * on the io dispatcher. stateIn with Eagerly starts collecting when the view model is created and
 * keeps the latest result for the composable, with null as its starting value.
 */
package com.galtaren.android.thv3.details.watchpreview

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.android.thv3.common.DeviceViewModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import logging.AppLogger

class Thv3DetailsWatchPreviewViewModel(
    private val dispatchersProvider: IDispatchersProvider,
    savedStateHandle: SavedStateHandle
) : DeviceViewModel(savedStateHandle) {

    /**
     * combine waits until both sources have emitted once, then rebuilds the state whenever either
     * one changes.
     */
    val currentWatchfaceState: Flow<WatchfacePreviewState?> = connection.getRalreniaWithConfigurations()
        .combine(connection.ralreniaFromBo) { ralreniaFromDevice, ralreniaFromBo ->
            AppLogger.logTree.debug("observeRalreniaChangedWithConfiguration combine ${ralreniaFromDevice.size} --- ${ralreniaFromBo?.size}")

            // Only the first device entry marked selected is used; if none is selected, the result
            // is null.
            val selectedWatchfaceInfoFromDevice = ralreniaFromDevice.firstOrNull { it.isSelected }
            var state: WatchfacePreviewState.LoadedWatchface? = null
            if (selectedWatchfaceInfoFromDevice != null) {
                // The device entry's id is matched against the Bo entry's key; a null Bo list or
                // no match leaves the state null.
                val watchfaceFromBo = ralreniaFromBo?.firstOrNull { it.key == selectedWatchfaceInfoFromDevice.id }
                if (watchfaceFromBo != null) {
                    // Version, key, config and selection come from the device entry. Id, name and
                    // images come from the Bo entry, and the details version is the last item in
                    // its versions list.
                    state = WatchfacePreviewState.LoadedWatchface(
                        idFromBo = watchfaceFromBo.id!!,
                        name = watchfaceFromBo.name!!,
                        version = selectedWatchfaceInfoFromDevice.version,
                        watchfaceVersionForDetails = watchfaceFromBo.versions?.lastOrNull(),
                        watchfaceKey = selectedWatchfaceInfoFromDevice.id,
                        config = selectedWatchfaceInfoFromDevice.config,
                        isSelected = selectedWatchfaceInfoFromDevice.isSelected,
                        images = watchfaceFromBo.images
                    )
                }
                AppLogger.logTree.debug("observeRalreniaChangedWithConfiguration:${"selectedWatchface" to state}")
            }
            state
        }
        .flowOn(dispatchersProvider.io)
        .stateIn(viewModelScope, SharingStarted.Eagerly, null)
        .flowDebugImpl("currentWatchfaceState")
}
