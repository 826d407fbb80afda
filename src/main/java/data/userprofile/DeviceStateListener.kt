package data.userprofile

import app.entity.UserProfileDBEntity
import com.galtaren.android.arch.domain.common.model.Device

/**
 * Receives device lists and upgrade state kept in a UserProfileDBEntity.
 */
interface DeviceStateListener {
    fun updateDevices(devices: List<Device>)

    fun saveUserProfile(userProfile: UserProfileDBEntity)

    fun getUserProfile(): UserProfileDBEntity?

    fun reset()

}
