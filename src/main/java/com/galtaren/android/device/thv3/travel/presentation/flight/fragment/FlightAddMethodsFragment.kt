/*
 * Builds the list of ways to add a flight (scan, email import, search, manual entry) and wires
 * each one to a navigation action. Each entry's click first records the chosen category through
 * the tracker, using the serial number and firmware version from the navigation arguments. It then
 * navigates to the matching destination and passes those same tracking values on. Only scanning
 * goes through a camera and storage permission check, and it continues only once every requested
 * permission is granted. The permission helper is created in onViewCreated, so scan clicks rely on
 * the view already existing.
 */
package com.galtaren.android.device.thv3.travel.presentation.flight.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.bluetooth.PermissionHelper as PermissionsHelper
import app.bluetooth.PermissionHelper.PermissionExplanation
import app.bluetooth.PermissionHelper.PermissionStatus
import app.ui.dialog.DialogActions
import app.ui2.navigateSafeWith
import app.watch.tracking.WatchTracker
import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment.AddMethodType
import com.galtaren.android.device.thv3.travel.presentation.fragment.AddMethodFragment.AddMethodUi
import com.galtaren.data.thv3.travel.model.ETravelType
import com.galtaren.data.thv3.travel.model.Flight
import resourceids.R
import java.util.Date
import javax.inject.Inject

/**
 * Display list of possible methods to add a flight.
 *
 * @see AddMethodFragment for details
 */
class FlightAddMethodsFragment : FlightAddMethodsFragmentBase() {

    /**
     * Navigation arguments whose trackingSerialNumber and trackingFirmwareVersion are forwarded to
     * every tracking call and to every destination opened from here.
     */
    private val args: FlightAddMethodsFragmentArgs by navArgs()
    /**
     * Field-injected and lateinit, so reading it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject lateinit var thv3Tracker: WatchTracker
    /**
     * Assigned in onViewCreated; withCameraPermissions reads it, so calling that before the view
     * is created throws UninitializedPropertyAccessException.
     */
    private lateinit var permissionsHelper: PermissionsHelper<Fragment>
    /**
     * Maps each method to the label sent with the category click; the when is used as a value, so
     * it must cover every AddMethodType and a new type needs a label here.
     */
    private fun trackCategory(method: AddMethodType) {
        thv3Tracker.trackCategoryClick(when (method) {
            AddMethodType.SCAN -> "scan"
            AddMethodType.EMAIL -> "import from email"
            AddMethodType.SEARCH -> "search"
            AddMethodType.MANUAL -> "manual entry"
        },
            args.trackingSerialNumber,
            args.trackingFirmwareVersion)
    }
    /**
     * READ_MEDIA_IMAGES is referenced in code but only requested when SDK_INT is TIRAMISU or
     * later, which the version check below guarantees.
     */
    @SuppressLint("InlinedApi")
    private fun withCameraPermissions(block: Function0<Unit>) {
        // Camera is requested on every SDK level; image access is READ_MEDIA_IMAGES on TIRAMISU
        // and later, READ_EXTERNAL_STORAGE before, so the list always holds two entries.
        val permissions: List<String> =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) listOf(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_MEDIA_IMAGES
            ) else listOf(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
        // Both storage permission variants share this title and summary in the explanations map,
        // so the dialog text does not depend on SDK level.
        val storagePermissionTitle: Int =
            R.string.thv3_travel_add_method_permissions_storage_dialog_title
        val storagePermissionExplanation =
            R.string.thv3_travel_add_method_permissions_storage_dialog_summary
        // statusCallback warns per permission on RATIONALE or DENIED, while onFinish runs block
        // only if the whole list is granted; for example, camera granted but storage denied shows
        // the warning and never navigates.
        this.permissionsHelper.checkPermissions(
            permissions = permissions,
            // runs the block only when every requested permission was granted
            onFinish = { grantedPermissions ->
                if (permissions.all { permission -> grantedPermissions.contains(permission) }) block()
            },
            statusCallback = { permission, status ->
                when (status) {
                    // Any permission outside the three handled here throws, so the request list
                    // and these branches must be kept in step.
                    PermissionStatus.RATIONALE ->
                        errorRendererComponent.onWarning(
                            when (permission) {
                                Manifest.permission.CAMERA ->
                                    "We can't scan your boarding without camera permissions"

                                // Both storage variants map to one message, so the same warning
                                // appears on old and new SDK levels.
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES ->
                                    "We can't import your boarding without external storage  permissions"

                                else -> throw IllegalStateException("unknown permission $permission")
                            }
                        )

                    // Denial uses different wording from the rationale case but covers exactly the
                    // same three permissions.
                    PermissionStatus.DENIED ->
                        errorRendererComponent.onWarning(
                            when (permission) {
                                Manifest.permission.CAMERA -> "Boarding pass scan requires camera permissions"
                                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_MEDIA_IMAGES ->
                                    "Boarding pass import requires external storage permissions"

                                else -> throw IllegalStateException("unknown permission $permission")
                            }
                        )

                    else -> Unit
                }
            },
            explanations = mapOf(
                Manifest.permission.CAMERA to PermissionExplanation(
                    title = getString(R.string.thv3_travel_add_method_permissions_camera_dialog_title),
                    message = getString(R.string.thv3_travel_add_method_permissions_camera_dialog_summary)
                ),
                Manifest.permission.READ_EXTERNAL_STORAGE to PermissionExplanation(
                    title = getString(storagePermissionTitle),
                    message = getString(storagePermissionExplanation)
                ),
                Manifest.permission.READ_MEDIA_IMAGES to PermissionExplanation(
                    title = getString(storagePermissionTitle),
                    message = getString(storagePermissionExplanation)
                )
            )
        )
    }

