/*
 * Starts the companion services for one watch and asks for notification-listener access.
 * startThv3Services passes the watch's BLE address through BleAddressService intents to every
 * service except Thv3ShareWifiService. It then schedules the firmware check through WorkManager.
 * If a dialog component is given, it also calls requestNotificationListenerAccess. That function
 * returns true at once when the app is already an enabled listener. Otherwise it shows a dialog
 * whose button opens the system listener settings, and it returns false without waiting.
 */
package app.thv3.shared

import android.content.Context
import android.content.Intent
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import app.ui.dialog.DialogActions
import androidx.work.WorkManager
import com.galtaren.data.fota.worker.Thv3FotaWorker
import com.galtaren.android.R
import com.galtaren.android.home.service.Thv3ShareWifiService
import com.galtaren.android.thv3.bond.Thv3BondService
import com.galtaren.android.thv3.error.Thv3ErrorService
import com.galtaren.android.thv3.openapp.Thv3OpenAppService
import com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneService
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessService
import com.galtaren.android.thv3.wifisharing.Thv3WifiService
import com.galtaren.android.travel.Thv3OpenTravelService
import timber.log.Timber

fun Context.requestNotificationListenerAccess(dialogComponent: DialogActions): Boolean {
    if (applicationContext.packageName in
                 NotificationManagerCompat.getEnabledListenerPackages(
                    this,
                )
    ) {
        return true
    } else {
        try {
            val title = ""
            val description = getString(R.string.watch_permission_notif_request_explanation)
            val okBtnLabel = getString(R.string.cta_ok)
            dialogComponent.displayInfoDialogSingleChoice(title, description, okBtnLabel, {
                val intent = Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                // NEW_TASK is needed because the receiver may be a non-activity Context, such as
                // the application.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }
}

fun Context.startThv3Services(
    thv3BleAddress: String,
    dialogComponent: DialogActions? = null
) {
    Timber.d("Thv3Device.startServices")

    // This one-element list carries only the address, and the same list is handed to each service
    // intent.
    val intentData: List<String> = listOf(thv3BleAddress)

    startService(Intent(applicationContext, Thv3ShareWifiService::class.java))
    startService(BleAddressService.createIntent(this, Thv3ErrorService::class.java, intentData))
    startService(BleAddressService.createIntent(this, Thv3WifiService::class.java, intentData))
    startService(BleAddressService.createIntent(this, Thv3QuickAccessService::class.java, intentData))
    startService(BleAddressService.createIntent(this, Thv3OpenAppService::class.java, intentData))
    startService(BleAddressService.createIntent(this, Thv3OpenTravelService::class.java, intentData))
    startService(BleAddressService.createIntent(this, Thv3PingMyPhoneService::class.java, intentData))
    startService(BleAddressService.createIntent(this, Thv3BondService::class.java, intentData))
    // The watch's firmware check, a day from now and then each day, under the watch's address.
    Thv3FotaWorker.scheduleNextFirmwareUpdateCheck(WorkManager.getInstance(applicationContext), thv3BleAddress, thv3BleAddress)

    dialogComponent?.let { requestNotificationListenerAccess(it) }
}
