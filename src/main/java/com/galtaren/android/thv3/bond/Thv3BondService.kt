/*
 * Runs as a bound, sticky Android service that watches bond state for the addresses passed to
 * onBleAddresses and reacts when a watch reports a reset-and-restart. On that state it detaches
 * each feature model's listener for the address, asks BondServiceModel to remove the device and
 * drops any companion-device association. The devices event that follows decides the outcome. When
 * callbacks are bound and the app is in the foreground, each callback gets the removed address and
 * whether any devices remain. Otherwise a notification is shown and a broadcast is sent. Clients
 * reach the service through LocalBinder and register BondListener callbacks.
 */
package com.galtaren.android.thv3.bond

import android.app.ActivityManager
import android.content.Intent
import android.os.Binder
import android.os.Build
import android.os.IBinder
import com.galtaren.android.R
import com.galtaren.android.arch.domain.extension.companionDeviceManager
import com.galtaren.android.arch.domain.extension.isCompanionDeviceApiAvailable
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.thv3.error.Thv3ErrorViewModel
import com.galtaren.android.thv3.pingmyphone.Thv3PingMyPhoneServiceModel
import com.galtaren.android.thv3.quickaccess.Thv3ListenQuickAccessViewModel
import com.galtaren.android.thv3.quickaccess.Thv3QuickAccessServiceModel
import com.galtaren.android.thv3.wifisharing.Thv3WifiSharingModel
import com.galtaren.android.travel.Thv3OpenTravelModel
import com.galtaren.data.thv3.model.Thv3ResetAndRestartState
import app.extensions.toPendingActivity
import javax.inject.Inject
import logging.AppLogger
import app.bluetooth.NotificationHelper

class Thv3BondService : ThvBondServiceBase() {

    /**
     * Set when a reset starts and cleared after the devices event is handled, so the asynchronous
     * device list can be tied back to the address that triggered it.
     */
    private var removedDeviceAddress: String? = null
    private val binder = LocalBinder()

    lateinit var bondServiceModel: BondServiceModel
        @Inject set

    lateinit var thv3PingMyPhoneServiceModel: Thv3PingMyPhoneServiceModel
        @Inject set

    lateinit var thv3OpenTravelServiceModel: Thv3OpenTravelModel
        @Inject set

    lateinit var thv3WifiServiceModel: Thv3WifiSharingModel
        @Inject set

    lateinit var thv3OpenAppAccessServiceModel: Thv3ListenQuickAccessViewModel
        @Inject set

    lateinit var thv3ErrorServiceModel: Thv3ErrorViewModel
        @Inject set

    lateinit var thv3QuickAccessServiceModel: Thv3QuickAccessServiceModel
        @Inject set

