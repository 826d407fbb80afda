/*
 * Shows a Compose settings screen where the user picks which phone data a paired watch may use,
 * and keeps each choice in step with Android runtime permissions and with health app
 * authorizations. Each Thv3Source maps to a descriptor with a title, an explanation and its
 * runtime permissions. Turning a source on runs those permissions through permissionsHelper and
 * records in permissionsViewModel whether all were granted. Health data types go through
 * healthPermHelper, then are authorized or revoked on healthAppViewModel for the device's BLE
 * address. That view model also emits intents, which are launched here, and the activity result is
 * handed back to it.
 */
package com.galtaren.android.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.bluetooth.PermissionHelper
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener
import app.ui2.observeEvent
import app.ui2.mustBeVisible
import logging.AppLogger
import app.watch.tracking.WatchTracker
import com.galtaren.android.R
import com.galtaren.android.arch.domain.extension.toMap
import com.galtaren.android.device.thv3.health.presentation.viewmodel.Thv3HealthAppViewModel
import com.galtaren.android.thv3.pairing.fragment.permissions.Thv3PermissionsViewModel
import com.galtaren.data.thv3.health.model.EHealthApp
import com.galtaren.data.thv3.health.model.EHealthDataType
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3Source
import errorsnackbar.FragmentErrorSnackbarDisplay
import errors.ErrorFormatter
import errors.ErrorPresenter
import javax.inject.Inject

class Thv3SettingsPermissionsFragment : Thv3SettingsPermissionsFragmentBase() {
    @Inject
    lateinit var dialogHelper: ErrorListener

    @Inject
    lateinit var thv3Tracker: WatchTracker

    @Inject
    lateinit var dialogComponent: DialogActions

    /**
     * The device comes from navigation arguments and supplies the BLE address for health calls and
     * the info fields for tracking.
     */
    private val args by navArgs<SettingsPermissionsFragmentArgs>()
    private val permissionsViewModel by viewModels<Thv3PermissionsViewModel>()
    private val healthAppViewModel by viewModels<Thv3HealthAppViewModel>()
    /**
     * Lazy because getString needs an attached fragment; the first read happens in onCreateView. A
     * Compose state map lets the screen recompose if an entry changes. READ_CONTACTS is listed
     * under both CONTACT and NOTIFICATION, so granting it for one also counts toward the other.
     * MEDIA, REMINDER and HEALTH pass no permissions here.
     */
    private val serviceDescriptors by lazy {
        val calendarTitle = getString(R.string.Watch_Permission_services_calendar)
        val calendarDescription = getString(R.string.Watch_SharableServices_Calendar_Label_content)
        val contactsTitle = getString(R.string.Watch_Permission_services_contact)
        val contactsDescription = getString(R.string.Watch_SharableServices_Contact_Label_content)
        val notificationsTitle = getString(R.string.Watch_Permission_services_notification)
        val notificationsDescription = getString(R.string.Watch_SharableServices_Notification_Label_content)
        val locationTitle = getString(R.string.Watch_Permission_services_location)
        val locationDescription = getString(R.string.Watch_SharableServices_Location_Label_content)
        val mediaTitle = getString(R.string.Watch_SharableServices_Media_Label_title)
        val mediaDescription = getString(R.string.Watch_SharableServices_Media_Label_content)
        val reminderTitle = getString(R.string.Watch_SharableServices_Reminder_Label_title)
        val reminderContent = getString(R.string.Watch_SharableServices_Reminder_Label_content)
        val healthTitle = getString(R.string.Watch_Permission_services_health)

        mutableStateMapOf(
            Thv3Source.CALENDAR to ServiceDescriptor(
                title = calendarTitle,
                explanation = calendarDescription,
                permissions = listOf(
                    android.Manifest.permission.READ_CALENDAR,
                    android.Manifest.permission.WRITE_CALENDAR,
                )
            ),
            Thv3Source.CONTACT to ServiceDescriptor(
                title = contactsTitle, explanation = contactsDescription,
                permissions = listOf(android.Manifest.permission.READ_CONTACTS),
            ),
            Thv3Source.NOTIFICATION to ServiceDescriptor(
                title = notificationsTitle,
                explanation = notificationsDescription, permissions = listOf(
                    android.Manifest.permission.READ_PHONE_STATE,
                    android.Manifest.permission.READ_CALL_LOG,
                    android.Manifest.permission.READ_CONTACTS,
                    android.Manifest.permission.ANSWER_PHONE_CALLS
                )
            ),
            Thv3Source.LOCATION to ServiceDescriptor(
                title = locationTitle,
                explanation = locationDescription,
                permissions = PermissionHelper.getFineLocationPermissions()
            ),
            Thv3Source.MEDIA to ServiceDescriptor(title = mediaTitle, explanation = mediaDescription),
            Thv3Source.REMINDER to ServiceDescriptor(
                title = reminderTitle, explanation = reminderContent
            ),
            Thv3Source.HEALTH to ServiceDescriptor(
                title = healthTitle, explanation = ""
            ),
        )
    }
    /**
     * Shared popin message for every explained permission except precise location, which has its
     * own text.
     */
    private val popInMessage:String by lazy { getString(R.string.watch_pairing_permission_popin_generic_message)}
    /**
     * Keyed by permission name and passed to checkPermissions as the explanations, so each popin
     * shows the title for the permission being asked. READ_CALL_LOG and ANSWER_PHONE_CALLS share
     * the same title string.
     */
    private val permissionInfoMap by lazy {
        mapOf(
            android.Manifest.permission.READ_CALENDAR to PermissionHelper.PermissionExplanation(
                title = getString(R.string.watch_pairing_permission_calendar_title_read),
                message = popInMessage
            ),
            android.Manifest.permission.WRITE_CALENDAR to PermissionHelper.PermissionExplanation(
                title = getString(R.string.watch_pairing_permission_calendar_title_write),
                message = popInMessage
            ),
            android.Manifest.permission.READ_PHONE_STATE to PermissionHelper.PermissionExplanation(
                getString(R.string.watch_pairing_permission_title_phone_title),
                message = popInMessage
            ),
            android.Manifest.permission.READ_CALL_LOG to PermissionHelper.PermissionExplanation(
                getString(R.string.watch_pairing_permission_title_call_title),
                message = popInMessage
            ),

            android.Manifest.permission.READ_CONTACTS to PermissionHelper.PermissionExplanation(
                getString(R.string.watch_pairing_permission_title_contact_title),
                message = popInMessage
            ),

            android.Manifest.permission.ACCESS_FINE_LOCATION to PermissionHelper.PermissionExplanation(
                getString(R.string.watch_pairing_permission_title_location_title_precise),
                getString(R.string.watch_pairing_permission_popin_location)
            ),

            android.Manifest.permission.ANSWER_PHONE_CALLS to PermissionHelper.PermissionExplanation(
                getString(R.string.watch_pairing_permission_title_call_title),
                message = popInMessage
            )
        )
    }
    /**
     * Used only for the per-source runtime permissions in launchPermissionRequest; assigned in
     * onCreate, so it must not be touched before then.
     */
    private lateinit var permissionsHelper: PermissionHelper<Fragment>

