/*
 * Keeps a locally stored speaker record in step with a speaker reached through the device data
 * source, with side calls to an OTA data source, the platform Bluetooth connectivity manager and
 * app preferences. A command such as renaming or switching source goes to the speaker first. The
 * stored row is then read, copied with the changed fields and written back through the entity
 * mapper. The observer flows for battery, LEDs, connection status and source switches write in the
 * same way for each emission, so the row changes only while someone collects them. Most
 * read-copy-write steps hold speakerRowLock so that concurrent writers keep each other's fields.
 */
package speaker.horizon

import app.mapper.fendatro.DrateRoDeviceMapper
import app.mapper.fendatro.DrateRoOtaMapper
import app.prefs.AppPreferences
import app.product.AutoLockDelay
import app.product.ProductColor
import app.speaker5.SpeakerBatteryLevel
import app.eldazo.DrateRoOtaDataSource
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues
import com.galtaren.android.arch.domain.values.DrateRoSourcesValues
import com.galtaren.data.fendatro.entity.DrateRoLedPatternAndAnimation
import com.galtaren.data.fendatro.model.DrateRoDevice
import com.galtaren.data.fendatro.model.DrateRoOta
import connectivity.manager.ConnectivityManager2
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

/**
 * Pairs each speaker command or observation with a write to the stored row. deviceEntityMapper
 * turns entities into models and back, and otaEntityMapper turns OTA data into DrateRoOta.
 */
