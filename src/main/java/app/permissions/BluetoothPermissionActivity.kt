/*
 * Asks for the Bluetooth permissions when the screen resumes and, once all are granted, asks to
 * turn Bluetooth on. onResume starts a request only while permissionRequested is false. It sets
 * the flag first, so later resumes do nothing until onFinish or a dialog button clears it.
 * PermissionHelper hands the granted permissions to onFinish, which either enables Bluetooth or
 * shows a dialog that can open this app's system settings page.
 */
package app.permissions

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import app.bluetooth.BluetoothEnabler
import app.bluetooth.PermissionHelper
import localization.R
import logging.AppLogger

open class BluetoothPermissionActivity : BondAwareActivity() {

    private lateinit var bluetoothHelper: BluetoothEnabler<Activity>
    private lateinit var permissionsHelper: PermissionHelper<BluetoothPermissionActivity>
    /**
     * Cleared once enabling finishes, on denial, or by either dialog button, so the next resume
     * (for example, coming back from settings) starts a fresh request.
     */
    private var permissionRequested = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bluetoothHelper = BluetoothEnabler(this)
        // Reads the base class's lateinit dialogComponent, so that field must already be assigned
        // when this line runs.
        permissionsHelper = PermissionHelper(this, dialogComponent, false)
    }

    override fun onResume() {
        super.onResume()
        if (!permissionRequested) {
            permissionRequested = true
            requestBluetoothPermissions()
        }
    }


    private fun requestBluetoothPermissions() {
        // The callbacks are set before the check starts; the second callback is left null.
        permissionsHelper.setCallbacks(::onFinish, null)
        permissionsHelper.checkPermissions(
            PermissionHelper.getBluetoothPermissions(),
            buildPermissionMap(),
            PermissionHelper.getBluetoothPermissions()
        )
    }

    private fun buildPermissionMap(): Map<String, PermissionHelper.PermissionExplanation> {
        // From Android 12 (API 31) up, scan and connect each get the same title and message, and
        // older versions get an empty map.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            mapOf(
                Manifest.permission.BLUETOOTH_SCAN to PermissionHelper.PermissionExplanation(
                    getString(R.string.bluetooth_scanning_activation_title),
                    getString(R.string.bluetooth_scanning_activation_message)
                ),
                Manifest.permission.BLUETOOTH_CONNECT to PermissionHelper.PermissionExplanation(
                    getString(R.string.bluetooth_scanning_activation_title),
                    getString(R.string.bluetooth_scanning_activation_message)
                )
            )
        } else emptyMap()
    }

    private fun onFinish(grantedPermissions: List<String>) {
        AppLogger.log("onFinish ${"grantedPermissions" to grantedPermissions.joinToString()}")
        // Success is judged by count only: with two required and two granted, Bluetooth is
        // enabled, while one of two falls through to the settings dialog.
        if (grantedPermissions.size == PermissionHelper.getBluetoothPermissions().size) {
            // Here the flag is cleared only when the enable callback runs.
            bluetoothHelper.enable { permissionRequested = false }
        } else {
            permissionRequested = false
            dialogComponent.displayInfoDialogWithActions(
                getString(R.string.bluetooth_scanning_activation_title),
                getString(R.string.bluetooth_scanning_activation_message),
                getString(R.string.bluetooth_scanning_settings_button),
                getString(R.string.cancel),
                onGreenAction = {
                    permissionRequested = false
                    openAppSettings()
                },
                onBlueAction = {
                    permissionRequested = false
                })
        }
    }

    private fun openAppSettings() {
        Intent().apply {
            // Gives a package: URI naming this app, which is the page the details-settings action
            // opens.
            val uri = Uri.fromParts("package", packageName, null)
            action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            data = uri
        }.also {
            startActivity(it)
        }
    }

}
