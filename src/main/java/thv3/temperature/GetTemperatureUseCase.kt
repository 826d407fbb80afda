/*
 * Asks the watch for its profile, takes the temperature unit from the answer and turns the
 * send-and-listen states into temperature results.
 */
package thv3.temperature

import app.thv3.repository.Thv3DeviceRepository
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.ProfileCommObject
import com.galtaren.data.thv3.model.Thv3SystemField
import com.galtaren.data.thv3.model.Thv3UnitTemperature
import com.google.gson.Gson
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapNotNull
import thv3.usecase2.Thv3SendAndListenUseCase
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState

/**
 * Reads the temperature unit from the watch's profile, as the distance read does, saves it on the
 * stored device entity and reports it.
 */
class GetTemperatureUseCase(
    private val gson: Gson,
    private val thv3Repository: Thv3DeviceRepository,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatchersProvider: IDispatchersProvider,
) {
    /**
     * Sends a profile read on the profile sync topic under the settings header, listing the fields
     * from Thv3SystemField.toList(). Only Error and Success states produce a result. mapNotNull
     * drops every other state, and also drops a Success whose JSON parses to null.
     */
    fun listenTemperature(deviceAddress: String): Flow<Thv3SetTemperatureResult> =
        thv3SendAndListenUseCase.sendAndListen(
            deviceAddress,
            HeaderTag.HEADER_TAG_SETTINGS,
            MessageTopic.TOPIC_PROFILE_SYNC,
            gson.toJson(ProfileCommObject(MessageTopic.TOPIC_PROFILE_SYNC.tag, "read", Thv3SystemField.toList()))
        ).mapNotNull { state ->
            when (state) {
                is SendAndListenState.Error -> Thv3SetTemperatureResult.Error(state.throwable)
                is SendAndListenState.Success -> gson.fromJson(state.dataStringJson, ProfileCommObject::class.java)?.let {
                    // The unit is in the profile's data map under the temperature field's watch
                    // id. The value becomes text before fromWatchId reads it, so a missing key
                    // arrives as the text null.
                    val temperature = Thv3UnitTemperature.fromWatchId(it.data[Thv3SystemField.TEMPERATURE.watchId()].toString())
                    // The stored entity is saved with only its unit changed, and this happens
                    // before Success is emitted. If it throws, catch emits the failure as an Error
                    // result.
                    thv3Repository.insertDbEntity(thv3Repository.getDeviceEntity(deviceAddress).copy(unitTemperature = temperature))
                    Thv3SetTemperatureResult.Success(temperature)
                }
                else -> null
            }
        }.catch { emit(Thv3SetTemperatureResult.Error(it)) }.flowOn(dispatchersProvider.io)
}
