/*
 * Decides whether the watch at the given address supports the custom MY_MODE feature by chaining
 * two use cases. It reads the firmware version, then requests the feature list for that version.
 * It maps each feature result to a SupportResult. A failed firmware read raises an exception
 * inside flatMapMerge, and catch turns that, or any other upstream exception, into Error.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.thv3comm.feature.FeaturesCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class Thv3DoesSupportsCustomMyModeUseCase(
    private val thv3GetFirmwareVersionUseCase: Thv3GetFirmwareVersionUseCase,
    private val thv3GetFeaturesUseCase: Thv3GetFeaturesUseCase,
    private val dispatcher: IDispatchersProvider
) {

    /**
     * Because flowOn comes after flatMapMerge, both use cases run on the io dispatcher, while map
     * and catch run in the collector's context. Success(false) means the features were read and
     * MY_MODE was absent. Once catch emits Error the flow completes, so any later firmware
     * emissions are dropped.
     */
    fun doesThv3SupportsCustomMyModeAsync(deviceAddress: String): Flow<SupportResult> {
        return thv3GetFirmwareVersionUseCase
            .getFirmwareVersionFlow(deviceAddress)
            .flatMapMerge { getFirmwareVersionResult ->
                if (getFirmwareVersionResult is Thv3GetFirmwareVersionUseCase.FirmwareVersionResult.Success)
                    thv3GetFeaturesUseCase.getFeaturesAsync(
                        deviceAddress,
                        getFirmwareVersionResult.firmwareVersion
                    )
                else
                    error("getFirmwareVersionResult is not a success")
            }.flowOn(dispatcher.io)
            .map { getFeaturesResult ->
                when (getFeaturesResult) {
                    is Thv3GetFeaturesUseCase.FeaturesResult.SuccessResult -> SupportResult.Success(
                        getFeaturesResult.features.contains(FeaturesCommObject.Feature.MY_MODE)
                    )
                    else -> SupportResult.Error
                }
            }
            .catch {
                // failure is reported as an error result
                emit(SupportResult.Error)
            }
    }

    sealed class SupportResult {
        data object Error : SupportResult()
        data class Success(val thv3DoesSupportsCustomMyMode: Boolean) : SupportResult()
    }
}
