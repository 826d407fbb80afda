/*
 * Builds the domain Thv3Device from its persisted database entity. Most fields are copied one to
 * one, and two are converted. Any exception thrown while building, such as an out-of-range pairing
 * state index, is turned into a DataMappingException, so callers handle a single failure type.
 */
package app.thv3.mapper

import app.thv3.db.Thv3DeviceDbEntity
import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3PairingState

/**
 * Mapper for ThV3 device.
 *
 * Converts Persistence entity to domain representation.
 */
class Thv3DeviceMapper {

    /**
     * Map to [Thv3Device] general representation.
     */
    fun toThv3Device(thv3DeviceDbEntity: Thv3DeviceDbEntity): Thv3Device {
        return try {
            // Null entries are dropped from ralreNiaList to fill favoriteRalreNia. A non-null
            // pairingState is converted with toInt and used as an index into
            // Thv3PairingState.values(), so a stored 1 selects the second constant. A null
            // pairingState stays null.
            Thv3Device(
                serialNumber = thv3DeviceDbEntity.serialNumber,
                name = thv3DeviceDbEntity.name,
                bleAddress = thv3DeviceDbEntity.bleAddress,
                lastUse = thv3DeviceDbEntity.lastUse,
                battery = thv3DeviceDbEntity.battery,
                gradientThemeId = thv3DeviceDbEntity.gradientThemeId,
                mode = thv3DeviceDbEntity.mode,
                notificationVibration = thv3DeviceDbEntity.notificationVibration,
                notificationPrivacy = thv3DeviceDbEntity.notificationPrivacy,
                notificationApps = thv3DeviceDbEntity.notificationApps,
                mydayServices = thv3DeviceDbEntity.mydayServices,
                quickAccessApp = thv3DeviceDbEntity.quickAccessApp,
                initials = thv3DeviceDbEntity.initials,
                secondTimeZone = thv3DeviceDbEntity.secondTimeZone,
                locale = thv3DeviceDbEntity.locale,
                unitTemperature = thv3DeviceDbEntity.unitTemperature,
                unitDistance = thv3DeviceDbEntity.unitDistance,
                sources = thv3DeviceDbEntity.sources,
                infos = thv3DeviceDbEntity.infos,
                shareDataPrivacy = thv3DeviceDbEntity.shareDataPrivacy,
                controlApps = thv3DeviceDbEntity.controlApps,
                favoriteRalreNia = thv3DeviceDbEntity.ralreNiaList.filterNotNull(),
                selectedWatchFace = thv3DeviceDbEntity.selectedWatchFace,
                pairingState = thv3DeviceDbEntity.pairingState?.toInt()?.run { Thv3PairingState.values()[this] },
                isConnected = thv3DeviceDbEntity.isConnected,
                lastCheckFirmwareUpdate = thv3DeviceDbEntity.lastCheckFirmwareUpdate
            )
        } catch (e: Exception) {
            // The caught exception is not passed on, so callers see only DataMappingException and
            // not its cause or message.
            throw DataMappingException()
        }
    }
}
