/*
 * Runs the backup step of watch pairing: a Compose screen offers either restoring a stored backup
 * or setting the watch up as new. On restore, the backup is applied to the current device,
 * permissions are requested for every source the backup enables, sources whose permissions are
 * denied are switched off, and the setup is then saved. Choosing new setup applies and saves no
 * backup and skips the permission step. Both view models are activity-scoped, so this fragment
 * shares device and backup state with the other pairing steps. A later SendWatchSuccess step opens
 * the details screen and ends the pairing activity.
 */
package com.galtaren.android.thv3.pairing.fragment.backup

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import backup.Thv3PairingBackupScreen
import backup.BackupScreenCallbacks
import backup.HiltInjectableFragment
import app.bluetooth.PermissionHelper
import com.galtaren.android.R
import com.galtaren.android.thv3.details.Thv3DetailsActivity
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingUserViewModel
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3PairingState
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3UserPairingStep
import app.ui.dialog.DialogActions
import javax.inject.Inject
import logging.AppLogger
import app.watch.tracking.WatchTracker
import app.ui2.observeEvent

class Thv3PairingBackupFragment : HiltInjectableFragment() {

    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var dialogComponent: DialogActions

    private val sharedViewModel: Thv3PairingSharedViewModel by activityViewModels()
    private val userViewModel: Thv3PairingUserViewModel by activityViewModels()

    private lateinit var permissionsHelper: PermissionHelper<Fragment>

    /**
     * Lazy because getString needs the fragment to be attached to a context. MEDIA and REMINDER
     * pass no permissions list. READ_CONTACTS appears under both CONTACT and NOTIFICATION, so
     * denying it turns off both sources when both are enabled.
     */
    private val serviceDescriptors: Map<Thv3Source, ServiceDescriptor> by lazy {
        mapOf(

            Thv3Source.CALENDAR to
                    ServiceDescriptor(
                        title = getString(R.string.Watch_SharableServices_Calendar_Label_title),
                        explanation = getString(R.string.Watch_SharableServices_Calendar_Label_content),
                        permissions = listOf(
                            Manifest.permission.READ_CALENDAR,
                            Manifest.permission.WRITE_CALENDAR,
                        ),
                    ),

            Thv3Source.CONTACT to
                    ServiceDescriptor(
                        title = getString(R.string.Watch_SharableServices_Contact_Label_title),
                        explanation = getString(R.string.Watch_SharableServices_Contact_Label_content),
                        permissions = listOf(
                            Manifest.permission.READ_CONTACTS,
                        ),
                    ),

            Thv3Source.NOTIFICATION to
                    ServiceDescriptor(
                        title = getString(R.string.Watch_SharableServices_Notification_Label_title),
                        explanation = getString(R.string.Watch_SharableServices_Notification_Label_content),
                        permissions = mutableListOf(
                            Manifest.permission.READ_PHONE_STATE,
                            Manifest.permission.READ_CALL_LOG,
                            Manifest.permission.READ_CONTACTS,
                            Manifest.permission.ANSWER_PHONE_CALLS,
                        ),
                    ),

            Thv3Source.LOCATION to
                    ServiceDescriptor(
                        title = getString(R.string.Watch_SharableServices_Location_Label_title),
                        explanation = getString(R.string.Watch_SharableServices_Location_Label_content),
                        permissions = listOf(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                        ),
                    ),

            Thv3Source.MEDIA to
                    ServiceDescriptor(
                        title = getString(R.string.Watch_SharableServices_Media_Label_title),
                        explanation = getString(R.string.Watch_SharableServices_Media_Label_content),
                    ),

            Thv3Source.REMINDER to
                    ServiceDescriptor(
                        title = getString(R.string.Watch_SharableServices_Reminder_Label_title),
                        explanation = getString(R.string.Watch_SharableServices_Reminder_Label_content),
                    )
        )
    }

    /**
     * Must run after onCreate, because permissionsHelper is only assigned there; the restore
     * button is its only caller.
     */
    private fun checkSysPermissions() {
        AppLogger.log("checkSysPermissions")

        // If the backup has no sources map, nothing happens: no permissions are requested and
        // saveSetup is not called.
        userViewModel.backup.sources?.let { sources ->

            val permissions = serviceDescriptors
                .filterKeys { serviceName -> sources[serviceName] == true }
                .map { entries ->
                    entries.value.permissions
                }.flatten()

            // The denial writes in statusCallback go into the sources map taken from
            // userViewModel.backup, and onFinish saves userViewModel.backup. The granted list is
            // only logged; the saved setup does not use it.
            permissionsHelper.checkPermissions(permissions,
                onFinish = { grantedPermissions ->
                    AppLogger.log("checkSysPermissions grantedPermissions: ${grantedPermissions.joinToString()}")
                    sharedViewModel.saveSetup(userViewModel.backup)
                },

                // if a specific permission was denied, then deny the correspondent source(s)
                statusCallback = { permission, status ->
                    AppLogger.log("permission $permission: $status")
                    when (status) {
                        // Only DENIED changes anything; every other status leaves the sources as
                        // they are.
                        PermissionHelper.PermissionStatus.DENIED -> {
                            // This searches all descriptors, not just the enabled ones, so a
                            // denied permission turns off every source that lists it, including
                            // sources that were already off.
                            val deniedSources =
                                serviceDescriptors.filter { sharableServices -> permission in sharableServices.value.permissions }
                            deniedSources.forEach { deniedSource ->
                                sources[deniedSource.key] = false
                            }
                        }
                        else -> Unit
                    }
                },
                null,
            )
        }
    }

