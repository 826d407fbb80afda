/*
 * Converts a Thv3Device model into a Thv3DeviceDbEntity by passing its fields straight into the
 * entity constructor. Nullable list fields become empty lists, and the pairing state is stored as
 * its enum ordinal, or null when absent. Any failure while building the entity surfaces as a
 * DataMappingException.
 */
package com.galtaren.data.thv3.entity.mapper

import app.thv3.db.Thv3DeviceDbEntity
import com.galtaren.android.arch.domain.exception.DataMappingException
import com.galtaren.data.thv3.model.Thv3Device

/**
 * Mapping functions to convert [Thv3Device]s to [Thv3DeviceDbEntity]s
 *
 */

class Thv3DeviceEntityMapper {

    /**
     * Method used to transform [Thv3Device] into [Thv3DeviceDbEntity]
     * @param thv3Device to convert
     * @return a converted [Thv3DeviceDbEntity]
     */
    @Throws(DataMappingException::class)
    fun transformToDB(thv3Device: Thv3Device): Thv3DeviceDbEntity {
        try {
            // Arguments are positional, so their order must match the entity constructor's
            // parameters; swapping two String fields here would still compile but store each value
            // in the other's field.
            return Thv3DeviceDbEntity(
                thv3Device.serialNumber,
                thv3Device.name,
                thv3Device.bleAddress,
                thv3Device.lastUse,
                thv3Device.battery,
                thv3Device.gradientThemeId,
                thv3Device.mode,
                thv3Device.notificationVibration,
                thv3Device.notificationPrivacy,
                thv3Device.notificationApps ?: listOf(),
                thv3Device.mydayServices ?: listOf(),
                thv3Device.quickAccessApp,
                thv3Device.initials,
                thv3Device.secondTimeZone,
                thv3Device.locale,
                thv3Device.unitTemperature,
                thv3Device.unitDistance,
                thv3Device.sources,
                thv3Device.infos,
                thv3Device.shareDataPrivacy,
                thv3Device.controlApps,
                thv3Device.pairingState?.ordinal,
                thv3Device.isConnected,
                thv3Device.favoriteRalreNia ?: listOf(),
                thv3Device.selectedWatchFace,
                thv3Device.lastCheckFirmwareUpdate
            )
        } catch (exception: Exception) {
            // Any exception from building the entity is rethrown as DataMappingException, and the
            // caught exception is not attached as its cause.
            throw DataMappingException()
        }
    }
}
