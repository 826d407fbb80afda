/*
 * Wraps callback-driven BLE and IoT manager calls as Kotlin coroutine flows and suspend functions.
 * Each operation opens a callbackFlow, stores its ProducerScope in a matching nullable field, then
 * asks BleManager or IoTSysManager to act. Results come back when outside code fetches that scope
 * through the public getter and sends into it. awaitClose clears the field once the collector
 * stops. One-shot operations take the first value, mostly under a SecondCast timeout, while the
 * scan and status flows stay open until cancelled; a second collector of the same kind overwrites
 * the first one's field.
 */
package speaker.horizon

import android.annotation.SuppressLint
import com.example.controllerlibrary.manager.IoTSysManager
import com.example.controllerlibrary.manager.bleonboarding.BleManager
import com.qualcomm.qti.iotcontrollersdk.repository.IoTDevice
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues
import java.util.NoSuchElementException
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.retry
import logging.AppLogger

class DrateRoDataSource {

    /**
     * Each sink is the producer of the flow currently being collected for that operation, and is
     * null when none is active.
     */
    private var scanSink: ProducerScope<BleDevice>? = null
    private var bleConnectSink: ProducerScope<Boolean>? = null
    private var wifiScanSink: ProducerScope<WiFiScanResult>? = null
    private var wifiConnectSink: ProducerScope<Unit>? = null
    private var sourceSwitchSink: ProducerScope<Boolean>? = null
    private var findMySink: ProducerScope<Boolean>? = null
    private var chargeSink: ProducerScope<Boolean>? = null
    private var otaUpdateSink: ProducerScope<Boolean>? = null
    private var otaDownloadSink: ProducerScope<Boolean>? = null
    private var deviceStatusSink: ProducerScope<String>? = null
    private var deviceStatusResultSink: ProducerScope<String>? = null

    /**
     * 启动BLE扫描
     *
     * @return 扫描结果
     */
    fun startScan(): Flow<BleDevice> = callbackFlow {
        BleManager.getInstance().startScan()
        setScanSink(this)
        // Keeps the scan flow open until the collector cancels, then stops the BLE scan and clears
        // the sink.
        awaitClose {
            BleManager.getInstance().stopScan()
            setScanSink(null)
        }
    }

    /**
     * 连接BLE设备
     *
     * @param bleAddress macAddress
     * @return 是否连接成功
     */
    @SuppressLint("MissingPermission")
    suspend fun connectBleDevice(bleAddress: String): Boolean = callbackFlow {
        AppLogger.i("DrateRoDataSource connect bleAddress: $bleAddress")
        // Cold until first() below collects it, which starts a second scan registration through
        // startScan.
        val bleDeviceFlow = startScan()
        // The connection result comes in through this sink, set before the connect request. The
        // outer first() returns the first value sent, and the timeout bounds the wait.
        setBleConnectSink(this)
        // first() cancels the inner scan flow as soon as a matching address arrives, so that
        // flow's awaitClose stops the scan and nulls scanSink before the connect call; e.g.
        // devices A then B with bleAddress equal to B's address yields B.
        bleDeviceFlow.first {
            bleAddress == it.bleDevice.address
        }.also {
            BleManager.getInstance().connectBleDevice(it.bleDevice)
        }
        // Runs after first() on the outer flow takes the connect result, stopping any scan still
        // running.
        awaitClose {
            setBleConnectSink(null)
            BleManager.getInstance().stopScan()
        }
    }.timeout(SecondCast.SECOND_30.toLong()).first()

    /**
     * 断开BLE连接
     */
    suspend fun disconnectBleDevice() {
        // Disconnects every device the manager holds, not one address.
        BleManager.getInstance().disconnectAllDevice()
    }

    /**
     * 扫描WiFi信号
     *
     * @return 扫描结果
     */
    fun startWifiScan(): Flow<WiFiScanResult> = callbackFlow {
        // The sink is set before the scan is requested, so any result delivered right after the
        // request has a target.
        setWifiScanSink(this)
        BleManager.getInstance().startWiFiScan()
        awaitClose {
            setWifiScanSink(null)
        }
    }

    /**
     * 连接WiFi
     *
     * @param ssid
     * @param password
     */
    suspend fun connectToWifi(ssid: String, password: String): Unit = callbackFlow<Unit> {
        // The password is masked in the log, and only the ssid is written in clear.
        AppLogger.i("connectToWifi: " + ("ssid" to ssid).toString()
                + "\n" + ("password" to "***").toString())
        setWifiConnectSink(this)
        // Only the password is trimmed of surrounding whitespace; the ssid is sent unchanged.
        BleManager.getInstance().connectWifi(ssid, password.trim())
        awaitClose {
            setWifiConnectSink(null)
        }
    }.timeout(SecondCast.MINUTE_1.toLong()).first()

