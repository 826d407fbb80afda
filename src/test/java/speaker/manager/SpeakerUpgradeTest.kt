package speaker.manager

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.lifecycle.Observer
import androidx.test.core.app.ApplicationProvider
import app.ble2.BleScanManager
import app.result.Resource2
import app.result.ResourceStatus
import app.update.AvailableUpdate
import app.update.DownloadProgress
import com.galtaren.data.dradefen.model.DradeFenDevice
import dradefen.BluetoothDeviceMapper
import io.reactivex.rxjava3.android.plugins.RxAndroidPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.InRange

/** The mini speaker manager's firmware upgrade over the link, and its scan list. */
@RunWith(RobolectricTestRunner::class)
class SpeakerUpgradeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val mac = "10:20:30:40:50:60"
    private val manager = SpeakerManagerImpl(app, BleScanManager(app))
    private val info = BluetoothDeviceMapper().mapToEntity(
        DradeFenDevice(name = "Mini", bleAddress = mac, serialNumber = null, lastUse = 0, macAddress = mac, ringLightsAnimation = true, systemSound = true)
    )

    @Before
    fun inRange() {
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(BluetoothManager::class.java)!!.adapter).setEnabled(true)
        InRange.put(listOf("minispeaker"))
    }

    @After
    fun outOfRange() {
        InRange.clear()
        RxAndroidPlugins.reset()
    }

    /** Upgrades to [version] from a downloaded image of [bytes] and gives every report up to the last. */
    private fun upgrade(version: String, bytes: ByteArray?): List<Resource2<DownloadProgress>> {
        val file = File(app.cacheDir, "lv_fota_test.bin")
        if (bytes == null) file.delete() else file.writeBytes(bytes)
        runBlocking { manager.connect(info).first() }
        val reports = mutableListOf<Resource2<DownloadProgress>>()
        manager.upgradeFirmware(AvailableUpdate("http://localhost/test.bin", "test", version, "")) { synchronized(reports) { reports += it } }
        waitFor { synchronized(reports) { reports.lastOrNull()?.status in listOf(ResourceStatus.COMPLETE, ResourceStatus.ERROR) } }
        return synchronized(reports) { reports.toList() }
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 30_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(10)
        }
        assertTrue(done())
    }

    private fun image(version: String, size: Int) = "stand-in firmware $version".toByteArray() + ByteArray(size) { (it * 7).toByte() }

    @Test
    fun anImageGoesOverInChunksAndCompletesOnceTheSpeakerReportsItsVersion() {
        val reports = upgrade("1.4.07", image("1.4.07", 1000))
        assertEquals(listOf(0, 19, 39, 58, 78, 97, 100), reports.filter { it.status == ResourceStatus.UPGRADING }.map { it.data?.progressValue })
        assertEquals(listOf(ResourceStatus.CONFIRMATION, ResourceStatus.COMPLETE), reports.takeLast(2).map { it.status })
        assertEquals(listOf<Byte>(0x14, 0x07), InRange.miniSpeaker!!.firmware.take(2))
    }

    @Test
    fun aMissingRefusedOrOtherImageEndsInError() {
        // Not downloaded: nothing reaches the speaker.
        assertEquals(listOf(ResourceStatus.ERROR), upgrade("1.4.07", null).map { it.status })
        assertTrue(InRange.miniSpeaker!!.receivedFrames.none { it[1] == 0xA0.toByte() })
        // An image that names no version is refused at its end and not installed.
        assertEquals(ResourceStatus.ERROR, upgrade("1.4.07", ByteArray(300)).last().status)
        assertNull(InRange.miniSpeaker!!.installedImage)
        // The speaker installs it but reports another version than the update's.
        val reports = upgrade("1.5.00", image("1.4.07", 10))
        assertEquals(listOf(ResourceStatus.CONFIRMATION, ResourceStatus.ERROR), reports.takeLast(2).map { it.status })
    }

    @Test
    fun scannedSpeakersAreTheScanResultsNotTheConnectedOnes() {
        var scanned: List<String> = emptyList()
        manager.getScannedSpeakers().observeForever(Observer { list -> scanned = list.map { it.macAddress } })
        waitFor { scanned == listOf(mac) }
        assertTrue(manager.getConnectedSpeakers().isEmpty())
        manager.stopScanning()
    }
}
