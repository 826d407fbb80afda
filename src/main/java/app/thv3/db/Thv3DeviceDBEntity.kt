package app.thv3.db

import com.galtaren.data.thv3.model.Thv3ControlApp
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3Locale
import com.galtaren.data.thv3.model.Thv3Mode
import com.galtaren.data.thv3.model.Thv3MyDayService
import com.galtaren.data.thv3.model.Thv3NotificationApp
import com.galtaren.data.thv3.model.Thv3NotificationVibration
import com.galtaren.data.thv3.model.Thv3QuickAccessApp
import com.galtaren.data.thv3.model.Thv3SourcesMap
import com.galtaren.data.thv3.model.Thv3UnitDistance
import com.galtaren.data.thv3.model.Thv3UnitTemperature
import com.galtaren.data.timezone.model.TimeZoneCity

/**
 * Only bleAddress, lastUse, lastCheckFirmwareUpdate and the list fields are non-null.
 * mydayServices, controlApps and ralreNiaList are vars. Because data class equals and hashCode
 * cover them, reassigning one changes the hash, so do not reassign while an instance is a map key
 * or set member.
 */
data class Thv3DeviceDbEntity(
    val serialNumber: String?,
    val name: String?,
    val bleAddress: String,
    val lastUse: Long,
    val battery: Int?,
    val gradientThemeId: String?,
    val mode: Thv3Mode?,
    val notificationVibration: Thv3NotificationVibration?,
    val notificationPrivacy: Boolean?,
    val notificationApps: List<Thv3NotificationApp>,
    var mydayServices: List<Thv3MyDayService>,
    val quickAccessApp: Thv3QuickAccessApp?,
    val initials: String?,
    val secondTimeZone: TimeZoneCity?,
    val locale: Thv3Locale?,
    val unitTemperature: Thv3UnitTemperature?,
    val unitDistance: Thv3UnitDistance?,
    val sources: Thv3SourcesMap?,
    val infos: Map<Thv3InfoField, String>?,
    val shareDataPrivacy: Boolean?,
    var controlApps: Map<Thv3ControlApp, Boolean>?,
    val pairingState: Int?,
    val isConnected: Boolean?,
    var ralreNiaList: List<String?>,
    val selectedWatchFace: String?,
    val lastCheckFirmwareUpdate: Long
)