    /**
     * Reached from the SendWatchSuccess observer set up in onViewCreated.
     */
    private fun navigateToDetailsAndFinish() {
        AppLogger.log(
            Thv3PairingBackupFragment::class.java.simpleName,
            "onThv3PairingSuccess ${sharedViewModel.requireCurrentDevice()}, starting Thv3DetailsActivity",
        )

        // Clears the STEP7_BACKUP state that onCreate stored, because pairing is finished once
        // this point is reached.
        sharedViewModel.saveLastDeviceWithState(null)
        // NEW_TASK together with CLEAR_TASK starts the details screen as the root of a fresh task,
        // so Back cannot return into the pairing flow.
        startActivity(
            Thv3DetailsActivity.createIntent(
                requireContext(),
                sharedViewModel.requireCurrentDevice(),
                backupWatchFace = true,
            ).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP),
        )

        requireActivity().finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Created here rather than in checkSysPermissions, so the helper is bound to this fragment
        // before any button can be pressed.
        permissionsHelper = PermissionHelper(this, dialogComponent, false)

        // Records that pairing reached the backup step; navigateToDetailsAndFinish resets this to
        // null.
        sharedViewModel.saveLastDeviceWithState(Thv3PairingState.STEP7_BACKUP)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The screen is built entirely in Compose; the fragment only hosts it and supplies the
        // callbacks.
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree lifecycle is destroyed, matching the
            // fragment view's lifecycle.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                Thv3PairingBackupScreen(sharedViewModel, object : BackupScreenCallbacks {
                    // "Restore" button
                    override fun onConfirm() {
                        AppLogger.log("onRestoreBackupButtonClicked")

                        // Falls back to "N/A" when the device has no infos map or the map lacks
                        // the field, so tracking always receives a string.
                        val serialNumber =
                            sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER)
                                ?: "N/A"
                        val version = sharedViewModel.requireCurrentDevice()
                            .infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                        thv3Tracker.trackRestoreFromBackup(serialNumber = serialNumber, firmwareVersion = version)

                        // Applies the backup before the permission check. Sources switched off
                        // later by denials therefore change only the backup passed to saveSetup,
                        // not the one applied here.
                        sharedViewModel.applyDeviceBackup(
                            device = sharedViewModel.requireCurrentDevice(),
                            backup = userViewModel.backup
                        )

                        // saveSetup is called from inside checkSysPermissions, so on this path the
                        // setup is saved only after the permission flow finishes.
                        checkSysPermissions()
                    }

                    // "Configure as a new watch" button
                    override fun onCancel() {
                        AppLogger.log("onConfigureAsNewWatchButtonClicked")

                        val serialNumber =
                            sharedViewModel.requireCurrentDevice().infos?.get(Thv3InfoField.SERIAL_NUMBER)
                                ?: "N/A"
                        val version = sharedViewModel.requireCurrentDevice()
                            .infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
                        thv3Tracker.trackSetUpAsNewSecondary(serialNumber = serialNumber, firmwareVersion = version)

                        // A null backup marks the device as set up without a backup, and a null
                        // setup is saved straight away without asking for any permissions.
                        sharedViewModel.applyDeviceBackup(
                            device = sharedViewModel.requireCurrentDevice(),
                            backup = null
                        )
                        sharedViewModel.saveSetup(null)
                    }
                })
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Every other
        // pairing step is ignored here.
        userViewModel.userPairingStep.observe(viewLifecycleOwner) {
            if (it == Thv3UserPairingStep.SendWatchSuccess) {
                navigateToDetailsAndFinish()
            }
        }

        // Each device result is passed to observeSaveBackup, which keeps the user view model's
        // backup in step with the latest device.
        sharedViewModel.deviceResult.observeEvent(
            viewLifecycleOwner,
            ::observeSaveBackup,
        )
    }

    private fun observeSaveBackup(device: Thv3Device) {
        userViewModel.saveBackup(device)
    }

    companion object
}