    /**
     * BLE切换Source
     *
     * @param source
     * @return 是否成功
     */
    suspend fun setSrcToSpotify(source: SourcedWriteValues): Boolean = callbackFlow {
        // Sends whatever source.value is given; the Boolean result arrives through
        // sourceSwitchSink.
        setSourceSwitchSink(this)
        BleManager.getInstance().setAudioSrc(source.value)
        awaitClose {
            setSourceSwitchSink(null)
        }
    }.timeout(SecondCast.SECOND_15.toLong()).first()

    /**
     * DUT检测
     *
     * @return 是否开机
     */
    suspend fun findMyDevice(): Boolean = callbackFlow {
        // The first Boolean sent to findMySink within the SECOND_8 limit becomes the result.
        setFindMySink(this)
        BleManager.getInstance().findMyDevice()
        awaitClose {
            setFindMySink(null)
        }
    }.timeout(SecondCast.SECOND_8.toLong()).first()

    /**
     * DUT检测
     *
     * @param content
     * @return 是否关机
     */
    suspend fun chargingEvent(content: ChargeValues): Boolean = callbackFlow {
        // content.value is passed straight to the charging call, and the answer comes back through
        // chargeSink.
        setChargeSink(this)
        BleManager.getInstance().charging(content.value)
        awaitClose {
            setChargeSink(null)
        }
    }.timeout(SecondCast.SECOND_15.toLong()).first()

    /**
     * Get device status
     *
     */
    fun getStatusFlow(): Flow<String> = callbackFlow {
        // Stays open and emits every status string sent to deviceStatusSink until the collector
        // cancels.
        setDeviceStatusSink(this)
        BleManager.getInstance().deviceStatus()
        awaitClose {
            setDeviceStatusSink(null)
        }
    }

    /**
     * No timeout is applied here, so the call suspends until a value reaches
     * deviceStatusResultSink.
     */
    suspend fun getDeviceStatus(): String = callbackFlow {
        setDeviceStatusResultSink(this)
        BleManager.getInstance().deviceStatusResult()
        awaitClose {
            setDeviceStatusResultSink(null)
        }
    }.first()

    /**
     * Find the current IoT device, retrying while it is not found yet
     *
     * @param ssid
     */
    private fun findCurrentIotDevice(ssid: String): Flow<IoTDevice> = callbackFlow {
        // The callback sends the found device and closes the channel, so each attempt emits at
        // most one value and then completes.
        IoTSysManager.getInstance().findIoTDevice(ssid) {
            AppLogger.i("IoTSysManager findIoTDevice $it ")
            trySend(it)
            close()
        }
        awaitClose()
    }.retry(SecondCast.MINUTE_2) {
        AppLogger.log("findCurrentIotDevice retry $it ")
        if (it is NoSuchElementException) {
            delay(2000)
            true
        } else {
            false
        }
    }

    /**
     * Setting current redirection config
     *
     * @param iotDevice
     * @return 是否成功
     */
    suspend fun setRedirectionURL(iotDevice: IoTDevice): Boolean = callbackFlow {
        // The Boolean from setServerInfo's callback is the result, and closing right after send
        // completes the flow.
        IoTSysManager.getInstance().setServerInfo(iotDevice) {
            AppLogger.i("IoTSysManager setServerInfo $it")
            trySend(it)
            close()
        }
        awaitClose()
    }.timeout(SecondCast.SECOND_15.toLong()).first()

    /**
     * Start OTA update
     *
     * @param ssid
     * @return 是否成功
     */
    suspend fun startOtaUpdate(ssid: String): Boolean = callbackFlow {
        // The sink is registered before the OTA start is requested; collect returns once the
        // lookup flow closes after one device. The callback result is ignored; success comes
        // through otaUpdateSink.
        setOtaUpdateSink(this)
        findCurrentIotDevice(ssid).collect { device ->
            IoTSysManager.getInstance().startOtaUpdate(device, TargetDeviceValues.ARCUS.value, ConstManager.OTA_DATA_HOST) { }
        }
        awaitClose {
            setOtaUpdateSink(null)
        }
    }.timeout(SecondCast.MINUTE_1.toLong()).first()

    /**
     * Start download firmware
     *
     * @param ssid
     * @return 是否成功
     */
    suspend fun startDownloadFirmware(ssid: String): Boolean = callbackFlow {
        // Follows the same pattern as startOtaUpdate: the callback result is discarded, and
        // success arrives through otaDownloadSink. The JSON path is the two path constants joined
        // directly.
        setOtaDownloadSink(this)
        findCurrentIotDevice(ssid).collect { device ->
            IoTSysManager.getInstance().startDownloadFirmware(device, TargetDeviceValues.ARCUS.value, ConstManager.OTA_DATA_HOST,
                    "${ConstManager.OTA_DATA_JSON_PATH}${ConstManager.OTA_DATA_VERSION_PATH}", ConstManager.OTA_DATA_DESCRIPTION,
                    ConstManager.ERROR_CODE, ConstManager.ARCUS_UPDATE_JSON_NAME) { }
        }
        awaitClose {
            setOtaDownloadSink(null)
        }
    }.timeout(SecondCast.MINUTE_1.toLong()).first()

