package com.galtaren.torrorix.update.service

import android.app.NotificationManager
import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Binder
import android.os.IBinder

import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import app.bluetooth.NotificationHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.extensions.toPendingActivity
import logging.AppLogger

import com.galtaren.epv3Data.model.update.Epv3UpdateState
import com.galtaren.torrorix.NotificationResources
import com.galtaren.torrorix.NotificationIcons
import com.galtaren.torrorix.NotificationStrings
import torrorix.shared.Epv3SharedSingleton

/**
 * A bound and started service that performs firmware upgrades on Epv3 devices.
 *
 * The logic necessary to perform the upgrades lives in [serviceModel], therefore no operation should be
 * performed directly from this class besides updating the UI.
 * Calls [updateCurrentState] when [Epv3UpgradeServiceModel.upgradeState] triggers an update, this is
 * also when the notification is updated.
 */
class Epv3UpgradeService : Epv3UpgradeServiceBase() {

    companion object {

        private const val ACTION_START = "EarphonesUpgradeService.ACTION_START"
        private const val ACTION_ABORT = "EarphonesUpgradeService.ACTION_ABORT"
        private const val EXTRA_DEVICE_SERIAL_NUMBER = "EarphonesUpgradeService.EXTRA_DEVICE_SERIAL_NUMBER"
        private const val EXTRA_NEW_FIRMWARE_VERSION = "EarphonesUpgradeService.EXTRA_NEW_FIRMWARE_VERSION"
        private const val EXTRA_BIN_URL = "EarphonesUpgradeService.EXTRA_BIN_URL"
        private const val EXTRA_CRC32 = "EarphonesUpgradeService.EXTRA_CRC32"

        /**
         * An Intent cannot carry a LifecycleOwner, so it is kept here. startUpgrade sets it before
         * sending the intent because onStartCommand reads it.
         */
        private var lifecycleOwner: LifecycleOwner? = null;

        /**
         * Creates an explicit [Intent] to start the [Epv3UpgradeService].
         *
         * @param[context] The context.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, Epv3UpgradeService::class.java)
        }

        fun setLifecycleOwner(owner: LifecycleOwner?){

            lifecycleOwner = owner
        }


        fun startUpgrade(
            context: Context, deviceAddress: String, newFirmwareVersion: String, binUrl: String, crc32: String, lifecycleOwner: LifecycleOwner
        ) {
            AppLogger.debug(
                "startService " +
                        ("context" to context) + "\n" +
                        ("deviceAddress" to deviceAddress) + "\n" +
                        ("newFirmwareVersion" to newFirmwareVersion) + "\n" +
                        ("binUrl" to binUrl) + "\n" +
                        ("crc32" to crc32) + "\n" +
                        ("lifecycleOwner" to lifecycleOwner)
            )
            setLifecycleOwner(lifecycleOwner);
            val intent = createIntent(context).apply {
                action = ACTION_START
                putExtra(EXTRA_DEVICE_SERIAL_NUMBER, deviceAddress)
                putExtra(EXTRA_NEW_FIRMWARE_VERSION, newFirmwareVersion)
                putExtra(EXTRA_BIN_URL, binUrl)
                putExtra(EXTRA_CRC32, crc32)
            }
            context.startService(intent);
        }
    }

    /**
     * Class for interacting with the main interface of the service.
     */
    inner class LocalBinder : Binder() {
        /** Returns this instance of the service, with which clients can call public methods. */
        fun getService(): Epv3UpgradeService {
            // Bound clients get the service itself and call abortUpgrade on it directly.
            return this@Epv3UpgradeService
        }
    }

    /**
     * Performs the upgrade steps.
     */
    lateinit var serviceModel: Epv3UpgradeServiceModel

    /**
     * Holds the update state shared with the rest of the app.
     */

    lateinit var epv3SharedSingleton: Epv3SharedSingleton

    /**
     * The serial number of the device this [Epv3UpgradeService] is upgrading.
     */
    private var deviceSerialNumber: String? = null

    /**
     * The builder creating a notification consistent with the current state of the upgrade.
     */
    private lateinit var notificationBuilder: NotificationCompat.Builder

    /**
     * Interface with the external world.
     */
    private val binder = LocalBinder()

    /**
     * Lazily obtained [NotificationManager].
     */
    private val notificationManager: NotificationManager
            by lazy {
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            }

    /**
     * Creates an error notification.
     *
     * @param[newState] The state which triggered the error.
     */

    private fun createErrorNotification(newState: Epv3UpdateState) {

        AppLogger.debug("createErrorNotification " + ("newState" to newState))
        val errorTitle = getString(NotificationStrings.errorTitle);
        var errorMessage = when (newState) {
            is Epv3UpdateState.Download -> {
                // isAborted separates a user cancellation from a failure.
                when (newState.isAborted()) {
                    true -> "Le téléchargement a été annulé par l'utilisateur"
                    false -> "Le téléchargement du fichier n'a pu aboutir"
                }
            }
            is Epv3UpdateState.CheckFile -> "Le fichier semble avoir été corrompu durant le transfert"
            is Epv3UpdateState.Upgrade -> {
                when (newState.isAborted()) {
                    true -> "La mise à jour a été annulée par l'utilisateur"
                    false -> "La mise à jour de l'appareil n'a pu aboutir"
                }
            }
            // Default has no message and is only logged.
            Epv3UpdateState.Default -> {
                AppLogger.warn("not implemented: " + newState)
                null
            }
            else -> null
        }

        val origin = newState.error;
        // Appends the raw error detail in parentheses after the user-facing message.
        if (!origin.isNullOrEmpty()) errorMessage += " (${newState.error})"

        val notification = notificationBuilder
            .setContentTitle(errorTitle)
            .setContentText(errorMessage)
            .setProgress(0, 0, false)
            .setOngoing(false)
            .build()
        // Outcome notifications use id 2, apart from the in-progress id 1.
        notificationManager.notify(2, notification)
        val crashlytics = FirebaseCrashlytics.getInstance()
        // Every error is also recorded as a non-fatal exception with its title, state and message.
        crashlytics.recordException(Throwable("$errorTitle : " + ("newState" to newState) + "\n" + ("errorMessage" to errorMessage)))
    }

    /**
     * Creates an upgrade in progress notification.
     *
     * @param[newState] The state which needs to be reflected in the notification.
     */
    private fun createInProgressNotification(newState: Epv3UpdateState) {

        AppLogger.debug("createInProgressNotification " + ("newState" to newState))
        notificationBuilder.setContentTitle(getString(NotificationStrings.inProgressTitle))
            .setProgress(100, newState.progress, false)
            .setOngoing(true)
        val notification = notificationBuilder.build()
        notificationManager.notify(1, notification)
    }

    /**
     * Creates a success notification.
     */
    private fun createSuccessNotification() {

        AppLogger.debug("createSuccessNotification")
        val notification = notificationBuilder
            .setContentTitle(getString(NotificationStrings.successTitle))
            .setProgress(0, 0, false)
            .setOngoing(false)
            .build()
        notificationManager.notify(2, notification)
    }

    /**
     * Reads, cast and validates the [EXTRA_DEVICE_SERIAL_NUMBER] extra key and returns it.
     *
     * @param[intent] The [Intent] received with the service.
     *
     * @throws[IllegalArgumentException] If the key is either not present or with the incorrect class
     */
    private fun readDeviceSerialNumber(intent: Intent): String {

        return requireNotNull(intent.getStringExtra(EXTRA_DEVICE_SERIAL_NUMBER))
    }

    /**
     * Reads, cast and validates the [EXTRA_NEW_FIRMWARE_VERSION] extra key and returns it.
     *
     * @param[intent] The [Intent] received with the service.
     *
     * @throws[IllegalArgumentException] If the key is either not present or with the incorrect class
     */
    private fun readNewFirmwareVersion(intent: Intent): String {

        return requireNotNull(intent.getStringExtra(EXTRA_NEW_FIRMWARE_VERSION))
    }

    /**
     * Initializes the observers interacting with [serviceModel].
     *
     * @see[updateCurrentState]
     */
    private fun initServiceModelObservers() {

        AppLogger.debug("initServiceModelObservers");
        serviceModel.run {
            // Normal completion stops without republishing the state. An abort republishes it and
            // clears every notification.
            getUpgradeInProgress().observe(this@Epv3UpgradeService) { inProgress ->
                if (!inProgress) {
                    stopService(false);
                }
            };
            getAbortInProgress().observe(this@Epv3UpgradeService) {
                stopService(true);
            };
            // Null states are ignored.
            getUpgradeState().observe(this@Epv3UpgradeService) { newState ->
                newState?.let {
                    updateCurrentState(it)
                }
            };
        }
    }

    /**
     * Stops the [Epv3UpgradeService] with [Service.stopSelf].
     *
     * @param[broadcastLastIntent] Whether the last known [Epv3UpdateState] should be broadcast with [updateSharedEpv3UpdateState].
     */
    private fun stopService(broadcastLastIntent: Boolean) {

        AppLogger.debug("stopService " + ("broadcastLastIntent" to broadcastLastIntent))
        // Disposables are cleared and the state reset before the optional broadcast. That
        // broadcast therefore publishes whatever upgradeState holds after the reset.
        serviceModel.clearDisposables();
        serviceModel.resetUpgradeState();
        if (broadcastLastIntent) {
            updateSharedEpv3UpdateState();
            notificationManager.cancelAll();
        }
        stopSelf();
    }

    /**
     * Updates the last known [Epv3UpdateState] and adjusts the [notificationBuilder] as needed.
     *
     * @param[newState] The new [Epv3UpdateState] to know.
     */
    private fun updateCurrentState(newState: Epv3UpdateState) {

        AppLogger.debug("updateCurrentState " + ("newState" to newState));
        // The shared state must be published before stopService runs, because stopService resets
        // the upgrade state and the final error or success state would otherwise never be shared.
        updateSharedEpv3UpdateState();
        // Aborted and failed states are checked before success, so an aborted state always gets
        // the error notification.
        if (newState.isAborted() || newState.isError()) {
            notificationManager.cancel(1);
            createErrorNotification(newState);
            stopService(false);
        } else if (newState is Epv3UpdateState.Upgrade.UpgradeSuccess) {
            notificationManager.cancel(1);
            createSuccessNotification();
            stopService(false)
        } else {
            createInProgressNotification(newState);
        }
    }

    /**
     * Asks the active [serviceModel] to abort the upgrade process and cancels all the notifications.
     */
    fun abortUpgrade() {

        AppLogger.debug("abortUpgrade");
        // Cancels all notifications, including an earlier outcome under id 2.
        serviceModel.abortUpgrade();
        notificationManager.cancelAll();
    }

    override fun onBind(intent: Intent): IBinder {
        super.onBind(intent);
        return binder;
    }

    override fun onCreate() {

        super.onCreate();

        val channelType = NotificationHelper.NotificationChannelType.CHANNEL_EARPHONES_FEATURES;

        // Observers and notificationBuilder are set up only when the channel exists.
        if (!channelType.isCreated) {
            AppLogger.error("Channel.CHANNEL_EARPHONES_FEATURES not created" + " - skipped");
            return;
        }

        // The service itself is the LifecycleOwner, so the observers follow the service's
        // lifecycle.
        initServiceModelObservers();

        notificationBuilder = NotificationCompat.Builder(this, channelType.id).run {
            setColor(ContextCompat.getColor(this@Epv3UpgradeService, NotificationResources.resourceId));
            setSmallIcon(NotificationIcons.smallIcon);
            setContentTitle(getString(NotificationStrings.idleTitle));
            setVisibility(1);
            setPriority(NotificationCompat.PRIORITY_DEFAULT);
            val actionIntent = Intent(Intent.ACTION_VIEW).apply {
                // Tapping the notification opens the homepage deep link.
                data = Uri.parse("lvconnect://homepage");
            };
            setContentIntent(actionIntent.toPendingActivity(this@Epv3UpgradeService));
            setOngoing(true);
            setOnlyAlertOnce(true);
            setSound(null);
            // The bar starts empty on a 0 to 100 scale.
            setProgress(100, 0, false);
            setShowWhen(false);
        }
        // The idle notification takes id 1, which later in-progress updates replace.
        notificationManager.notify(1, notificationBuilder.build());
    }

    override fun onDestroy() {

        // Clears disposables even when the service is destroyed without going through stopService.
        serviceModel.clearDisposables();
        super.onDestroy();
    }

    /**
     * Starts the upgrade steps if [intent] action is [ACTION_START].
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {

        super.onStartCommand(intent, flags, startId);
        // START_STICKY lets the system restart the service with a null intent. A null intent or an
        // unknown action does nothing here.
        intent?.action?.let { action ->
            when (action) {
                ACTION_START -> {
                    // Id 2 holds the outcome of the previous run (error or success). It is removed
                    // so it does not remain next to the new in-progress notification under id 1.
                    notificationManager.cancel(2);
                    // The serial number must be stored before the upgrade starts.
                    // updateSharedEpv3UpdateState does nothing while it is null.
                    deviceSerialNumber = readDeviceSerialNumber(intent);
                    serviceModel.startUpgrade(
                        readDeviceSerialNumber(intent),
                        readNewFirmwareVersion(intent),
                        intent.getStringExtra(EXTRA_BIN_URL) ?: "",
                        intent.getStringExtra(EXTRA_CRC32) ?: "",
                        lifecycleOwner!!
                    )
                }
                // Unlike abortUpgrade, an abort sent by intent leaves the notifications untouched.
                ACTION_ABORT -> {
                    serviceModel.abortUpgrade();
                }
            }
        }
        return Service.START_STICKY;
    }

    /**
     * Updates [Epv3SharedSingleton.updateState].
     *
     * @see[Epv3SharedSingleton.updateState]
     */
    fun updateSharedEpv3UpdateState() {

        AppLogger.debug("updateSharedEpv3UpdateState " + ("serviceModel.lastUpgradeState.value" to serviceModel.getUpgradeState().value))
        // Pairs the serial number with the current state and falls back to Default when the state
        // is null.
        deviceSerialNumber?.let {
            epv3SharedSingleton.updateState.value =
                it to (serviceModel.getUpgradeState().value ?: Epv3UpdateState.Default)
        }
    }
}
