package epv3ui

import android.content.Context
import androidx.navigation.NavController
import com.galtaren.torrorix.details.DeviceHelpActions
import detailsui.Epv3DetailsActions
import epv3device.Epv3DeviceViewModel

/**
 * The details screen's actions that leave it: the top bar's my devices and profile, and help,
 * which opens on the fragments' graph with the device and its firmware version.
 */
class Epv3DetailsScreenActions(actions: Epv3DetailsActions) : Epv3DetailsActions by actions {

    constructor(context: Context, navController: NavController, deviceViewModel: Epv3DeviceViewModel) :
        this(DeviceHelpActions(context, navController, deviceViewModel.device, deviceViewModel))

    fun onHelpClicked() = openHelp()
}