class DrateRoRepository(
    private val dataSource: DrateRoDataSource,
    private val otaDataSource: DrateRoOtaDataSource,
    private val roomDataSource: DrateRoRoomDataSource,
    private val connectivityManager: ConnectivityManager2,
    private val sharedPrefsManager: AppPreferences,
    private val deviceEntityMapper: DrateRoDeviceMapper,
    private val otaEntityMapper: DrateRoOtaMapper,
) {
    companion object

    /**** LOCAL METHODS ****/

    // region Local

    /**
     * Held from reading the stored speaker to writing back its copy, so that the observers writing
     * at the same time (battery, LEDs, link, Wi-Fi) don't overwrite each other's fields.
     */
    private val speakerRowLock = Any()

    /**
     * Every stored change made by this class passes through here, except the first insert in
     * connectToSpeaker.
     */
    private fun updateSpeakerDevice(device: DrateRoDevice) {
        Timber.d("updateSpeakerDevice: ${"drateRoDevice" to device}")
        roomDataSource.updateSpeaker(deviceEntityMapper.toEntity(device))
    }

    /**
     * Returns null when no row matches the serial, so callers can skip the write instead of
     * failing. getSpeakerDevice has no such null branch.
     */
    private fun findSpeakerDevice(speakerSerialNumber: String): DrateRoDevice? =
        roomDataSource.findSpeakerOrNull(speakerSerialNumber)?.let(deviceEntityMapper::toModel)

    /**
     * Used only from connectToSpeaker's onStart, so that a row exists before any status write.
     */
    private fun insertSpeakerDevice(device: DrateRoDevice) {
        Timber.d("insertSpeakerDevice: ${"drateRoDevice" to device}")
        roomDataSource.insertSpeaker(deviceEntityMapper.toEntity(device))
    }

    // endregion

    /**** GLOBAL METHODS ****/

    // region Global

    fun reconnectSpeaker(
        p15SpeakerSerialNumber: String,
        autoSwitchToBluetooth: Boolean,
    ): Flow<Boolean> {
        // Each scan result starts its own inner reconnect flow, and flatMapMerge collects those
        // inner flows concurrently. Their status writes therefore go through the same lock.
        return dataSource.scanForSpecificSpeaker(p15SpeakerSerialNumber).flatMapMerge { scannedDevice ->
            val scannedData = deviceEntityMapper.toModel(scannedDevice)

            synchronized(speakerRowLock) {
                // getSpeakerDevice has no null branch, so the speaker must already be stored. The
                // scan refreshes only name, BLE address and source type and keeps every other
                // stored field.
                val entity = getSpeakerDevice(p15SpeakerSerialNumber).copy(
                    name = scannedData.name,
                    bleAddress = scannedData.bleAddress,
                    sourceType = scannedData.sourceType
                )

                updateSpeakerDevice(entity)
            }

            // Each status write copies the row as it is then.
            dataSource.reconnectSpeaker(scannedDevice.bleAddress, autoSwitchToBluetooth)
                .onEach { isConnected ->
                    synchronized(speakerRowLock) {
                        // A true emission sets currentBleStatus to CONNECTED_BLUETOOTH and false
                        // sets DISCONNECTED. Unlike observeConnectionStatus, currentConnectionType
                        // is left as stored.
                        updateSpeakerDevice(
                            getSpeakerDevice(p15SpeakerSerialNumber).copy(
                                currentBleStatus = if (isConnected) DrateRoConnectionStatusValues.CONNECTED_BLUETOOTH
                                else DrateRoConnectionStatusValues.DISCONNECTED,
                            )
                        )
                    }
                }
        }
    }

    fun stopConnectivityWatch() = connectivityManager.releaseBluetoothResources()

    fun releaseSdk() = dataSource.releaseSdk()

    /**
     * Deletes the row, then passes the same serial to the preferences so that the last-connected
     * speaker is reset when it matches.
     */
    suspend fun forgetSpeaker(speakerSerialNumber: String) {
        roomDataSource.deleteSpeaker(speakerSerialNumber)
        sharedPrefsManager.resetLastConnectedSpeakerIfMatches(speakerSerialNumber)
    }

    fun release() {
        dataSource.release()
    }

    suspend fun retrieveAirPlayHomeStatus(): Boolean =
        dataSource.retrieveAirPlayHomeStatus()

    suspend fun retrieveBluetoothConnectionStatus(p15SpeakerSerialNumber: String): DrateRoConnectionStatus? {
        Timber.d("retrieveBluetoothConnectionStatus")
        // first() collects observeConnectionStatus only until its first emission and then cancels
        // it. If that status is non-null and the speaker is stored, the row is written once as a
        // side effect. A null first status is returned as null.
        return observeConnectionStatus(p15SpeakerSerialNumber).first()
    }

    suspend fun retrieveLastOtaVersion(
        url: String,
        authorization: String,
    ): DrateRoOta =
        otaDataSource.retrieveLastOtaVersion(url, authorization).let(otaEntityMapper::toOta)

    suspend fun setAutoShutdownSetting(
        p15SpeakerSerialNumber: String,
        newAutoShutdownSetting: Int,
    ) {
        // The speaker is changed before the row. If this call throws, the stored setting stays as
        // it was.
        dataSource.setAutoShutdownSetting(newAutoShutdownSetting)
        synchronized(speakerRowLock) {
            // When no row exists for the serial, the speaker is still changed but nothing is
            // stored.
            findSpeakerDevice(p15SpeakerSerialNumber)?.let { speaker ->
                updateSpeakerDevice(speaker.copy(autoShutdown = newAutoShutdownSetting))
            }
        }
    }

    /**
     * Neither LED setter writes the row. Stored LED fields change only through
     * observeLedPatternAndAnimation or getSpeakerViaWifi.
     */
    fun setLedAnimation(animation: Int) = dataSource.setLedAnimation(animation)

    fun setLedPattern(pattern: Int) = dataSource.setLedPattern(pattern)

    /**
     * Local only: no speaker call, and nothing happens if the serial has no row.
     */
    suspend fun setQuickTutoViewed(speakerSerialNumber: String) {
        synchronized(speakerRowLock) {
            findSpeakerDevice(speakerSerialNumber)?.let { speaker ->
                Timber.d("setQuickTutoViewed: ${"speakerSerialNumber" to speakerSerialNumber}")
                val copy = speaker.copy(quickTutoDisplayed = true)
                updateSpeakerDevice(copy)
            }
        }
    }

    suspend fun setSpeakerName(
        p15SpeakerSerialNumber: String,
        newName: String,
    ) {
        // Same order as setAutoShutdownSetting: the name is stored only after the speaker call
        // returns without throwing.
        dataSource.setDeviceName(newName)
        synchronized(speakerRowLock) {
            findSpeakerDevice(p15SpeakerSerialNumber)?.let { speaker ->
                val copy = speaker.copy(name = newName)
                updateSpeakerDevice(copy)
            }
        }
    }

    suspend fun setSpeakerSource(
        speakerSerialNumber: String,
        destinationSource: DrateRoSourcesValues,
    ): DrateRoDevice {
        // The stored source is the value the speaker returns, as its intValue, not the requested
        // destination. The copy is made on the entity before mapping.
        val result = dataSource.setSpeakerSource(destinationSource)
        Timber.d("setSpeakerSource: ${"newSourceType" to result}")
        return synchronized(speakerRowLock) {
            val speaker =
                roomDataSource.findSpeakerOrNull(speakerSerialNumber)?.copy(sourceType = result.intValue)
                    ?.let(deviceEntityMapper::toModel)
            // With no row for the serial, !! throws a NullPointerException after the speaker has
            // already switched.
            updateSpeakerDevice(speaker!!)
            speaker
        }
    }

    /**
     * Passes straight through and returns a flow of Int progress values. Nothing here writes the
     * row; firmwareVersion is stored only by getSpeakerFirmwareVersion or getSpeakerViaWifi.
     */
    fun startFirmwareDownload(
        speakerSerialNumber: String,
        firmware: String,
        crc32Check: String,
        username: String,
        password: String,
        firmwareVersion: String,
        otaPackage: String,
    ): Flow<Int> = dataSource.startFirmwareDownload(
        speakerSerialNumber,
        firmware,
        crc32Check,
        username,
        password,
        firmwareVersion,
        otaPackage,
    )

    /**
     * Pass-through like startFirmwareDownload, and it doesn't touch the stored row either.
     */
    fun startOtaUpdate(
        speakerSerialNumber: String,
        otaPackage: String,
        crc32Check: String,
    ): Flow<Int> = dataSource.startOtaUpdate(speakerSerialNumber, otaPackage, crc32Check)

    fun stopScan() {
        dataSource.stopScan()
    }

    fun connectToSpeaker(
        drateRoDevice: DrateRoDevice,
        autoSwitchToBluetooth: Boolean,
    ): Flow<Boolean> {
        // Requires bleAddress to be set, and serialNumber must be non-null when the first status
        // arrives, or !! throws.
        val bleAddress = drateRoDevice.bleAddress!!
        // onStart inserts the given device before the connection flow is collected, so a row
        // exists when the first status is written.
        return dataSource.connectToSpeaker(bleAddress, autoSwitchToBluetooth).onStart {
            insertSpeakerDevice(drateRoDevice)
        }.onEach { isConnected ->
            val serialId = drateRoDevice.serialNumber!!
            roomDataSource.findSpeakerOrNull(serialId)
            // Each emission writes a copy of the device passed in, not of the stored row, with
            // only currentBleStatus changed. This path doesn't take speakerRowLock.
            val newSpeaker = drateRoDevice.copy(
                currentBleStatus = if (isConnected) DrateRoConnectionStatusValues.CONNECTED_BLUETOOTH
                else DrateRoConnectionStatusValues.DISCONNECTED,
            )
            updateSpeakerDevice(newSpeaker)
        }
    }

    suspend fun connectToWifi(
        speakerSerialNumber: String,
        ssid: String,
        password: String,
    ): DrateRoDevice {
        // Once the speaker call returns, the row records the SSID and CONNECTED_WIFI as the
        // connection type. The password isn't stored.
        dataSource.connectToWifi(ssid, password)
        return synchronized(speakerRowLock) {
            val speaker =
                roomDataSource.findSpeakerOrNull(speakerSerialNumber)?.copy(
                    wifiSSID = ssid,
                    currentConnectionType = DrateRoConnectionStatusValues.CONNECTED_WIFI,
                )?.let(deviceEntityMapper::toModel)
            updateSpeakerDevice(speaker!!)
            speaker
        }
    }

    suspend fun connectViaBluetooth(
        speakerSerialNumber: String,
        speakerBtAddress: String,
    ) {
        Timber.d("connectViaBluetooth: ${"speakerBtAddress" to speakerBtAddress}")

        // The Bluetooth manager is initialised before the address lookup and bonding. The stored
        // row isn't touched here.
        connectivityManager.initBluetoothManager()
        connectivityManager.findBluetoothDeviceByAddress(speakerBtAddress)
        connectivityManager.createBond(speakerBtAddress)
    }

    suspend fun doFactoryReset(
        speakerSerialNumber: String,
        currentConnectionType: DrateRoConnectionStatusValues,
        clearDB: Boolean,
    ): Boolean {
        // The speaker's result is returned unchanged. Cleanup runs only when it is true: clearDB
        // false keeps the row but still resets the last-connected preference.
        return dataSource.doFactoryReset(speakerSerialNumber, currentConnectionType).also { result ->
            if (result) {
                if (clearDB) {
                    roomDataSource.deleteSpeaker(speakerSerialNumber)
                }
                sharedPrefsManager.resetLastConnectedSpeakerIfMatches(speakerSerialNumber)
            }
        }
    }

    suspend fun getAllSpeakers(): List<DrateRoDevice> =
        deviceEntityMapper.toModelList(roomDataSource.getAllSpeakers())

    /**
     * Non-suspending and without a null branch, so callers must know the row exists;
     * reconnectSpeaker relies on this.
     */
    fun getSpeakerDevice(p15SpeakerSerialNumber: String): DrateRoDevice =
        roomDataSource.getSpeaker(p15SpeakerSerialNumber).let(deviceEntityMapper::toModel)

    suspend fun getSpeakerFirmwareVersion(speakerSerialNumber: String): DrateRoDevice? {
        // The version is read from the speaker outside the lock, then stored. As in the other !!
        // paths, a missing row throws.
        val firmwareVersion = dataSource.getSpeakerFirmwareVersion()
        return synchronized(speakerRowLock) {
            val speaker =
                roomDataSource.findSpeakerOrNull(speakerSerialNumber)?.copy(firmwareVersion = firmwareVersion)
                    ?.let(deviceEntityMapper::toModel)
            updateSpeakerDevice(speaker!!)
            speaker
        }
    }

    suspend fun getSpeakerViaWifi(speakerSerialNumber: String) {
        Timber.d("getSpeakerViaWifi: ${"speakerSerialNumber" to speakerSerialNumber}")
        // A null result only logs. When both the result and the row exist, seven fields are
        // replaced at once.
        val iotDevice = dataSource.getSpeakerViaWifi(speakerSerialNumber)

        if (iotDevice != null) {
            Timber.d("getSpeakerViaWifi: ${"iotDevice" to iotDevice}")
            synchronized(speakerRowLock) {
                findSpeakerDevice(speakerSerialNumber)?.let { wifiSpeaker ->
                    Timber.d(
                        """
                        getSpeakerViaWifi: ${"name" to iotDevice.name}
                        ${"firmwareVersion" to iotDevice.firmwareVersion}
                        ${"wifiSSID" to iotDevice.accessWifiSSID}
                        ${"ledColor" to iotDevice.ledPattern}
                        ${"ledAnimation" to iotDevice.ledAnimation}
                        ${"sku" to iotDevice.sku}
                        """.trimIndent()
                    )
                    // accessWifiSSID and firmwareVersion must be non-null here, or !! throws while
                    // the lock is held. The sku string is turned into drateRoSku through
                    // ProductColor.fromSkuStringValue.
                    val newSpeaker = wifiSpeaker.copy(
                        name = iotDevice.name,
                        wifiSSID = iotDevice.accessWifiSSID!!,
                        currentConnectionType = DrateRoConnectionStatusValues.CONNECTED_WIFI,
                        firmwareVersion = iotDevice.firmwareVersion!!,
                        ledColor = iotDevice.ledPattern,
                        ledAnimation = iotDevice.ledAnimation,
                        drateRoSku = ProductColor.fromSkuStringValue(iotDevice.sku),
                    )
                    updateSpeakerDevice(newSpeaker)
                } ?: Timber.d("getSpeakerViaWifi: ${"iotDevice" to null}")
            }
        } else {
            Timber.d("getSpeakerViaWifi: ${"iotDevice" to null}")
        }
    }

    fun observeBatteryLevel(p15SpeakerSerialNumber: String): Flow<SpeakerBatteryLevel> {
        Timber.d("observeBatteryLevel")
        // The battery value is stored as its toString text in leftBatteryPercentage. Each emission
        // is written, including repeats of the same level.
        return dataSource.observeBatteryLevel().onEach { batteryLevel ->
            val newBatteryLevel = batteryLevel.batteryLevel.toString()
            synchronized(speakerRowLock) {
                findSpeakerDevice(p15SpeakerSerialNumber)?.let { speaker ->
                    updateSpeakerDevice(speaker.copy(leftBatteryPercentage = newBatteryLevel))
                }
            }
        }
    }

    /**
     * Null statuses still pass downstream but write nothing. Sources other than Bluetooth and
     * Wi-Fi are ignored.
     */
    fun observeConnectionStatus(p15SpeakerSerialNumber: String): Flow<DrateRoConnectionStatus?> =
        dataSource.observeConnectionStatus().onEach observeConnect@{ status ->
            if (status == null) return@observeConnect
            synchronized(speakerRowLock) {
                findSpeakerDevice(p15SpeakerSerialNumber)?.let { speaker ->
                    when (status.source) {
                        DrateRoSourcesValues.SOURCE_BLUETOOTH -> {
                            // For Bluetooth, a disconnect sets currentBleStatus to DISCONNECTED,
                            // yet currentConnectionType is always CONNECTED_BLUETOOTH.
                            updateSpeakerDevice(speaker.copy(
                                currentBleStatus = if (status.isConnected) DrateRoConnectionStatusValues.CONNECTED_BLUETOOTH
                                else DrateRoConnectionStatusValues.DISCONNECTED,
                                currentConnectionType = DrateRoConnectionStatusValues.CONNECTED_BLUETOOTH
                            ))
                        }

                        DrateRoSourcesValues.SOURCE_WIFI -> {
                            // For Wi-Fi, a disconnect sets the connection type back to
                            // CONNECTED_BLUETOOTH rather than DISCONNECTED. For example,
                            // SOURCE_WIFI with isConnected false leaves currentBleStatus unchanged
                            // and stores CONNECTED_BLUETOOTH.
                            updateSpeakerDevice(speaker.copy(
                                currentConnectionType = if (status.isConnected) DrateRoConnectionStatusValues.CONNECTED_WIFI
                                else DrateRoConnectionStatusValues.CONNECTED_BLUETOOTH,
                            ))
                        }

                        else -> {}
                    }
                }
            }
        }

    fun observeLedPatternAndAnimation(p15SpeakerSerialNumber: String): Flow<DrateRoLedPatternAndAnimation> {
        Timber.d("observeLedPatternAndAnimation")
        // A null pattern or animation keeps the stored value. For example, a pattern of 3 with a
        // null animation changes only ledColor.
        return dataSource.observeLedPatternAndAnimation().onEach { ledPatternAndAnimation ->
            synchronized(speakerRowLock) {
                findSpeakerDevice(p15SpeakerSerialNumber)?.let { speaker ->
                    updateSpeakerDevice(speaker.copy(
                        ledColor = ledPatternAndAnimation.ledPattern ?: speaker.ledColor,
                        ledAnimation = ledPatternAndAnimation.ledAnimation ?: speaker.ledAnimation,
                    ))
                }
            }
        }
    }

    /**
     * Reads only the local store. It re-emits whenever the row changes, including changes written
     * by this class's observers.
     */
    fun observeSpeakerWithSerialNumber(p15SpeakerSerialNumber: String): Flow<DrateRoDevice> {
        return roomDataSource.observeSpeaker(p15SpeakerSerialNumber).map(deviceEntityMapper::toModel)
    }

    /**
     * Pass-through with no row write.
     */
    fun observeSpotifySourceUpdates(speakerSerialNumber: String): Flow<Pair<String, Boolean>> =
        dataSource.observeSpotifySourceUpdates(speakerSerialNumber)

    fun observeSwitchSourceUpdates(speakerSerialNumber: String): Flow<DrateRoSourcesValues> =
        dataSource.observeSwitchSourceUpdates().onEach { newSourceType ->
            Timber.d("observeSwitchSourceUpdates: ${"newSourceType" to newSourceType}")
            synchronized(speakerRowLock) {
                val speaker =
                    roomDataSource.findSpeakerOrNull(speakerSerialNumber)?.copy(sourceType = newSourceType.intValue)
                        ?.let(deviceEntityMapper::toModel)
                updateSpeakerDevice(speaker!!)
            }
        }

    suspend fun readAutoShutdownSetting(p15SpeakerSerialNumber: String): Int {
        // Falls back to the thirty-minute delay when the speaker can't be read
        val newAutoShutdownSetting = runCatching {
            dataSource.readAutoShutdownSetting()
        }.getOrDefault(AutoLockDelay.THIRTYMIN.ordinal)
        synchronized(speakerRowLock) {
            findSpeakerDevice(p15SpeakerSerialNumber)?.let { speakerInfoEntity ->
                updateSpeakerDevice(speakerInfoEntity.copy(autoShutdown = newAutoShutdownSetting))
            }
        }
        return newAutoShutdownSetting
    }

    /**
     * Returns nothing and writes nothing. In this class the stored battery level is written only
     * by observeBatteryLevel.
     */
    suspend fun readBatteryLevel() {
        dataSource.readBatteryLevel()
    }

    /**
     * Likewise, stored LED fields are written only by observeLedPatternAndAnimation or
     * getSpeakerViaWifi, not here.
     */
    suspend fun readLedPatternAndAnimation() {
        dataSource.readLedPatternAndAnimation()
    }

    /**
     * Pass-through. Rebooting doesn't change the stored row.
     */
    fun rebootSpeaker(speakerSerialNumber: String): Flow<Boolean> =
        dataSource.rebootSpeaker(speakerSerialNumber)

    // endregion
}
