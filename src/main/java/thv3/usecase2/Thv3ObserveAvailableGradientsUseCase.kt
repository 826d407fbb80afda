/*
 * Turns a device's gradient list into a stream of ObserveResult values, either by asking the watch
 * over the send-and-listen channel or, when the watch lacks the configurator feature, by wrapping
 * locally loaded default gradients. observeGradients picks the source from a live support flag and
 * switches it whenever the flag changes, while observeGradientsForDevice takes the flag from the
 * caller. Both public flows map a null response to Error and a non-null one to Success, store it
 * in lastResult, turn upstream exceptions into a final Error, and run upstream work on the io
 * dispatcher.
 */
package thv3.usecase2

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3ObserveAvailableGradientsCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3ObserveAvailableGradientsResponseCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import thv3.usecase.GradientThemeLoader
import thv3.usecase2.Thv3SendAndListenUseCase.SendAndListenState
import timber.log.Timber

class Thv3ObserveAvailableGradientsUseCase(
    private val thv3DoesSupportsWatchfaceConfiguratorUseCase: Thv3DoesSupportsWatchfaceConfiguratorUseCase,
    private val thv3GetDefaultGradientsUseCase: GradientThemeLoader,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatcher: IDispatchersProvider,
) {

    /**
     * Overwritten by each emission of either public flow before that emission is passed on.
     */
    private var lastResult: ObserveResult? = null

    fun observeGradients(deviceAddress: String): Flow<ObserveResult> {
        return thv3DoesSupportsWatchfaceConfiguratorUseCase.observeWatchfaceConfiguratorSupport(deviceAddress).asBoolean()
            .flatMapLatest { doesSupportsFeature ->
                Timber.d("observeAvailableGradientsAsync: ${"doesSupportsFeature" to doesSupportsFeature}")
                // flatMapLatest cancels the previous inner flow, so only the current branch
                // emits after the support flag changes.
                if (doesSupportsFeature) observeWithConfigurator(deviceAddress) else observeWithoutConfigurator()
            }
            .map {
                // A null here comes from a device error, an unhandled send state or a null Gson
                // result, and gives an Error with no throwable.
                lastResult =
                    it?.let { ObserveResult.Success(it) } ?: ObserveResult.Error()
                lastResult!!
            }
            .catch { emit(ObserveResult.Error(it)) }
            .flowDebugImpl(methodName = "observeAvailableGradientsAsync", nameAndArgs = *arrayOf("deviceAddress" to deviceAddress), debugTag = "Thv3ObserveAvailableGradientsUseCase", debugMethod = { tag, msg, t ->
                Timber.tag(tag).d(t, msg)
            }).flowOn(dispatcher.io)
    }

    fun observeGradientsForDevice(
        deviceAddress: String,
        hasFeatureConfigurator: Boolean
    ): Flow<ObserveResult> {
        // The branch is chosen once, when the flow is built, so a later change in device support
        // does not switch it.
        val flow = if (hasFeatureConfigurator){
            observeWithConfigurator(deviceAddress)
        } else {
            observeWithoutConfigurator()
        }

        return flow
            .map {
                lastResult = it?.let { ObserveResult.Success(it) } ?: ObserveResult.Error()
                lastResult!!
            }
            // A reply that can't be read ends the flow with its failure, as an Error.
            .catch { emit(ObserveResult.Error(it)) }
            .flowDebugImpl(methodName = "observeAvailableGradientsAsync", nameAndArgs = *arrayOf("deviceAddress" to deviceAddress), debugTag = "Thv3ObserveAvailableGradientsUseCase", debugMethod = { tag, msg, t ->
                Timber.tag(tag).d(t, msg)
            }).flowOn(dispatcher.io)
    }

    /**
     * The themes are loaded when this method is called, not when the flow is collected. The flow
     * emits exactly one response, with watchface id "-1" and version -1. first() throws on an
     * empty list. Inside observeGradients, that throw happens within flatMapLatest, where catch
     * turns it into an Error.
     */
    private fun observeWithoutConfigurator(): Flow<Thv3ObserveAvailableGradientsResponseCommObject?> {
        return this.thv3GetDefaultGradientsUseCase.loadGradientThemes().let { gradients ->
            flowOf(
                Thv3ObserveAvailableGradientsResponseCommObject(
                    topic = "",
                    watchface = Thv3ObserveAvailableGradientsResponseCommObject.Watchface(
                        watchfaceId = "-1",
                        watchfaceVersion = -1,
                        thv3GradientCommDtos = gradients,
                        selectedGradient = gradients.first()
                    )
                )
            )
        }.flowDebugImpl(methodName = "observeAvailableGradientsBeforeWatchConfigurator", nameAndArgs = *arrayOf(), debugTag = "Thv3ObserveAvailableGradientsUseCase", debugMethod = { tag, msg, t ->
            Timber.tag(tag).d(t, msg)
        })
    }

    /**
     * Sends a request for the current watchface's gradients and maps each reply. Loading states
     * are dropped, Error and any other state become null, and Success is parsed from JSON.
     */
    private fun observeWithConfigurator(deviceAddress: String): Flow<Thv3ObserveAvailableGradientsResponseCommObject?> {
        return thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_HOME,
            topic = MessageTopic.TOPIC_GRADIENTS_FOR_CURRENT_WATCHFACE,
            jsonPayload = Thv3ObserveAvailableGradientsCommObject().toJson(),
        ).flowOn(dispatcher.io).flowDebugImpl(methodName = "observeAvailableGradientsAfterWatchConfigurator", nameAndArgs = *arrayOf("deviceAddress" to deviceAddress), debugTag = "Thv3ObserveAvailableGradientsUseCase", debugMethod = { tag, msg, t ->
            Timber.tag(tag).d(t, msg) }
        ).filter { it !is SendAndListenState.Loading }.map { result ->
            when (result) {
                is SendAndListenState.Error -> {
                    Timber.d("observeAvailableGradientsAfterWatchConfigurator: ${"result" to result}")
                    null
                }

                is SendAndListenState.Success -> {
                    Timber.d("observeAvailableGradientsAfterWatchConfigurator: ${"result" to result}")
                    // fromJson can yield null, which passes through as null. Otherwise a missing
                    // selectedGradient is filled with the first listed gradient: gradients [A, B]
                    // with none selected gives A, and an empty list leaves it null.
                    Gson().fromJson(
                        result.dataStringJson,
                        Thv3ObserveAvailableGradientsResponseCommObject::class.java
                    )?.let {
                        it.copy(watchface = it.watchface.copy(selectedGradient = it.watchface.selectedGradient
                            ?: it.watchface.thv3GradientCommDtos.firstOrNull()))
                    }
                }

                else -> null
            }
        }
    }

    companion object {}

    /**
     * Success carries the parsed or default response. Error carries the thrown exception when a
     * flow failed, and no throwable when the response was null.
     */
    sealed class ObserveResult {
        data class Success(val availableWatchfaceGradients: Thv3ObserveAvailableGradientsResponseCommObject) :
            ObserveResult()

        data class Error(val throwable: Throwable? = null) : ObserveResult()

    }
}
