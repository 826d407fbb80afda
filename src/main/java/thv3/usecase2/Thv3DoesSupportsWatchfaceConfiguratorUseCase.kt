/*
 * Decides whether the device at a given address supports the watchface configurator by chaining
 * two lookups: its firmware version flow is flat-mapped into a features lookup for each successful
 * version. A non-success version throws, and the final catch turns that into a single Error. The
 * work upstream of flowOn runs on the IO dispatcher, while the mapping to Result and the catch run
 * in the collector's context. The suspend variant returns only the first result the flow emits.
 */
package thv3.usecase2

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.thv3comm.feature.FeaturesCommObject
import thv3.usecase2.Thv3GetFeaturesUseCase.FeaturesResult
import thv3.usecase2.Thv3GetFirmwareVersionUseCase.FirmwareVersionResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Check if the TH V3 supports watchface configurator feature
 */
class Thv3DoesSupportsWatchfaceConfiguratorUseCase(
    private val thv3GetFirmwareVersionUseCase: Thv3GetFirmwareVersionUseCase,
    private val thv3GetFeaturesUseCase: Thv3GetFeaturesUseCase,
    private val dispatcher: IDispatchersProvider
) {
    /**
     * - true if the TH V3 supports watchface configurator
     * - false otherwise
     */
    sealed class Result {
        data class Success(val thv3DoesSupportsWatchfaceConfigurator: Boolean): Result()
        data object Error: Result()
    }

    /**
     * first() returns the first emission and cancels the rest of the flow. It throws
     * NoSuchElementException if the firmware flow completes without emitting.
     */
    suspend fun isWatchfaceConfiguratorSupported(deviceAddress: String) : Result {
        return observeWatchfaceConfiguratorSupport(deviceAddress).first()
    }

    /**
     * Check if TH V3 supports watchface configurator
     * Emits [Result.Error] if failed to get firmware version or features
     */
    fun observeWatchfaceConfiguratorSupport(deviceAddress: String) : Flow<Result> {
        // flatMapMerge collects the inner feature flows concurrently, so if the firmware flow
        // emits several successes, their feature results can arrive interleaved.
        return thv3GetFirmwareVersionUseCase.getFirmwareVersionFlow(deviceAddress)
            .flatMapMerge { getFirmwareVersionResult ->
                when (getFirmwareVersionResult) {
                    is FirmwareVersionResult.Success -> {
                        // The firmware version from the first lookup is passed into the features
                        // lookup.
                        thv3GetFeaturesUseCase.getFeaturesAsync(deviceAddress, getFirmwareVersionResult.firmwareVersion)
                    }
                    else -> throw IllegalStateException("getFirmwareVersionResult is not a success")
                }
            }
            .let { featuresFlow ->
                // Debug messages are prepared, the flow itself passes through unchanged
                val debugParams = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
                val subscribedMessage = flowDebugImplDefaultMessagePrefix(
                    "doesThv3SupportsWatchfaceConfiguratorAsync", debugParams, "Flow", FeaturesResult::class.java.simpleName
                ) + "subscribed"
                val emittedMessage = flowDebugImplDefaultMessagePrefix(
                    "doesThv3SupportsWatchfaceConfiguratorAsync", debugParams, "Flow", FeaturesResult::class.java.simpleName
                ) + "emitted "
                val completionMessage = flowDebugImplDefaultMessagePrefix(
                    "doesThv3SupportsWatchfaceConfiguratorAsync", debugParams, "Flow", FeaturesResult::class.java.simpleName
                ) + "completion "
                val errorMessage = flowDebugImplDefaultMessagePrefix(
                    "doesThv3SupportsWatchfaceConfiguratorAsync", debugParams, "Flow", FeaturesResult::class.java.simpleName
                ) + "error "
                featuresFlow
            }
            .flowOn(dispatcher.io)
            .map { getFeaturesResult ->
                when (getFeaturesResult) {
                    is FeaturesResult.SuccessResult -> {
                        // Success(false) means the features were read but lack the watchface
                        // configurator, which is distinct from Error.
                        Result.Success(getFeaturesResult.features.contains(FeaturesCommObject.Feature.WATCHFACE_CONFIGURATOR))
                    }
                    else -> Result.Error
                }
            }
            .catch {
                // This catches upstream exceptions, including the IllegalStateException thrown for
                // a non-success firmware result. After emitting Error the flow completes, so no
                // later results follow.
                emit(Result.Error)
            }
    }
}
