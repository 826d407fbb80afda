/*
 * Implements the details-screen actions. Two of them launch custom-scheme URIs through ACTION_VIEW
 * intents, and openHelp navigates to the help destination for this device.
 */
package com.galtaren.torrorix.details

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.galtaren.epv3Data.model.Epv3Device
import detailsui.Epv3DetailsActions
import app.ui2.navigateSafeWith
import androidx.navigation.NavController
import torrorix.shared.Epv3SharedViewModel2

internal class DeviceHelpActions(
    private val context: Context,
    private val navController: NavController,
    private val device: Epv3Device,
    private val sharedViewModel: Epv3SharedViewModel2
) : Epv3DetailsActions {

    override fun openMyDevices() {
        // If no installed activity handles the URI, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("lvconnect://user/mydevices"))
        )
    }

    override fun openProfile() {
        context.startActivity(
            Intent(Intent.ACTION_VIEW, Uri.parse("lvconnect://user/profile"))
        )
    }

    override fun openHelp() {
        // The firmware version is read once, at the moment of the click; a null value becomes
        // "N/A" in the help arguments.
        val firmware = sharedViewModel.getFirmwareVersionFlow().value
        val action = Epv3DetailsDirections.actionOpenEpv3Help(device, firmware ?: "N/A")
        navController.navigateSafeWith(action)
    }
}
