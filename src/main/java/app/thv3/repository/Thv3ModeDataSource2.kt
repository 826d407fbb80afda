/*
 * Stores per-device mode settings in a local configuration source keyed by device address,
 * translating between the entity's integer codes and the model's enums. observeMyModeSettings
 * first emits a one-off read of the stored row, then each change reported by observeConfiguration.
 * setMyModeSettings either saves the converted entity or deletes the row. Known codes round-trip
 * exactly between toSettings and toEntity. Unknown stored codes are logged and replaced by a
 * default, so saving the settings back writes the default's code instead.
 */
package app.thv3.repository

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.thv3.model.Thv3ModeSettings
import com.galtaren.data.thv3.model.Thv3ModeSettings.LedAnimation
import com.galtaren.data.thv3.model.Thv3ModeSettings.Luminosity
import com.galtaren.data.thv3.model.Thv3ModeSettings.Vibration
import app.deviceconfig.DeviceConfigLocalSource
import modesettings.ModeSettingsEntity
import logging.AppLogger
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

class Thv3ModeDataSource2(
    private val thv3ModeDao: DeviceConfigLocalSource,
    private val dispatchersProvider: IDispatchersProvider
) {

    /**
     * Non-enum fields are copied as they are. Vibration and luminosity use codes 0 to 3, and the
     * LED animation uses 0 to 2.
     */
    private fun ModeSettingsEntity.toSettings(): Thv3ModeSettings = Thv3ModeSettings(
        push = push,
        incomingCall = incomingCall,
        vibration = when (vibration) {
            0 -> Vibration.NORMAL
            1 -> Vibration.LONG
            2 -> Vibration.DOUBLE
            3 -> Vibration.OFF
            else -> {
                // For example, a stored vibration of 7 logs this warning and reads as NORMAL.
                // Saving those settings back through toEntity stores 0.
                AppLogger.warn("unknown db Vibration value \"$vibration\"")
                Vibration.NORMAL
            }
        },
        tiltToWake = tiltToWake,
        autoAnim = autoAnim,
        led = when (led) {
            0 -> LedAnimation.VOYAGER
            1 -> LedAnimation.BLOSSOM
            2 -> LedAnimation.OFF
            else -> {
                AppLogger.warn("unknown db LedAnimation value \"$led\"")
                // The LED fallback is OFF, code 2. This differs from vibration and luminosity,
                // whose fallbacks are their code 0.
                LedAnimation.OFF
            }
        },
        luminosity = when (luminosity) {
            0 -> Luminosity.AUTO
            1 -> Luminosity.HIGH
            2 -> Luminosity.MEDIUM
            3 -> Luminosity.LOW
            else -> {
                AppLogger.warn("unknown db Luminosity value \"$luminosity\"")
                // An unknown luminosity reads as AUTO, which toEntity writes back as 0.
                Luminosity.AUTO
            }
        },
        heartRate = heartRate
    )

    /**
     * Returns null when the source has no configuration for the address, and the same null then
     * reaches observers.
     */
    private fun loadSettings(deviceAddress: String): Thv3ModeSettings? =
        thv3ModeDao.getConfiguration(deviceAddress)?.toSettings()

    /**
     * flowOn moves only the upstream observeConfiguration onto the IO dispatcher. The map and the
     * onStart read that follow it run in the collector's context.
     */
    fun observeMyModeSettings(deviceAddress: String): Flow<Thv3ModeSettings?> {
        val flow = thv3ModeDao
            .observeConfiguration(deviceAddress)
            .flowOn(dispatchersProvider.io)
            .map { it?.toSettings() }
            .onStart {
                // This synchronous read runs before any upstream value, so collectors get a first
                // value, null if no row exists, even when the source has not emitted yet.
                emit(loadSettings(deviceAddress))
            }
        // Unlike the FOTA methods, the debug arguments here carry the device address.
        val args = arrayOf<Pair<String, Any?>>("deviceAddress" to deviceAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix("observeMyModeSettings", args, "Flow", Thv3ModeSettings::class.java.simpleName) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix("observeMyModeSettings", args, "Flow", Thv3ModeSettings::class.java.simpleName) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix("observeMyModeSettings", args, "Flow", Thv3ModeSettings::class.java.simpleName) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix("observeMyModeSettings", args, "Flow", Thv3ModeSettings::class.java.simpleName) + "error "
        // Debug logging is off: the wrapper hands the source back unchanged and never calls the logger
        val debugWrapper: ((String, String, Throwable?) -> Unit) -> Flow<Thv3ModeSettings?> = { flow }
        return debugWrapper { debugTag, message, e -> AppLogger.tag(debugTag).debug(e, message) }
    }

    /**
     * The whens are exhaustive over the enums, so every model value has a code and no fallback is
     * needed in this direction.
     */
    private fun Thv3ModeSettings.toEntity(deviceAddress: String): ModeSettingsEntity =
        ModeSettingsEntity(
            deviceAddress = deviceAddress,
            push = push,
            incomingCall = incomingCall,
            vibration = when (vibration) {
                Vibration.NORMAL -> 0
                Vibration.LONG -> 1
                Vibration.DOUBLE -> 2
                Vibration.OFF -> 3
            },
            tiltToWake = tiltToWake,
            autoAnim = autoAnim,
            led = when (led) {
                LedAnimation.VOYAGER -> 0
                LedAnimation.BLOSSOM -> 1
                LedAnimation.OFF -> 2
            },
            luminosity = when (luminosity) {
                Luminosity.AUTO -> 0
                Luminosity.HIGH -> 1
                Luminosity.MEDIUM -> 2
                Luminosity.LOW -> 3
            },
            heartRate = heartRate
        )

    /**
     * Non-null settings are saved under deviceAddress. Null does not save an empty row; it calls
     * deleteConfiguration for that address instead.
     */
    fun setMyModeSettings(deviceAddress: String, settings: Thv3ModeSettings?) {
        AppLogger.trace("setMyModeSettings", "deviceAddress" to deviceAddress, "settings" to settings)
        if (settings != null) {
            // The entity carries deviceAddress itself, so the save call receives the key only
            // through the entity.
            thv3ModeDao.saveConfigurationId(settings.toEntity(deviceAddress))
        } else {
            thv3ModeDao.deleteConfiguration(deviceAddress)
        }
    }

    companion object
}