    /**
     * Builds the title, description and click action per method; inside each click, this is the
     * AddMethodType receiver, which is what trackCategory receives.
     */
    override fun AddMethodType.ui(): AddMethodUi {
        return when (this) {
            AddMethodType.SCAN -> AddMethodUi(
                title = getString(R.string.thv3_travel_add_method_scan_title),
                description = getString(R.string.thv3_travel_add_method_scan_description),
                onClick = {
                    withCameraPermissions {
                        // Tracking sits inside the permission block, so a scan click is recorded
                        // only after all permissions were granted.
                        trackCategory(this)
                        findNavController().navigateSafeWith(
                            FlightDirections.actionScan(
                                args.trackingSerialNumber,
                                args.trackingFirmwareVersion
                            )
                        )
                    }
                }
            )

            // ETravelType.FLIGHT tells the shared mail import destination that a flight is being
            // added.
            AddMethodType.EMAIL -> AddMethodUi(
                title = getString(R.string.thv3_travel_add_method_mail_title),
                description = getString(R.string.thv3_travel_add_method_mail_description),
                onClick = {
                    trackCategory(this)
                    findNavController().navigateSafeWith(
                        FlightDirections.actionMail(
                            ETravelType.FLIGHT,
                            args.trackingSerialNumber,
                            args.trackingFirmwareVersion
                        )
                    )
                }
            )

            // Search opens with five null arguments and the current time in epoch milliseconds
            // taken from Date().time.
            AddMethodType.SEARCH -> AddMethodUi(
                title = getString(R.string.thv3_travel_add_method_search_title),
                description = getString(R.string.thv3_travel_add_method_search_description),
                onClick = {
                    trackCategory(this)
                    findNavController().navigateSafeWith(
                        FlightDirections.actionSearchFlight(
                            null,
                            null,
                            null,
                            null,
                            null,
                            Date().time,
                            args.trackingSerialNumber,
                            args.trackingFirmwareVersion
                        )
                    )
                }
            )

            // Manual entry opens the editor with a fresh Flight(); its texts come from manualTitle
            // and manualDescription rather than string resources read here.
            AddMethodType.MANUAL -> AddMethodUi(
                title = manualTitle,
                description = manualDescription,
                onClick = {
                    trackCategory(this)
                    findNavController().navigateSafeWith(
                        FlightDirections.actionEditManually(
                            Flight(),
                            args.trackingSerialNumber,
                            args.trackingFirmwareVersion
                        ),
                    )
                }
            )
        }
    }

    /**
     * Handed to the permission helper in onViewCreated, which uses it for the explanation dialogs.
     */
    @Inject
    lateinit var dialogComponent: DialogActions

    /**
     * super runs first, then the helper is bound to this fragment; the add-flight event is tracked
     * on each view creation, so a recreated view tracks it again.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        permissionsHelper = PermissionsHelper(this, dialogComponent, true)
        thv3Tracker.trackAddFlight(args.trackingSerialNumber, args.trackingFirmwareVersion)
    }
}
