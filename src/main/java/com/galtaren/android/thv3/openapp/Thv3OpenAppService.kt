/*
 * Turns open-app requests coming from watches into phone actions: dialing a number, opening a map,
 * or opening device screens. The service gets a list of watch BLE addresses through onBleAddresses
 * and registers a listener for each one on the quick-access view model. It then observes that
 * model's request stream, using the service as lifecycle owner, and routes each request and its
 * device through dispatchRequest. Permission and My Mode requests become a notification while the
 * app is in the background, and otherwise start an activity directly.
 */
package com.galtaren.android.thv3.openapp

import android.content.Intent
import android.net.Uri
import com.galtaren.android.LVCompanionApplication
import com.galtaren.android.R
import com.galtaren.android.splashscreen.SplashScreenActivity
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel
import com.galtaren.android.settings.Thv3SettingsActivity
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3OpenAppRequest
import app.extensions.toPendingActivity
import app.bluetooth.NotificationHelper
import app.bluetooth.NotificationHelper.NotificationChannelType
import app.ui2.observeEvent
import timber.log.Timber

class Thv3OpenAppService : Thv3OpenAppServiceBase() {

    /**
     * Must be assigned before onBleAddresses runs with a non-empty list; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var thv3OpenAppAccessServiceModel: Thv3ListenQuickAccessViewModel

    /**
     * Every launch from this service goes through here. The intent is changed in place, not
     * copied.
     */
    private fun startIntent(intent: Intent) {
        Timber.d("handling uri intent ${intent.toUri(0)}")
        intent.apply {
            // NEW_TASK is needed to start an activity from a service context. CLEAR_TOP drops
            // activities above an existing instance of the target.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        }
        startActivity(intent)
    }

    override fun onBleAddresses(bleAddresses: List<String>) {
        // An empty list returns early, and any observer already registered by an earlier call
        // stays active.
        if (bleAddresses.isEmpty()) {
            Timber.w("startListener: address list is empty, no device to observe")
            return
        }
        observeDevices(bleAddresses)
    }

    private fun observeDevices(addrList: List<String>) {
        addrList.forEach(thv3OpenAppAccessServiceModel::addListener)
        // Removing this service's observers before observing again stops repeated calls from
        // stacking observers and dispatching each request more than once.
        thv3OpenAppAccessServiceModel.observeOpenAppRequests().removeObservers(this)
        thv3OpenAppAccessServiceModel.observeOpenAppRequests()
            .observeEvent(this) { (request, device) ->
                dispatchRequest(request, device)
            }
    }

    private fun dispatchRequest(request: Thv3OpenAppRequest, device: Thv3Device) {
        when (request) {
            is Thv3OpenAppRequest.PhoneCallRequest -> {
                val intent = Intent(
                    Intent.ACTION_DIAL,
                    Uri.parse("tel: ${request.phoneNumber}")
                )
                startIntent(intent)
            }
            is Thv3OpenAppRequest.MapRequest -> {
                // Directions when a transport mode is given, otherwise a plain map location
                val uri = request.transport?.let { transport ->
                    Uri.Builder()
                        .scheme("https")
                        .authority("www.google.com")
                        .appendPath("maps")
                        .appendPath("dir")
                        .appendPath("")
                        .appendQueryParameter("api", "1")
                        .appendQueryParameter("map_action", "directions")
                        .appendQueryParameter("destination", "${request.latitude},${request.longitude}")
                        .appendQueryParameter("travelmode", when (transport) {
                            // For example, CAR with latitude 48.1 and longitude 11.5 gives
                            // destination "48.1,11.5" and travelmode "driving".
                            Thv3OpenAppRequest.MapRequest.ETransport.WALK -> "walking"
                            Thv3OpenAppRequest.MapRequest.ETransport.BIKE -> "bicycling"
                            Thv3OpenAppRequest.MapRequest.ETransport.CAR -> "driving"
                        })
                        .build()
                } ?: Uri.parse("geo:${request.latitude},${request.longitude}?z=zoom")
                // setPackage limits the view intent to that one maps app, so no other app can
                // handle it.
                val intent = Intent(
                    Intent.ACTION_VIEW,
                    uri
                ).setPackage("com.google.android.apps.maps")
                startIntent(intent)
            }
            is Thv3OpenAppRequest.PermissionRequest -> {
                val intent =
                    Thv3DetailsActivity.createIntent(
                        applicationContext,
                        device,
                        Thv3SettingsActivity.Route.PERMISSIONS,
                    )
                // While the app is in the background, the same details intent is wrapped as a
                // pending intent in a notification instead of being started.
                if (LVCompanionApplication.isAppInBackground()) {
                    NotificationHelper.showNotification(
                        applicationContext,
                        NotificationChannelType.CHANNEL_OPEN_PERMISSION_SETTINGS,
                        intent.toPendingActivity(applicationContext),
                        getApplicationContext().getString(R.string.watch_permissions_notification_title)
                    )
                } else {
                    startIntent(intent)
                }
            }
            is Thv3OpenAppRequest.WatchFaceConfiguratorRequest -> {
                openWatchFaceConfigurator(device, request.watchFaceId)
            }
            is Thv3OpenAppRequest.MyModeSettingsRequest -> {
                openMyMode(device)
            }
        }
    }

    private fun openWatchFaceConfigurator(device: Thv3Device, watchFaceId: String?) {
        // A watch face id of "nft" is dropped, and nothing opens.
        if (watchFaceId == "nft") {
            return
        }
        // The !! throws if the request carries no watch face id.
        val deepLink = SplashScreenActivity.deeplinkUrl(device.bleAddress, watchFaceId!!)
        // CLEAR_TASK, together with the NEW_TASK added in startIntent, empties the task before the
        // details screen launches with the deep link.
        val intent = Thv3DetailsActivity.createIntent(application, device, deeplink = deepLink)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        startIntent(intent)
    }

    private fun openMyMode(device: Thv3Device) {
        // The link carries the device's BLE address so the details screen can open My Mode for
        // that watch.
        val deepLink = "lvconnect://device/thv3/mymode?deviceAddress=${device.bleAddress}"
        val intent = Thv3DetailsActivity.createIntent(application, device, deeplink = deepLink)
            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        if (LVCompanionApplication.isAppInBackground()) {
            NotificationHelper.showNotification(
                applicationContext,
                NotificationChannelType.CHANNEL_WATCH_FEATURES,
                intent.toPendingActivity(applicationContext),
                getApplicationContext().getString(R.string.Watch_open_my_mode_config_notification_message)
            )
        } else {
            startIntent(intent)
        }
    }

    companion object
}
