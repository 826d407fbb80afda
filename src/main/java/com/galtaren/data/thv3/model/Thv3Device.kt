/*
 * Models the stored and derived state of one WATCH_TAMBOUR_3 watch as a Device data class. The SKU
 * comes first from skuField and then from infos. FlowerDial turns the last two characters of the
 * name into a dial picture name by splitting one number into a pattern and a gradient index.
 */
package com.galtaren.data.thv3.model

import androidx.annotation.Keep
import com.galtaren.android.arch.domain.common.model.Device
import com.galtaren.android.arch.domain.extensions.fromHexStringToInt
import com.galtaren.android.arch.domain.extensions.toHexString
import com.galtaren.android.arch.domain.model.DeviceType
import com.galtaren.android.arch.domain.utils.DateUtils
import com.galtaren.data.timezone.model.TimeZoneCity
import logging.AppLogger
import java.io.Serializable
import kotlin.math.min

@Keep
data class Thv3Device(
    override val bleAddress: String,
    override val name: String? = null,
    override val serialNumber: String? = null,
    override var lastUse: Long = 0,
    override var isConnected: Boolean? = null,
    val battery: Int? = null,
    val gradientThemeId: String? = null,
    val mode: Thv3Mode? = null,
    val notificationVibration: Thv3NotificationVibration? = null,
    val notificationPrivacy: Boolean? = null,
    val notificationApps: List<Thv3NotificationApp>? = null,
    var mydayServices: List<Thv3MyDayService>? = null,
    val quickAccessApp: Thv3QuickAccessApp? = null,
    val initials: String? = null,
    val secondTimeZone: TimeZoneCity? = null,
    val locale: Thv3Locale? = null,
    val unitTemperature: Thv3UnitTemperature? = null,
    val unitDistance: Thv3UnitDistance? = null,
    val sources: Thv3SourcesMap? = null,
    val infos: Map<Thv3InfoField, String>? = null,
    val skuField: String? = infos?.let { it[Thv3InfoField.SKU] },
    val shareDataPrivacy: Boolean? = null,
    var controlApps: Map<Thv3ControlApp, Boolean>? = null,
    var favoriteRalreNia: List<String>? = null,
    val selectedWatchFace: String? = null,
    val pairingState: Thv3PairingState? = null,
    val lastCheckFirmwareUpdate: Long = 0,
    val remoteStatus: Thv3RemoteStatus = Thv3RemoteStatus.LOCALE
) : Device(model = DeviceType.WATCH_TAMBOUR_3) {

    companion object {
        const val DEFAULT_GRADIENT_THEME_ID = "0"
        const val NB_OF_HOURS = 24
    }

    // A new FlowerDial is built on each read, so its picture name follows the current name.
    val flowerDial: FlowerDial?
        get() = name?.let {
            // Names shorter than two characters give null, because FlowerDial takes a substring of
            // the last two characters.
            if (it.length >= 2) FlowerDial(it) else null
        }


    // Only a null pairingState counts as paired; any set state means pairing is not finished.
    val isPaired: Boolean get() = pairingState == null

    val shouldCheckForFirmwareUpdate: Boolean
        get() {
            // This is evaluated again on each read, so every access calls DateUtils and writes a
            // log line.
            val shouldCheck =
                DateUtils.isCurrentDateSuperiorToAnother(lastCheckFirmwareUpdate, 10, -24)
            AppLogger.log(("shouldCheckForFirmware" to shouldCheck).toString())

            return shouldCheck
        }


    // skuField defaults to infos at construction, but if null is passed explicitly, infos is read
    // again here.
    val sku : String? get()  =   skuField ?: infos?.let { it[Thv3InfoField.SKU] }

    enum class Thv3RemoteStatus {
        LOCALE,
        REMOTE,
    }

    inner class FlowerDial(private val deviceName: String) : Serializable {

        private val numberOfPatterns = 3
        private val numberOfGradients = 11

        // Derived from the last two characters of the device name
        private val bleNumberValue
            get() = deviceName.substring(deviceName.length - 2).toByteArray().toHexString()
                .fromHexStringToInt() % (numberOfPatterns * numberOfGradients)

        /**
         * For a value v in 0..32, v / 11 gives 0..2 and then 1..3; for example, v = 25 gives
         * pattern 3 and gradient 25 % 11 + 1 = 4.
         */
        private val patternNumber
            get() = min(bleNumberValue / numberOfGradients, numberOfPatterns - 1) + 1

        private val gradientNumber
            get() = bleNumberValue % numberOfGradients + 1

        /**
         * This is computed once at construction, unlike the getters above it; v = 25 gives
         * thv3_dial_f3g4.
         */
        val pictureName = "thv3_dial_f" + patternNumber + "g" + gradientNumber
    }

}