    /**
     * Does nothing if the companion device API is unavailable or the manager is null.
     */
    private fun disassociateDevice(bleAddress: String) {
        if (applicationContext.isCompanionDeviceApiAvailable()) {
            AppLogger.logger.debug(
                "Thv3BondService",
                "disassociateWithDevice, check if should disassociate for ${"device" to bleAddress}"
            )

            val deviceManager =
                applicationContext.companionDeviceManager ?: return

            // From API 33, associations are AssociationInfo objects matched by MAC address,
            // ignoring case. Earlier APIs return plain address strings that are compared exactly,
            // so the case must match.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                val myAssociation = deviceManager
                    .myAssociations
                    .firstOrNull { association ->
                        bleAddress.equals(
                            association.deviceMacAddress.toString(),
                            ignoreCase = true
                        )
                    }
                myAssociation?.let { associationInfo ->
                    AppLogger.logger.debug(
                        "Thv3BondService",
                        "unpaired, will disassociate for ${"device" to bleAddress}"
                    )
                    // Only the first matching association is removed.
                    applicationContext.companionDeviceManager?.disassociate(associationInfo.id)
                }
            } else {
                val myAssociation = deviceManager
                    .associations
                    .firstOrNull { address ->
                        address == bleAddress
                    }
                myAssociation?.let { address ->
                    AppLogger.logger.debug(
                        "Thv3BondService",
                        "unpaired, will disassociate for ${"device" to address}"
                    )
                    applicationContext.companionDeviceManager?.disassociate(address)
                }
            }
        }
    }

    private fun observeBondState() {
        bondServiceModel.bondState.observe(this) { thv3BondStateEvent ->
            AppLogger.logger.debug("bond state - $thv3BondStateEvent")

            // A null content ends handling of this emission.
            val thv3BondState = thv3BondStateEvent.getContentIfNotHandled() ?: return@observe

            if (thv3BondState is Thv3ResetAndRestartState) {
                thv3ErrorServiceModel.removeListener(thv3BondState.thv3BleAddress)
                thv3OpenAppAccessServiceModel.removeListener(thv3BondState.thv3BleAddress)
                thv3OpenTravelServiceModel.removeListener(thv3BondState.thv3BleAddress)
                thv3PingMyPhoneServiceModel.removeListener(thv3BondState.thv3BleAddress)
                thv3QuickAccessServiceModel.removeListener(thv3BondState.thv3BleAddress)
                thv3WifiServiceModel.removeListener(thv3BondState.thv3BleAddress)
                bondServiceModel.removeListener(thv3BondState.thv3BleAddress)
                // Stored before removeDevice because the devices observer reads it when the unbond
                // result arrives.
                removedDeviceAddress = thv3BondState.thv3BleAddress
                bondServiceModel.removeDevice(thv3BondState.thv3BleAddress)
                disassociateDevice(thv3BondState.thv3BleAddress)
            }
        }

        bondServiceModel.devices.observe(this) { resetEvent ->
            val deviceList = resetEvent.getContentIfNotHandled() ?: return@observe

            // For example, a result of two saved devices gives true, while the empty list posted
            // on an unbond error gives false.
            val thereAreStillConnectedDevices = deviceList.isNotEmpty()
            // getMyMemoryState fills in the importance of this process, which is then compared
            // against foreground.
            val processInfo = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(processInfo)
            val appRunningForeground =
                processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
            val hasCallbacks = callbacks.isNotEmpty()

            AppLogger.logger.debug(
                "bondServiceModel.resetEvent: ${"hasCallbacks" to hasCallbacks}\n" +
                    "${"appRunningForeground" to appRunningForeground}"
            )

            // Both conditions are required, so a bound callback while the app is in the background
            // still falls through to the notification.
            if (hasCallbacks && appRunningForeground)
            {
                AppLogger.logger.debug("bondServiceModel.resetEvent: ${"removedDevice" to removedDeviceAddress}")

                // If no reset set the address, callbacks are skipped even in the foreground.
                removedDeviceAddress?.let { address ->
                    callbacks.forEach { callback -> callback.onDeviceChanged(address, thereAreStillConnectedDevices) }
                }
            } else {
                showUnpairNotification(deviceList.isNotEmpty())
            }

            // Cleared on both branches so that a later devices event is not tied to this address.
            removedDeviceAddress = null
        }
    }

    private fun showUnpairNotification(stillConnectedDevices: Boolean)
    {
        AppLogger.logger.debug("showNotification: ${"stillConnectedDevices" to stillConnectedDevices}")

        // Show the notification that opens the app
        val myHomeActivityIntent = MyHomeActivity.createIntent(this)
            .addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_CLEAR_TASK
            )

        val pendingIntent = myHomeActivityIntent.toPendingActivity(this)
        val message = getString(R.string.watch_selfunpair_popup_message)
        val channel = NotificationHelper.NotificationChannelType.CHANNEL_WATCH_FEATURES

        NotificationHelper.showNotification(this, channel, pendingIntent, message)

        // Sent as an implicit broadcast carrying only an action, so any receiver registered for
        // that action gets it after the notification.
        val intent = Intent("BOND_SERVICE_UNBOND")
        sendBroadcast(intent)
    }

    /**
     * An empty list returns before any observer is attached.
     */
    override fun onBleAddresses(bleAddresses: List<String>) {
        if (bleAddresses.isEmpty()) {
            AppLogger.logger.warn("no listener to start...")
            return
        }

        // Observers use this service as their lifecycle owner, so they are removed when it is
        // destroyed.
        observeBondState()
        bleAddresses.forEach {
            AppLogger.logger.debug("startListener $it")
            bondServiceModel.addListener(it)
        }
    }

    /**
     * Holds the bound clients' listeners. addCallback and removeCallback change it, and the
     * devices observer reads it.
     */
    private val callbacks = ArrayList<BondListener>()

    /**
     * Returns the same LocalBinder for every bind after the base class handles it.
     */
    override fun onBind(intent: Intent): IBinder? {
        super.onBind(intent)
        return binder
    }

    inner class LocalBinder : Binder() {
        val service: Thv3BondService
            get() = this@Thv3BondService
    }

    fun addCallback(callback: BondListener) {
        callbacks.add(callback)
    }

    public fun removeCallback(callback: BondListener) {
        callbacks.remove(callback)
    }

    companion object

    interface BondListener {
        fun onDeviceChanged(deviceAddress: String, stillConnectedDevices: Boolean)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        // START_STICKY asks the system to recreate the service after it is killed, with a null
        // intent.
        return START_STICKY
    }

}
