/*
 * Drives the device-scan screen through a chain of checks before any scan starts: an optional
 * privacy-policy dialog, GPS location being on, the location and Bluetooth runtime permissions,
 * and Bluetooth being enabled. Only when every check passes does it call startScan and
 * runUnifiedScan on the shared view model. The chain starts from onResume, or from the dialog's
 * dismiss action when the policy is shown first. A denied permission shows a warning, sets
 * permissionDenied and restarts the chain from the location check, and that flag makes the next
 * onResume skip its own restart once. The activity registers itself with the injected
 * DeviceScanActivityHelper so that other code can finish it.
 */
package com.galtaren.android.pairing

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import com.galtaren.android.R
import com.galtaren.android.pairing.viewmodel.DeviceScanSharedViewModel
import javax.inject.Inject
import app.legal.GenericPrivacyPolicyDialogFragment
import app.location.permission.LocationSettingsHelper
import logging.AppLogger
import app.bluetooth.BluetoothEnabler
import app.bluetooth.PermissionHelper

class DeviceScanActivity : HiltDeviceScanActivity() {

    @Inject
    lateinit var deviceScanActivityHelper: DeviceScanActivityHelper

    private lateinit var navController: NavController

    private lateinit var permissionsHelper: PermissionHelper<Activity>
    private lateinit var bluetoothHelper: BluetoothEnabler<Activity>

    /**
     * Set when a permission is reported DENIED, which has already restarted the chain; onResume
     * then skips its check once and clears the flag, so returning from the permission prompt does
     * not start a second request.
     */
    private var permissionDenied = false

    private val viewModel: DeviceScanSharedViewModel by viewModels()

