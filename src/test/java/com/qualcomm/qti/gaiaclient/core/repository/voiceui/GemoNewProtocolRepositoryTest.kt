package com.qualcomm.qti.gaiaclient.core.repository.voiceui

import android.Manifest
import android.app.Application
import android.bluetooth.BluetoothManager
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.qualcomm.qti.gaiaclient.core.GaiaClientService
import com.qualcomm.qti.gaiaclient.core.bluetooth.data.ConnectionState
import com.qualcomm.qti.gaiaclient.core.data.WorldVolumeInfo
import com.qualcomm.qti.gaiaclient.core.transport.RfcommTransport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import standin.earphones.EarphonesStandIn

@RunWith(RobolectricTestRunner::class)
class GemoNewProtocolRepositoryTest {
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        assertTrue(condition())
    }

    @Test
    fun connectsReadsBothBatteriesFollowsNotificationsAndSetsNoiseControl() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT)
        val address = "00:11:22:33:44:55"
        val adapter = app.getSystemService(BluetoothManager::class.java)!!.adapter
        val socket = adapter.getRemoteDevice(address).createRfcommSocketToServiceRecord(RfcommTransport.GAIA_UUID)
        val earphones = EarphonesStandIn().apply { batteryLeft = 64; batteryRight = 31 }
        earphones.attach(shadowOf(socket).outputStreamSink, shadowOf(socket).inputStreamFeeder)

        val repository = GemoNewProtocolRepository.getInstance()
        GaiaClientService.prepare(app)
        repository.init()
        var gaiaVersion = 0
        repository.setOnGotGaiaVersionListener { gaiaVersion = it }
        GaiaClientService.connect(app, address)
        waitFor { GaiaClientService.getConnectionState() == ConnectionState.READY && gaiaVersion == 3 }

        val levels = mutableListOf<Pair<Int, Int>>()
        repository.addBatteryLevelListener { left, right -> levels.add(left to right); false }
        repository.getBatteryLevel(app)
        waitFor { levels.isNotEmpty() && earphones.batteryNotifications }
        assertEquals(64 to 31, levels[0])
        earphones.setBattery(50, 20)
        waitFor { levels.size == 2 }
        assertEquals(50 to 20, levels[1])

        repository.setWorldVolume(app, WorldVolumeInfo.ANC, 1)
        waitFor { earphones.noiseControl == 3 }

        // Leaves no link behind for the next test of this JVM.
        GaiaClientService.disconnect()
        shadowOf(socket).inputStreamFeeder.close()
        waitFor { GaiaClientService.getConnectionState() == ConnectionState.DISCONNECTED }
    }
}
