/*
 * Reads a device's current gradient setting over the send-and-listen channel and turns each reply
 * into a GradientState. Devices with watchface configurator support get a home-header
 * gradient-changed request, and the reply is parsed into a Thv3GradientCommDto. Other devices get
 * a settings-header "read" request, and the "system_user_gradient" string is taken from the reply
 * map. observeCurrentGradient picks the path from the device's reported support, while
 * observeGradient takes that choice from the caller; both replace any upstream error with one
 * NoInfo.
 */
package thv3.usecase2

import com.google.gson.Gson
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.GradientCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3GradientCommDto
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3ObserveGradientChangedCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import timber.log.Timber

class ObserveCurrentGradientUseCase(
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val thv3DoesSupportsWatchfaceConfiguratorUseCase: Thv3DoesSupportsWatchfaceConfiguratorUseCase,
    private val dispatcher: IDispatchersProvider
) {
    /**
     * Each variant records which request path produced it; NoInfo covers replies that are not
     * Success and errors that were caught.
     */
    sealed interface GradientState {
        data class AfterWatchfaceConfigurator(val gradientValue: Thv3GradientCommDto?) : GradientState
        data class BeforeWatchfaceConfigurator(val gradientValue: String?) : GradientState
        data object NoInfo : GradientState
    }

    // Device After Watchface Configurator
    private fun observeAfterConfigurator(deviceAddress: String): Flow<GradientState> {
        // Loading states are dropped, so map only sees finished replies, and any of them that is
        // not Success becomes NoInfo.
        return thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_HOME,
            topic = MessageTopic.TOPIC_GRADIENT_CHANGED,
            jsonPayload = Thv3ObserveGradientChangedCommObject().toJson()
        ).flowOn(dispatcher.io)
            .filter { it !is Thv3SendAndListenUseCase.SendAndListenState.Loading }
            .flowDebugImpl("observeCurrentGradientAfterWatchfaceConfigurator", "deviceAddress" to deviceAddress)
            .map {
                (it as? Thv3SendAndListenUseCase.SendAndListenState.Success)?.let { state ->
                    Timber.d("observeCurrentGradientAfterWatchfaceConfigurator: ${state.dataStringJson}")
                    // Gson returns null when the JSON text is null or empty, which is why
                    // gradientValue is nullable.
                    val data = Gson().fromJson(state.dataStringJson, Thv3GradientCommDto::class.java)
                    GradientState.AfterWatchfaceConfigurator(data)
                } ?: GradientState.NoInfo
            }
    }

    // Device Before Watchface Configurator
    private fun observeBeforeConfigurator(deviceAddress: String): Flow<GradientState> {
        // Loading is filtered here too, but flowDebugImpl is applied after map, so it logs
        // GradientState values rather than raw replies as the other path does.
        return thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_SETTINGS,
            topic = MessageTopic.TOPIC_GRADIENT_THEME_SYNC,
            jsonPayload = GradientCommObject(MessageTopic.TOPIC_GRADIENT_THEME_SYNC.tag, "read").toJson()
        ).flowOn(dispatcher.io)
            .filter { it !is Thv3SendAndListenUseCase.SendAndListenState.Loading }
            .map {
                (it as? Thv3SendAndListenUseCase.SendAndListenState.Success)?.let { state ->
                    Timber.d("observeCurrentGradientBeforeWatchfaceConfigurator: ${state.dataStringJson}")
                    val data = Gson().fromJson(state.dataStringJson, GradientCommObject::class.java)
                    // A missing data map, a missing key or a non-string value all give
                    // BeforeWatchfaceConfigurator(null), not NoInfo.
                    val gradient = data?.data?.get("system_user_gradient") as? String
                    GradientState.BeforeWatchfaceConfigurator(gradient)
                } ?: GradientState.NoInfo
            }.flowDebugImpl("observeCurrentGradientBeforeWatchfaceConfigurator", "deviceAddress" to deviceAddress)
    }

    fun observeCurrentGradient(deviceAddress: String): Flow<GradientState> {
        return thv3DoesSupportsWatchfaceConfiguratorUseCase.observeWatchfaceConfiguratorSupport(deviceAddress)
            .asBoolean().flatMapMerge {
                if (it) {
                    observeAfterConfigurator(deviceAddress)
                } else {
                    observeBeforeConfigurator(deviceAddress)
                }

            }.catch { err ->
                Timber.e(err, "observeCurrentGradient: error")
                // catch only handles upstream failures; after this NoInfo the flow completes, so
                // no further gradient updates arrive.
                emit(GradientState.NoInfo)
            }
    }

    /**
     * Skips the support lookup and trusts the caller's flag, with the same error fallback as
     * observeCurrentGradient.
     */
    fun observeGradient(deviceAddress: String, hasFeatureConfigurator: Boolean): Flow<GradientState> {
        return (if (hasFeatureConfigurator) {
            observeAfterConfigurator(deviceAddress)
        } else {
            observeBeforeConfigurator(deviceAddress)
        }).catch { err ->
            Timber.e(err, "observeCurrentGradient: error")
            emit(GradientState.NoInfo)
        }
    }
}