    /**
     * Starts true so that onResume runs the checks when no policy is shown; onCreate clears it
     * before showing the dialog, and only the dialog's dismiss action sets it back.
     */
    private var privacyPolicyAccepted = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.pairing_activity)
        initNavController()
        deviceScanActivityHelper.attach(activity = this)

        // Both helpers are built in onCreate because onResume can call checkLocationEnabled right
        // after it and needs them initialised.
        permissionsHelper = PermissionHelper(fragmentOrActivity = this, dialogComponent = dialogComponent, onResumeSafe = true)
        bluetoothHelper = BluetoothEnabler(fragmentOrActivity = this)

        // Activity stores current scan helper Activity (this) to be able to stop the activity when necessary
        deviceScanActivityHelper.scanActivity = this

        // The extra defaults to true, so an intent without it still shows the policy dialog.
        if (intent.getBooleanExtra(EXTRA_DISPLAY_PRIVACY_POLICY, true)) {
            privacyPolicyAccepted = false
            showPrivacyPolicyDialog()
        }
    }

    override fun onResume() {
        super.onResume()
        // Example: a launch that shows the policy leaves privacyPolicyAccepted false, so nothing
        // runs here until the dialog is dismissed; a launch with displayPrivacyPolicy false runs
        // the check on every resume.
        if (privacyPolicyAccepted && !permissionDenied) {
            checkLocationEnabled()
        }
        permissionDenied = false
    }

    private fun checkBluetoothEnabled() {
        // Only a positive answer starts the scan; a refusal is logged and nothing scans until a
        // later resume runs the chain again.
        bluetoothHelper.enable { isEnabled ->
            if (!isEnabled) {
                AppLogger.warn("checkBluetoothEnabled has been denied")
            } else {
                resetScan()
            }
        }
    }

    private fun checkLocationEnabled() {
        // Location must be on before permissions are asked; when it is off, only the settings
        // helper's success callback continues, so a refusal stops the chain here.
        if (isLocationActivated()) {
            requestPermissions()
        } else {
            LocationSettingsHelper.requestLocationSettings(
                activity = this,
                permissionListener = object : LocationSettingsHelper.PermissionListener {
                    override fun onSuccess() {
                        requestPermissions()
                    }
                }
            )
        }
    }

    private fun requestPermissions() {
        val permissionsToCheck = PermissionHelper.getFineLocationPermissions() +
            PermissionHelper.getBluetoothPermissions()

        val explanations = mutableMapOf(
            Manifest.permission.ACCESS_COARSE_LOCATION to
                PermissionHelper.PermissionExplanation(
                    title = getString(R.string.watch_pairing_permission_title_location_title_precise),
                    message = getString(R.string.watch_pairing_permission_popin_location)
                ),
            Manifest.permission.ACCESS_FINE_LOCATION to
                PermissionHelper.PermissionExplanation(
                    title = getString(R.string.watch_pairing_permission_title_location_title_precise),
                    message = getString(R.string.watch_pairing_permission_popin_location)
                )
        )
        explanations.putAll(PermissionHelper.getBluetoothExplanations())
        // Background location is a separate permission only from Android 10 (Q), so its
        // explanation is added only there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            explanations += Manifest.permission.ACCESS_BACKGROUND_LOCATION to
                PermissionHelper.PermissionExplanation(
                    title = getString(R.string.watch_pairing_permission_title_location_title_precise),
                    message = getString(R.string.watch_pairing_permission_popin_location)
                )
        }

        permissionsHelper.checkPermissions(
            permissions = permissionsToCheck,
            onFinish = { granted ->
                if (permissionsToCheck.size == granted.size) {
                    AppLogger.debug("onFinish granted")
                    checkBluetoothEnabled()
                } else {
                    AppLogger.warn("onFinish not granted")
                    finish()
                }
            },
            statusCallback = { permission, permissionStatus ->
                when (permissionStatus) {
                    PermissionHelper.PermissionStatus.GRANTED -> {
                        AppLogger.warn("onPermissionStatus GRANTED")
                    }

                    PermissionHelper.PermissionStatus.DENIED -> {
                        // On Android 10 and later, a denied background-location permission gets
                        // the generic location message; any permission not listed below throws an
                        // IllegalStateException through error().
                        val errorMtr = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                            permission != Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) {
                            when (permission) {
                                Manifest.permission.ACCESS_FINE_LOCATION ->
                                    getString(R.string.location_permission_denied)
                                Manifest.permission.BLUETOOTH_CONNECT ->
                                    getString(R.string.bluetooth_connect_permission_denied)
                                Manifest.permission.ACCESS_COARSE_LOCATION ->
                                    getString(R.string.location_permission_denied)
                                Manifest.permission.BLUETOOTH_SCAN ->
                                    getString(R.string.bluetooth_scan_permission_denied)
                                else -> error("unknown permission $permission")
                            }
                        } else {
                            getString(R.string.location_permission_denied)
                        }
                        errorRendererComponent.onWarning(errorMtr)
                        permissionDenied = true
                        // A denial restarts the chain from the location check, so the permissions
                        // are asked for again.
                        checkLocationEnabled()
                    }

                    PermissionHelper.PermissionStatus.RATIONALE -> {
                        // The rationale text is chosen the same way as the denial message, but it
                        // is shown only as info and neither sets permissionDenied nor restarts the
                        // chain.
                        val rationale = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q ||
                            permission != Manifest.permission.ACCESS_BACKGROUND_LOCATION
                        ) {
                            when (permission) {
                                Manifest.permission.ACCESS_FINE_LOCATION ->
                                    getString(R.string.location_permission_rationale)
                                Manifest.permission.BLUETOOTH_CONNECT ->
                                    getString(R.string.bluetooth_connect_permission_rationale)
                                Manifest.permission.ACCESS_COARSE_LOCATION ->
                                    getString(R.string.location_permission_rationale)
                                Manifest.permission.BLUETOOTH_SCAN ->
                                    getString(R.string.bluetooth_scan_permission_rationale)
                                else -> error("unknown permission $permission")
                            }
                        } else {
                            getString(R.string.location_permission_rationale)
                        }
                        errorRendererComponent.onInfo(rationale)
                    }

                    else -> {
                        // do nothing
                    }
                }
            },
            explanations = explanations
        )
    }

    private fun showPrivacyPolicyDialog() {
        // A dialog restored after recreation loses its lambdas, so a found instance gets the
        // callbacks attached again but is not shown a second time; only a new instance is shown.
        val restored = supportFragmentManager.findFragmentByTag("general_terms_conditions_dialog") as? GenericPrivacyPolicyDialogFragment
        (restored ?: GenericPrivacyPolicyDialogFragment()).apply {
            // Dismissing the dialog does not resume the activity, so this action starts the chain
            // directly after marking the policy accepted.
            onDismissAction = {
                this@DeviceScanActivity.privacyPolicyAccepted = true
                checkLocationEnabled()
            }
            // The primary action leaves the screen without accepting the policy.
            onPrimaryAction = {
                finish()
            }
        }.takeIf { restored == null }?.show(supportFragmentManager, "general_terms_conditions_dialog")
    }

    private fun initNavController() {
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.pairing_nav_host) as NavHostFragment
        navController = navHostFragment.navController
    }

    private fun Context.isLocationActivated(): Boolean {
        // Only the GPS provider counts: with network location alone switched on, the user is still
        // sent to the location settings.
        val locationManager = getSystemService(LOCATION_SERVICE) as LocationManager
        return locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
    }

    private fun resetScan() {
        // Reached only after all permissions are granted and Bluetooth is enabled.
        viewModel.startScan()
        viewModel.runUnifiedScan()
    }

    companion object {
        private const val EXTRA_DISPLAY_PRIVACY_POLICY = "EXTRA_DISPLAY_PRIVACY_POLICY"

        /**
         * @return an intent for this activity
         */
        fun createIntent(context: Context, displayPrivacyPolicy: Boolean): Intent {
            // Passing false skips the policy dialog, so the first onResume starts the location and
            // permission checks at once.
            return Intent(context, DeviceScanActivity::class.java)
                .apply {
                    putExtra(EXTRA_DISPLAY_PRIVACY_POLICY, displayPrivacyPolicy)
                }
        }
    }
}
