package profile.db

import app.entity.UserProfileDBEntity
import com.galtaren.data.thv3.model.Thv3Device
import data.userprofile.DeviceStateListener

/**
 * Keeps the signed-in user's profile row through the user profile DAO.
 */
class UserProfileDBManager(private val userProfileDao: DeviceStateListener) {

    // Null when no profile is stored.
    fun getUserProfile(): UserProfileDBEntity? = userProfileDao.getUserProfile()

    fun saveUserProfile(userProfile: UserProfileDBEntity) = userProfileDao.saveUserProfile(userProfile)

    // Replaces the devices kept with the stored profile.
    fun saveSharedDevices(devices: List<Thv3Device>) = userProfileDao.updateDevices(devices)

    fun clear() = userProfileDao.reset()
}
