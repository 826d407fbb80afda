package app.deviceconfig

import g00.b_2
import g00.n_2
import g00.u_2
import modesettings.ModeSettingsEntity

/**
 * getConfiguration is nullable, so callers must handle a missing configuration.
 */
interface DeviceConfigRepository {
    fun getConfiguration(
        deviceAddress: String
    ): ModeSettingsEntity?

    fun connect(
        deviceAddress: String
    ): b_2

    fun saveConfiguration(
        configuration: ModeSettingsEntity
    ): u_2<Long>

    fun observeConfiguration(
        deviceAddress: String
    ): n_2<ModeSettingsEntity>
}
