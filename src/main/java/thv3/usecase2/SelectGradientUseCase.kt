/*
 * Sends a gradient theme choice to a device and, when the exchange counts as successful, saves the
 * new theme id on that device's stored entity. Watchface configurator support chooses between two
 * protocols. The caller can pass that support as a flag, or selectGradientFlow can observe it.
 * With the configurator, the full gradient goes out on a home-header topic, and the device must
 * reply with StatusValue 0. Without it, only the theme id is written as a settings key-value
 * message, and a Success send state is enough. Both paths drop Loading states and return the first
 * state that remains.
 */
package thv3.usecase2

import app.thv3.repository.Thv3DeviceRepository
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName
import com.galtaren.android.arch.domain.extension.flowDebugImpl
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.calvemex.calvemex.entity.HeaderTag
import com.galtaren.data.thv3.calvemex.calvemex.entity.MessageTopic
import com.galtaren.data.thv3.calvemex.thv3comm.GradientCommObject
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3GradientCommDto
import com.galtaren.data.thv3.calvemex.thv3comm.gradient.Thv3SelectGradientCommObject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

/**
 * Select watch gradient theme.
 * Supports logic before and after watch configurator.
 * */
class SelectGradientUseCase(
    private val thv3DoesSupportsWatchfaceConfiguratorUseCase: Thv3DoesSupportsWatchfaceConfiguratorUseCase,
    private val thv3Repository2: Thv3DeviceRepository,
    private val thv3SendUseCase: Thv3SendUseCase,
    private val thv3SendAndListenUseCase: Thv3SendAndListenUseCase,
    private val dispatcher: IDispatchersProvider
) {
    /**
     * Neither result carries any detail about the failure, and toString gives each one a short
     * label.
     */
    sealed interface SelectGradientResult {
        data object SuccessResult : SelectGradientResult {
            override fun toString(): String = "Success"
        }

        data object ErrorResult : SelectGradientResult {
            override fun toString(): String = "Error"
        }
    }

    suspend fun selectGradient(
        deviceAddress: String,
        gradient: Thv3GradientCommDto,
        gradientThemeId: String
    ): SelectGradientResult {
        // Only the first mapped value is taken, so the outcome follows the first support value
        // observed, and the collection stops once that send has finished.
        return selectGradientFlow(deviceAddress, gradient, gradientThemeId = gradientThemeId).first()
    }

    suspend fun selectGradientByFeature(
        deviceAddress: String,
        hasFeatureConfigurator: Boolean,
        gradient: Thv3GradientCommDto,
        gradientThemeId: String
    ): SelectGradientResult {
        // Callers that already know about feature support skip the observation step. Only one of
        // gradient and gradientThemeId is sent, so both must describe the same theme.
        return if (hasFeatureConfigurator) {
            selectGradientAfterWatchConfigurator(deviceAddress, gradient)
        } else {
            selectGradientBeforeWatchConfigurator(deviceAddress, gradientThemeId)
        }
    }

    fun selectGradientFlow(
        deviceAddress: String,
        gradient: Thv3GradientCommDto,
        gradientThemeId: String
    ): Flow<SelectGradientResult> {
        // Every support value emitted runs a full selection. If a collector keeps listening while
        // the value changes, the command is sent again.
        return thv3DoesSupportsWatchfaceConfiguratorUseCase.observeWatchfaceConfiguratorSupport(deviceAddress)
            .asBoolean()
            .map {
                if (it) {
                    selectGradientAfterWatchConfigurator(deviceAddress, gradient)
                } else {
                    selectGradientBeforeWatchConfigurator(deviceAddress, gradientThemeId)
                }
            }
    }

    private suspend fun selectGradientAfterWatchConfigurator(
        deviceAddress: String,
        gradient: Thv3GradientCommDto
    ): SelectGradientResult {
        return thv3SendAndListenUseCase.sendAndListen(
            deviceAddress = deviceAddress,
            headerTag = HeaderTag.HEADER_TAG_HOME,
            topic = MessageTopic.TOPIC_SELECT_GRADIENT,
            jsonPayload = Thv3SelectGradientCommObject(gradient = gradient).toJson()
        )
            .flowOn(dispatcher.io)
            .flowDebugImpl(
                "Thv3SelectGradientUseCase",
                "selectGradientAfterWatchConfigurator",
                "deviceAddress" to deviceAddress,
                "gradient" to gradient
            )
            .filter { it !is Thv3SendAndListenUseCase.SendAndListenState.Loading }
            .map {
                // Loading states are filtered out above, so this sees the first state that is not
                // Loading. Any state other than Success becomes ErrorResult.
                if (it is Thv3SendAndListenUseCase.SendAndListenState.Success) {
                    // The reply JSON is read into the private status class. If dataStringJson is
                    // null, Gson returns null, and that is why statusValue is read through a safe
                    // call.
                    val data = Gson().fromJson(
                        it.dataStringJson,
                        SelectGradientStatus::class.java
                    )
                    // Only a status of exactly 0 is accepted. A status of 1, or a null parse,
                    // gives ErrorResult and leaves the stored entity untouched.
                    if (data?.statusValue == 0) {
                        // The entity is read again and written back whole, with only this field
                        // changed. It stores gradient.id as a string, not the gradientThemeId
                        // argument.
                        thv3Repository2.getDeviceEntity(deviceAddress).let { device ->
                            thv3Repository2.insertDbEntity(
                                device.copy(gradientThemeId = gradient.id.toString())
                            )
                        }
                        SelectGradientResult.SuccessResult
                    } else {
                        SelectGradientResult.ErrorResult
                    }
                } else {
                    SelectGradientResult.ErrorResult
                }
            }
            .first()
    }

    private suspend fun selectGradientBeforeWatchConfigurator(
        deviceAddress: String,
        gradientThemeId: String
    ): SelectGradientResult {
        // No device reply is parsed on this path, so success depends only on the send state.
        return thv3SendUseCase
            .send(
                deviceAddress = deviceAddress,
                headerTag = HeaderTag.HEADER_TAG_SETTINGS,
                jsonPayload = GradientCommObject(
                    topic = MessageTopic.TOPIC_GRADIENT_THEME_CHANGE.tag,
                    action = "write",
                    data = mapOf(
                        "system_user_gradient" to gradientThemeId
                    )
                ).toJson()
            )
            .flowOn(dispatcher.io)
            .flowDebugImpl(
                "Thv3SelectGradientUseCase",
                "selectGradientBeforeWatchConfigurator",
                "deviceAddress" to deviceAddress,
                "gradientThemeId" to gradientThemeId
            )
            .filter { it !is Thv3SendUseCase.SendState.Loading }
            .map {
                if (it is Thv3SendUseCase.SendState.Success) {
                    // The gradientThemeId that was sent is stored exactly as given.
                    thv3Repository2.getDeviceEntity(deviceAddress).let { device ->
                        thv3Repository2.insertDbEntity(
                            device.copy(gradientThemeId = gradientThemeId)
                        )
                    }
                    SelectGradientResult.SuccessResult
                } else {
                    SelectGradientResult.ErrorResult
                }
            }
            .first()
    }

    /**
     * This maps the reply key "StatusValue" onto a Kotlin property.
     */
    private data class SelectGradientStatus(@SerializedName("StatusValue") val statusValue: Int)
}
