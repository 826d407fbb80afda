package com.galtaren.android.fendatro

import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavGraphNavigator
import androidx.navigation.NavInflater
import androidx.navigation.NavigatorProvider
import androidx.navigation.fragment.FragmentNavigator
import com.galtaren.android.R
import com.galtaren.android.fendatro.details.DrateRoDetailsDirections
import com.galtaren.android.fendatro.pairing.fragment.PairingFragmentDirections
import app.product.ProductColor
import com.galtaren.data.fendatro.model.DrateRoDevice
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HorizonNavGraphTest {

    /**
     * The graph DrateRoActivity inflates (res/xml behind R.navigation) holds both start screens, and
     * navigateSafeWith finds each action of their Directions there (it silently ignores a missing one).
     */
    @Test
    fun startScreensAndTheirActionsAreInTheGraph() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val provider = NavigatorProvider().apply {
            addNavigator(NavGraphNavigator(this))
            addNavigator(FragmentNavigator(activity, activity.supportFragmentManager, android.R.id.content))
        }
        val graph = NavInflater(activity, provider).inflate(R.navigation.horizon_speaker_pairing_nav_graph)
        val device = DrateRoDevice(serialNumber = "SN1", drateRoSku = ProductColor.values().first())

        val details = graph.findNode(R.id.fragmentSpeakerDetails2) as FragmentNavigator.Destination
        assertEquals("com.galtaren.android.fendatro.details.DrateRoDetailsFragment2", details.className)
        listOf(
            DrateRoDetailsDirections.actionToSettings(device),
            DrateRoDetailsDirections.actionToHelp(device),
            DrateRoDetailsDirections.actionToWifiNetworks(device),
        ).forEach { assertNotNull(it.toString(), details.getAction(it.actionId)) }

        val bluetoothSuccess = graph.findNode(R.id.fragmentSpeakerBluetoothSuccess)!!
        assertEquals(
            R.id.fragmentSpeakerDetails2,
            bluetoothSuccess.getAction(PairingFragmentDirections.actionToSpeakerDetails(device).actionId)!!.destinationId,
        )
        assertNotNull(bluetoothSuccess.getAction(PairingFragmentDirections.actionToWifiNetworks(device).actionId))
    }
}
