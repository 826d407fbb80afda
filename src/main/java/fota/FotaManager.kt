package fota

import app.firmware.data.FirmwareRepository
import app.firmware.data.UpdateRepository
import app.koin.koinApp
import java.io.File
import kotlinx.coroutines.flow.Flow
import update.info.DeviceInfo
import update.info.UpdateInfo

/**
 * Entry to the earphones' firmware updates: the update check and the firmware downloads of the
 * Koin application (app.koin), with files kept in the directory given to init.
 */
object FotaManager {

    interface FotaLibrary {
        /** Latest update check per device MAC address. */
        fun observeAvailableUpdates(): Flow<Map<String, UpdateRepository.UpdateResult<UpdateInfo>>>

        /** Download state per firmware id. */
        fun observeDevices(): Flow<Map<String, FirmwareRepository.FirmwareResult>>

        /** Checks each device in turn; an available firmware is downloaded as well. */
        suspend fun checkAvailableUpdates(devices: Array<DeviceInfo>)
    }

    private var cacheDir: File? = null

    private val library: FotaLibrary by lazy {
        object : FotaLibrary {
            // Looked up on use: the engine takes this library before AppLauncher gives Koin its
            // context.
            private val updateRepository: UpdateRepository
                get() = koinApp.koin.get()
            private val firmwareRepository: FirmwareRepository
                get() = koinApp.koin.get()

            override fun observeAvailableUpdates() = updateRepository.updateStatesFlow

            override fun observeDevices() = firmwareRepository.firmwareStates

            override suspend fun checkAvailableUpdates(devices: Array<DeviceInfo>) {
                val dir = checkNotNull(cacheDir) { "FotaManager.init was not called" }
                devices.forEach { updateRepository.checkAvailableUpdate(dir, it) }
            }
        }
    }

    fun init(cacheDir: File) {
        this.cacheDir = cacheDir
    }

    fun getInstance(): FotaLibrary = library
}
