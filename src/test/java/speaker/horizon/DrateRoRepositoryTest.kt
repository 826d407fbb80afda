/*
 * Runs DrateRoRepository, built from real data sources, mappers and the Room speaker DAO, against
 * a HorizonSpeaker at 127.0.0.1. joinWifi is the shared path. It adds a network to the speaker,
 * powers it on, connects over BLE and configures Wi-Fi, and after it the DAO holds SN1. The tests
 * then check three cases: a factory reset over Wi-Fi, a firmware download whose checksum does not
 * match, and a BLE connect to a powered-off speaker.
 */
package speaker.horizon

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.eldazo.DrateRoOtaDataSource
import app.exception.ConnectionException
import app.mapper.fendatro.DrateRoDeviceMapper
import app.mapper.fendatro.DrateRoOtaMapper
import app.mapper.fendatro.DrateRoOtaRemoteMapper
import app.prefs.AppPreferences
import app.product.ProductColor
import com.galtaren.data.fendatro.model.DrateRoDevice
import connectivity.manager.ConnectivityManager2
import app.di.AppDispatchersProvider
import app.di2.AppDatabaseProvider
import app.di2.AppDbSpeakerDeviceProvider
import backend.BackendServer
import com.galtaren.android.arch.domain.values.DrateRoConnectionStatusValues
import dratero.ConfigureSpeakerWifiUseCase
import dratero.P15SpeakerConnectViaBleUseCase
import ota.StartFirmwareDownloadUseCase
import ota.StartOtaUpdateUseCase
import speaker.SpeakerConnector
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ralnoto.DrateRoDeviceDao
import standin.horizon.HorizonSpeaker

@RunWith(RobolectricTestRunner::class)
class DrateRoRepositoryTest {
    private val address = "AA:BB:CC:DD:EE:01"
    /**
     * Serial SN1 and this address must match device below, because the BLE connect and the DAO
     * lookups use them.
     */
    private val speaker = HorizonSpeaker("SN1", address, "Horizon", "QAC010", "127.0.0.1", "1.0.0")
    private lateinit var dao: DrateRoDeviceDao
    private lateinit var repository: DrateRoRepository
    private val device = DrateRoDevice(serialNumber = "SN1", bleAddress = address, drateRoSku = ProductColor.SILVER)

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        // The permission and an enabled adapter are set before any test connects, so each test
        // starts with Bluetooth available.
        shadowOf((app.getSystemService(Context.BLUETOOTH_SERVICE) as BluetoothManager).adapter).setEnabled(true)
        // Kept in a field so tests can check what the repository saved or deleted.
        dao = AppDbSpeakerDeviceProvider.provideSpeakerDeviceDao(AppDatabaseProvider.provideAppDatabase(app))
        repository = DrateRoRepository(
            DrateRoDataSource(app), DrateRoOtaDataSource(DrateRoOtaRemoteMapper(), OkHttpClient()),
            DrateRoRoomDataSource(dao, horizon.speaker.mapper.DrateRoDeviceMapper()), ConnectivityManager2(app),
            AppPreferences(app), DrateRoDeviceMapper(), DrateRoOtaMapper(),
        )
    }

    /** Joined to a network, then reset over it: the speaker forgets its network and the app forgets the speaker. */
    @Test
    fun factoryResetOverWifiResetsTheSpeakerAndForgetsIt() = runBlocking(Dispatchers.IO) {
        joinWifi()
        assertEquals("SN1", dao.findBySerialNumber("SN1")?.serialNumber)
        // LED pattern 4 is set before the reset so that the reset's return to 0 below shows.
        speaker2.DrateRoVolumeUseCase(repository).setLedPattern(4)
        // Passing CONNECTED_WIFI makes the reset go over the network. Its true result is asserted
        // before the speaker's state is read.
        assertTrue(SpeakerConnector(repository).doFactoryReset("SN1", DrateRoConnectionStatusValues.CONNECTED_WIFI, true))
        assertEquals(null, speaker.get("accessWifiSSID"))
        assertEquals("0", speaker.get("ledPattern"))
        // No row for SN1 remains, so the app no longer holds the speaker.
        assertEquals(null, dao.findBySerialNumber("SN1"))
    }

    /** A package whose CRC32 is not the feed's ends the download in error, and the speaker has nothing to install. */
    @Test
    fun otaPackageWithAnotherChecksumFailsAndLeavesNothingToInstall() = runBlocking(Dispatchers.IO) {
        // The backend serves the firmware URL. It is stopped in finally so a failing assertion
        // does not leave the port bound for later tests.
        BackendServer.start(BackendServer.DEFAULT_PORT)
        try {
            joinWifi()
            val dispatchers = AppDispatchersProvider()
            // first with a predicate skips InProgress states and returns the first final one. Here
            // that state is expected to be Error, because the served file's CRC32 differs from the
            // checksum passed.
            val download = StartFirmwareDownloadUseCase(repository, dispatchers).startFirmwareDownload(
                "SN1", "http://127.0.0.1:${BackendServer.DEFAULT_PORT}/ota/horizon/fw_1.2.3.bin", "00000000",
                "demo_account", "<password>", "1.2.3", "fw_1.2.3.bin",
            ).first { it !is StartFirmwareDownloadUseCase.FirmwareDownloadState.InProgress }
            assertEquals(StartFirmwareDownloadUseCase.FirmwareDownloadState.Error, download)
            // The install is still attempted after the failed download and must end in Error as
            // well.
            val update = StartOtaUpdateUseCase(repository, dispatchers).startOtaUpdate("SN1", "fw_1.2.3.bin", "00000000")
                .first { it !is StartOtaUpdateUseCase.FirmwareUpdateState.InProgress }
            assertEquals(StartOtaUpdateUseCase.FirmwareUpdateState.Error, update)
            // The speaker keeps 1.0.0, the version it was created with, so nothing was installed.
            assertEquals("1.0.0", speaker.get("firmwareVersion"))
        } finally {
            BackendServer.stop()
        }
    }

    private suspend fun joinWifi() {
        // The network is added before power-on, so it exists when configureWifi later asks for the
        // same SSID and key.
        speaker.addNetwork("Home", "secret")
        speaker.powerOn()
        // first() waits only for the connect flow's first emission.
        P15SpeakerConnectViaBleUseCase(repository).connectViaBle(device, false).first()
        ConfigureSpeakerWifiUseCase(repository).configureWifi("SN1", "Home", "secret")
    }

    @Test
    fun speakerOutOfRangeFailsTheConnection() {
        // With the speaker off, the flow's first() throws ConnectionException, and runBlocking
        // rethrows it to assertThrows.
        speaker.powerOff()
        assertThrows(ConnectionException::class.java) {
            runBlocking(Dispatchers.IO) { P15SpeakerConnectViaBleUseCase(repository).connectViaBle(device, false).first() }
        }
    }
}
