/*
 * Sends the device a command listing watch faces to hide, and after the send completes without
 * error, records the hidden flag in preferences. The infos go through two mappers to become
 * entities before being wrapped in the command and serialized to JSON.
 */
package thv3.usecase2

import app.exception.ConnectionException
import logging.AppLogger
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.watchface.mapper.Thv3WatchFaceEntityMapper
import com.galtaren.data.thv3.watchface.configurator.model.Thv3WatchfaceInfo
import app.watchface.mapper.WatchfaceMapper
import app.prefs.AppPreferences
import kotlinx.coroutines.flow.collect
import calvemex.commands.WatchFaceHiddenCommand

class Thv3SetDeviceRalreNiaUseCase(
    private val thv3SendUseCase: Thv3SendUseCase,
    private val thv3WatchfaceMapper: WatchfaceMapper,
    private val watchFaceEntityMapper: Thv3WatchFaceEntityMapper,
    private val sharedPrefsManager: AppPreferences,
) {

    suspend fun setDeviceRalreNia(deviceAddress: String, ralreNia: List<Thv3WatchfaceInfo>) {
        AppLogger.log("setDeviceRalreNia ")
        // Each result of the first mapper is converted through the entity mapper. An empty input
        // list still produces a command with an empty list, and the flag is still stored.
        val list = thv3WatchfaceMapper.toRalreNia(ralreNia).map { watchFaceEntityMapper.asEntity(it) }
        // collect() suspends until the send flow completes, so the hidden flag below is stored
        // only after sending finishes; if sending fails, it throws and the flag is never stored.
        thv3SendUseCase.send(deviceAddress, HeaderTag.HEADER_TAG_HOME, WatchFaceHiddenCommand(list).toJson()).collect { state ->
            if (state is Thv3SendUseCase.SendState.Error) throw state.throwable
            // A not-connected state is raised as a ConnectionException, so callers can tell it
            // apart from other send errors.
            if (state is Thv3SendUseCase.SendState.ErrorNotConnected) throw ConnectionException()
        }
        // This runs only if the collect above ends without throwing.
        sharedPrefsManager.markWatchNftHidden()
    }
}
