package data.userprofile

import app.entity.UserProfileDbEntity
import com.galtaren.android.arch.domain.common.model.Device

/**
 * Receives device lists and upgrade state kept in a UserProfileDbEntity.
 */
interface DeviceStateListener {
    fun updateDevices(devices: List<Device>)

    fun updateUpgradeState(userProfile: UserProfileDbEntity)

    fun getUpgradeState(): UserProfileDbEntity?

    fun reset()

}