    /**
     * A separate helper used only for health data permissions.
     */
    private lateinit var healthPermHelper: PermissionHelper<Fragment>

    /**
     * Registered in a property initializer, so registration happens while the fragment is
     * constructed, before it is created. It is launched from the observer in onViewCreated with an
     * intent supplied by healthAppViewModel.
     */
    private val permRequestLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            AppLogger.d("permRequestLauncher result code ${result.resultCode}")
            val data = result.data
            // The extras are turned into a map only so they can be logged; the raw intent is what
            // goes to the view model.
            val resultMap = data?.extras?.toMap()
            AppLogger.d("permRequestLauncher result=$resultMap")
            permissionResultReceived = true
            // The result code and intent go back to the same view model that produced the intent,
            // so it can finish the health app step.
            healthAppViewModel.handleHealthAppResult3(result.resultCode, result.data)
        }
    private var permissionResultReceived = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both helpers are built after super.onCreate and share the injected dialogComponent for
        // their popins.
        permissionsHelper = PermissionHelper(this, dialogComponent, onResumeSafe = false)
        healthPermHelper = PermissionHelper(this, dialogComponent, onResumeSafe = false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // The composition is disposed when the view's lifecycle owner is destroyed. It is
            // rebuilt when the fragment returns from the back stack with a new view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                permissionScreen(
                    args.device,
                    permissionsViewModel,
                    healthAppViewModel,
                    serviceDescriptors,
                    actions = object : HealthDataActions {
                        override fun onBack() {
                            findNavController().navigateUp()
                        }

                        // Errors raised by the screen's state go to the same snackbar path as
                        // permission failures.
                        override fun onError(stateError: Throwable) {
                            reportError(stateError)
                        }

                        override fun onSyncToggled(isOn: Boolean) {
                            permissionsViewModel.setShareDataPrivacy(isOn)
                        }

                        // Checking a type asks for everything already permitted plus the new type.
                        // For example, permitted {A, B} plus C requests {A, B, C}, and on success
                        // authorize receives that whole set. Unchecking revokes only the one type.
                        override fun onDataTypeChanged(
                            requestedType: EHealthDataType,
                            checked: Boolean,
                            permittedTypes: Set<EHealthDataType>,
                            healthApp: EHealthApp
                        ) {
                            AppLogger.d("list = $permittedTypes type = ${requestedType.name}")
                            if (checked) {
                                val list = permittedTypes.toMutableList()
                                list.add(requestedType)
                                requestHealthPermissions(list.toSet(), healthApp)
                            } else {
                                healthAppViewModel.revoke(
                                    args.device.bleAddress, healthApp, setOf(requestedType)
                                )
                            }
                            // The health app list is refreshed in both branches, right after the
                            // request or revoke is started.
                            healthAppViewModel.retrieveHealthApps3(healthApp)
                        }

                        // Turning a source on goes through the runtime permission flow. Turning it
                        // off only records false in the view model and does not touch the OS
                        // grant.
                        override fun onSourceToggled(source: Thv3Source, checked: Boolean) {
                            if (checked) {
                                launchPermissionRequest(source)
                            } else {
                                permissionsViewModel.setPermission(source, false)
                            }
                        }

                        // Requests every EHealthDataType value, whatever allowedTypes holds.
                        override fun onHealthButtonClicked(
                            allowedTypes: Set<EHealthDataType>, healthApp: EHealthApp
                        ) {
                            requestHealthPermissions(EHealthDataType.values().toSet(), healthApp)
                        }
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // "N/A" is used when the device has no info map or the field is missing, so tracking
        // always gets two strings.
        val serialNumber = args.device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A"
        val firmwareVersion = args.device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        thv3Tracker.trackPermission(
            serialNumber, firmwareVersion
        )
        // Tied to viewLifecycleOwner, so no launch happens while the view is gone. The second
        // element of each event is the intent handed to the StartActivityForResult launcher.
        healthAppViewModel.getStateLiveData().observeEvent(viewLifecycleOwner) {
            AppLogger.d("launching ${it.second.toMap()}")
            permRequestLauncher.launch(it.second)
        }
    }

    private fun reportError(e: Throwable) {
        AppLogger.e("onError $e")
        // The snackbar is shown only when the fragment passes mustBeVisible, per the
        // errorHandler's shouldShow.
        errorHandler.show(this, e, errorPolicy)
    }

    /**
     * On success the same set of types is authorized for this device's BLE address; any failure is
     * reported as a snackbar.
     */
    private fun requestHealthPermissions(types: Set<EHealthDataType>, healthApp: EHealthApp) {
        healthPermHelper.getOrRequestHealthPermissions(types, onSuccess = {
            healthAppViewModel.authorize(args.device.bleAddress, healthApp, types)
        }, onError = { _, e ->
            reportError(e)
        })
    }

    /**
     * Although declared below its use, this is set when the fragment is constructed, so it is
     * ready before any callback runs.
     */
    private val errorHandler: ErrorPresenter<Fragment> = FragmentErrorSnackbarDisplay(
        shouldShow = { it.mustBeVisible() }
    )

    private val errorPolicy: ErrorFormatter = ErrorFormatter.Default()

    /**
     * This method will try to launch a popin for each permission of the services we try to request access
     */
    private fun launchPermissionRequest(service: Thv3Source) {

        // A source with no listed permissions gives an empty list. If checkPermissions then
        // reports back, containsAll on an empty list is true, so the source is recorded as
        // granted.
        val sourcePermissions = serviceDescriptors[service]?.permissions ?: emptyList()

        // background location permission is added from API 29 on
        val backgroundPermissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) listOf(
                android.Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
            else emptyList()

        // onFinish records the source as on only when every one of its permissions was granted.
        // For NOTIFICATION, three of four granted records false. statusCallback runs per
        // permission and reapplies the share data privacy setting each time.
        permissionsHelper.checkPermissions(permissions = sourcePermissions,
            onFinish = { grantedPermissions ->
                AppLogger.d("granted perms: ${grantedPermissions.joinToString()}")
                permissionsViewModel.setPermission(
                    service, grantedPermissions.containsAll(sourcePermissions)
                )
            },
            statusCallback = { perm, status ->
                AppLogger.d("onPermissionStatus ${"perm" to perm}: ${"status" to status}")
                permissionsViewModel.reapplyShareDataPrivacy()
            },
            explanations = permissionInfoMap,
            doNotRetryPermissions = backgroundPermissions
        )
    }

}
