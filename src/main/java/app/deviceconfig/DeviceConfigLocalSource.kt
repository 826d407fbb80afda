/*
 * Local store of mode settings keyed by device address, offering a one-off nullable read,
 * deletion, saving that returns a Long, and observation as a Flow.
 */
package app.deviceconfig

import kotlinx.coroutines.flow.Flow
import modesettings.ModeSettingsEntity

interface DeviceConfigLocalSource{
    fun getConfiguration(
        deviceAddress: String
    ): ModeSettingsEntity?

    fun deleteConfiguration(
        deviceAddress: String
    )

    fun saveConfigurationId(
        configuration: ModeSettingsEntity
    ): Long

    fun observeConfiguration(
        deviceAddress: String
    ): Flow<ModeSettingsEntity>
}