    /**
     * Factory reset
     *
     * @param status DrateRoConnectionStatusValues
     * @param ssid
     * @return 是否成功
     */
    suspend fun doFactoryReset(status: DrateRoConnectionStatusValues, ssid: String): Boolean = callbackFlow {
        // With Wi-Fi connected, the reset goes through the looked-up IoT device and its callback
        // decides the result. Otherwise the BLE reset is requested and true is reported at once,
        // without any device confirmation.
        if (status == DrateRoConnectionStatusValues.CONNECTED_WIFI) {
            findCurrentIotDevice(ssid).collect { device ->
                IoTSysManager.getInstance().factoryReset(device) {
                    trySend(it)
                    close()
                }
            }
        } else {
            BleManager.getInstance().factoryReset()
            trySend(true)
            close()
        }
        // No sink field is used here, so awaitClose has nothing to clear and just waits for the
        // close() calls above.
        awaitClose()
    }.timeout(SecondCast.SECOND_15.toLong()).first()

    /**
     * Every sink setter except the OTA ones logs the new value, which makes registration and
     * clearing visible in the log.
     */
    private fun setScanSink(value: ProducerScope<BleDevice>?) {
        AppLogger.i("DrateRoDataSource setScanSink: $value")
        scanSink = value
    }

    /**
     * Nothing in this class sends into scanSink; scan results reach the flow only through this
     * getter.
     */
    fun getScanSink() = scanSink

    private fun setBleConnectSink(value: ProducerScope<Boolean>?) {
        AppLogger.i("DrateRoDataSource setBleConnectSink: $value")
        bleConnectSink = value
    }

    /**
     * Callers get null if no connect is in progress, or once the connect result has been taken.
     */
    fun getBleConnectSink() = bleConnectSink

    private fun setWifiScanSink(value: ProducerScope<WiFiScanResult>?) {
        AppLogger.i("DrateRoDataSource setWifiScanSink: $value")
        wifiScanSink = value
    }

    fun getWifiScanSink() = wifiScanSink

    private fun setWifiConnectSink(value: ProducerScope<Unit>?) {
        AppLogger.i("DrateRoDataSource setWifiConnectSink: $value")
        wifiConnectSink = value
    }

    /**
     * wifiConnectSink carries Unit, so any sent value just signals completion.
     */
    fun getWifiConnectSink() = wifiConnectSink

    private fun setSourceSwitchSink(value: ProducerScope<Boolean>?) {
        AppLogger.i("DrateRoDataSource setSourceSwitchSink: $value")
        sourceSwitchSink = value
    }

    fun getSourceSwitchSink() = sourceSwitchSink

    private fun setFindMySink(value: ProducerScope<Boolean>?) {
        AppLogger.i("DrateRoDataSource setFindMySink: $value")
        findMySink = value
    }

    fun getFindMySink() = findMySink

    private fun setChargeSink(value: ProducerScope<Boolean>?) {
        AppLogger.i("DrateRoDataSource setChargeSink: $value")
        chargeSink = value
    }

    fun getChargeSink() = chargeSink

    /**
     * Unlike the other setters, the OTA setters do not log.
     */
    private fun setOtaUpdateSink(value: ProducerScope<Boolean>?) {
        otaUpdateSink = value
    }

    /**
     * This is the only path by which startOtaUpdate can receive its Boolean.
     */
    fun getOtaUpdateSink() = otaUpdateSink

    private fun setOtaDownloadSink(value: ProducerScope<Boolean>?) {
        otaDownloadSink = value
    }

    /**
     * startDownloadFirmware's result must be sent through this scope before its timeout.
     */
    fun getOtaDownloadSink() = otaDownloadSink

    private fun setDeviceStatusSink(value: ProducerScope<String>?) {
        AppLogger.i("DrateRoDataSource setDeviceStatusSink: $value")
        deviceStatusSink = value
    }

    /**
     * This stays non-null for as long as a getStatusFlow collector is active.
     */
    fun getDeviceStatusSink() = deviceStatusSink

    private fun setDeviceStatusResultSink(value: ProducerScope<String>?) {
        AppLogger.i("DrateRoDataSource setDeviceStatusResultSink: $value")
        deviceStatusResultSink = value
    }

    /**
     * getDeviceStatus waits on this sink with no time limit.
     */
    fun getDeviceStatusResultSink() = deviceStatusResultSink

}
