/*
 * Shows a Compose screen where every shareable source starts checked and the user toggles which
 * ones to share with the watch. The next button asks the permissions helper for the runtime
 * permissions of the checked sources, and each denial unchecks the sources that need it. Once
 * device infos are loaded, a checked notification source may first pass through the system
 * notification listener settings. Saving then sends the checked map to the activity-scoped shared
 * view model, and navigation to the health step follows a sources result. The helper's state is
 * saved in the instance bundle under "#001" and restored with the view state.
 */
package com.galtaren.android.thv3.pairing.fragment.permissions

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.mutableStateMapOf
import androidx.compose.runtime.snapshots.SnapshotStateMap
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.galtaren.android.R
import app.bluetooth.PermissionHelper as PermissionsHelper
import app.bluetooth.PermissionsHelperState
import com.galtaren.android.arch.domain.extension.isNotificationListeningGranted
import com.galtaren.android.thv3.pairing.viewmodel.Thv3PairingSharedViewModel
import com.galtaren.data.thv3.model.ServiceDescriptor
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3InfoField
import com.galtaren.data.thv3.model.Thv3PairingState
import com.galtaren.data.thv3.model.Thv3Source
import com.galtaren.data.thv3.model.Thv3SourcesMap
import app.ui.dialog.DialogActions
import app.ui.dialog.ErrorListener
import app.ui2.navigateSafeWith
import app.ui2.observeEvent
import kotlinx.coroutines.launch
import logging.AppLogger
import pairing.PermissionsBaseFragment
import thv3.pairing.permissions.PermissionsCallbacks
import thv3.pairing.permissions.HealthDirections as Thv3PairingPermissionsFragmentDirections
import thv3.pairing.permissions.permissionsScreen
import app.watch.tracking.WatchTracker

/**
 * Lets the user choose which services are shared with the watch and requests the matching permissions.
 * */
class Thv3PairingPermissionsFragment : PermissionsBaseFragment() {

    /**
     * Must be assigned before onViewCreated and before the save button is pressed, since both read
     * it to track events.
     */
    lateinit var thv3Tracker: WatchTracker

    /**
     * Must be assigned before onCreate, because onCreate passes it to the permissions helper; it
     * also shows the privacy policy and notification access dialogs.
     */
    lateinit var dialogComponent: DialogActions

    /**
     * Receives every error emitted by the shared view model while the view exists.
     */
    lateinit var errorRendererComponent: ErrorListener

    /**
     * Built in onCreate, saved in onSaveInstanceState and restored in onViewStateRestored, so it
     * must exist before either of those runs.
     */
    private lateinit var permissionsHelper: PermissionsHelper<Fragment>

    /**
     * Scoped to the activity, so the current device, pairing state and sources result are shared
     * with the other pairing screens; the permissions view model below belongs to this fragment
     * alone.
     */
    private val sharedViewModel: Thv3PairingSharedViewModel by activityViewModels()
    private val permissionsViewModel by viewModels<Thv3PermissionsViewModel>()

    /**
     * Read again on every access instead of being cached, so it reflects whatever device the
     * shared view model holds at that moment.
     */
    private val device: Thv3Device
        get() = sharedViewModel.requireCurrentDevice()

    /**
     * Lazy because getString needs an attached context; it is first read during composition or the
     * permission flow. READ_CONTACTS is listed under both CONTACT and NOTIFICATION, so denying it
     * unchecks both sources. MEDIA and REMINDER are built without a permission list.
     */
    private val serviceDescriptors: SnapshotStateMap<Thv3Source, ServiceDescriptor> by lazy {
        mutableStateMapOf(
            Thv3Source.CALENDAR to ServiceDescriptor(
                getString(R.string.Watch_SharableServices_Calendar_Label_title),
                getString(R.string.Watch_SharableServices_Calendar_Label_content),
                listOf(
                    Manifest.permission.READ_CALENDAR,
                    Manifest.permission.WRITE_CALENDAR
                )
            ),
            Thv3Source.CONTACT to ServiceDescriptor(
                getString(R.string.Watch_SharableServices_Contact_Label_title),
                getString(R.string.Watch_SharableServices_Contact_Label_content),
                listOf(Manifest.permission.READ_CONTACTS)
            ),
            Thv3Source.NOTIFICATION to ServiceDescriptor(
                getString(R.string.Watch_SharableServices_Notification_Label_title),
                getString(R.string.Watch_SharableServices_Notification_Label_content),
                listOfNotNull(
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.READ_CALL_LOG,
                    Manifest.permission.READ_CONTACTS,
                    Manifest.permission.ANSWER_PHONE_CALLS
                )
            ),
            Thv3Source.LOCATION to ServiceDescriptor(
                getString(R.string.Watch_SharableServices_Location_Label_title),
                getString(R.string.Watch_SharableServices_Location_Label_content),
                PermissionsHelper.getLocationPermissions()
            ),
            Thv3Source.MEDIA to ServiceDescriptor(
                getString(R.string.Watch_SharableServices_Media_Label_title),
                getString(R.string.Watch_SharableServices_Media_Label_content)
            ),
            Thv3Source.REMINDER to ServiceDescriptor(
                getString(R.string.Watch_SharableServices_Reminder_Label_title),
                getString(R.string.Watch_SharableServices_Reminder_Label_content)
            ),
        )
    }

    // Every source starts checked
    private val sourcesChecked: SnapshotStateMap<Thv3Source, Boolean> =
        mutableStateMapOf<Thv3Source, Boolean>().apply {
            // Every enum value gets an entry, which is why getValue is used on this map throughout
            // without a fallback.
            for (source in Thv3Source.values()) {
                put(source, true)
            }
        }

    /**
     * Shared body text for most explanations below; only the location entries use their own
     * message.
     */
    private val genericMessage by lazy { getString(R.string.watch_pairing_permission_popin_generic_message) }
    /**
     * Maps each permission to the title and message shown when it is explained. The background
     * location pair exists only on Android Q and later; below that the null is dropped by
     * listOfNotNull before toMap. Both location entries share the same title and message.
     */
    private val explanations by lazy {
        listOfNotNull(
            Manifest.permission.READ_CALENDAR to
                    PermissionsHelper.PermissionExplanation(
                        getString(R.string.watch_pairing_permission_calendar_title_read),
                        genericMessage
                    ),
            Manifest.permission.WRITE_CALENDAR to
                    PermissionsHelper.PermissionExplanation(
                        getString(R.string.watch_pairing_permission_calendar_title_write),
                        genericMessage
                    ),
            Manifest.permission.READ_PHONE_STATE to
                    PermissionsHelper.PermissionExplanation(
                        getString(R.string.watch_pairing_permission_title_phone_title),
                        genericMessage
                    ),
            Manifest.permission.READ_CALL_LOG to
                    PermissionsHelper.PermissionExplanation(
                        getString(R.string.watch_pairing_permission_title_call_title),
                        genericMessage
                    ),
            Manifest.permission.READ_CONTACTS to
                    PermissionsHelper.PermissionExplanation(
                        getString(R.string.watch_pairing_permission_title_contact_title),
                        genericMessage
                    ),
            Manifest.permission.ACCESS_FINE_LOCATION to
                    PermissionsHelper.PermissionExplanation(
                        getString(R.string.watch_pairing_permission_title_location_title_precise),
                        getString(R.string.watch_pairing_permission_popin_location)
                    ),
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) Manifest.permission.ACCESS_BACKGROUND_LOCATION to
                    PermissionsHelper.PermissionExplanation(
                        getString(R.string.watch_pairing_permission_title_location_title_precise),
                        getString(R.string.watch_pairing_permission_popin_location)
                    )
            else null,
            Manifest.permission.ANSWER_PHONE_CALLS to
                    PermissionsHelper.PermissionExplanation(
                        getString(R.string.watch_pairing_permission_title_call_title),
                        genericMessage
                    ),
        ).toMap()
    }

    // Add extra notification permissions needed to be granted by user settings not from permissions dialog
    private val notificationSettingsLauncher =
        registerForActivityResult(
            ActivityResultContracts
                .StartActivityForResult(),
            ::save
        )

    /**
     * Both flags start false and live only in the fragment instance; neither is written to the
     * outState bundle, so they reset when the fragment is recreated.
     */
    private var servicesSubmitted = false // flag set by onPermissionSet()
    private var shareWithLvSubmitted = false // flag set by onPermissionSet()

    /**
     * The helper is created here so it is ready before any view state is restored; onFinish runs
     * when a request round ends and onPermissionStatus runs once for each permission result.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppLogger.debug("${"savedInstanceState" to savedInstanceState}")
        permissionsHelper =
            PermissionsHelper(
                this,
                dialogComponent,
                false
            )
        permissionsHelper.setCallbacks(this::onFinish, this::onPermissionStatus)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // Disposes the composition together with the fragment's view lifecycle instead of the
        // window attachment.
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            // The two snapshot state maps are passed in directly, so changing an entry in them
            // from the callbacks or the permission results recomposes the screen.
            permissionsScreen(
                permissionsViewModel,
                serviceDescriptors,
                sourcesChecked,
                object : PermissionsCallbacks {
                    override fun onBackPressed() {
                        AppLogger.debug("onBackPressed")
                        findNavController().navigateUp()
                    }

                    override fun onNextButtonClicked() {
                        AppLogger.debug("onNextButtonClicked")
                        onSaveButtonClicked()
                    }

                    override fun onShareDataPrivacyChanged(checked: Boolean) {
                        permissionsViewModel.setShareDataPrivacy(checked)
                    }

                    override fun onReadPolicyButtonClicked() {
                        AppLogger.debug("onReadPolicyButtonClicked")

                        // The cancel-pairing option is hidden while the legal dialog is open and
                        // shown again by onDismiss.
                        sharedViewModel.displayCancelPairingOption(false)
                        // The two policy strings are joined with an empty separator, so the
                        // message is their plain concatenation.
                        dialogComponent.displayLegalInformation(
                            title = getString(R.string.privacy_policy_title),
                            message = listOf(
                                R.string.privacy_policy_content,
                                R.string.privacy_policy_content_2
                            )
                                .joinToString(String()) { getString(it) },
                            onDismiss = { sharedViewModel.displayCancelPairingOption(true) },
                        )
                    }

                    // Toggling only flips the checked flag; permissions are not requested until
                    // the next button is pressed.
                    override fun onServiceDescriptorClicked(thv3Source: Thv3Source) {
                        AppLogger.debug(
                            "onServiceDescriptorClicked \$${"thv3Source" to thv3Source}\n" +
                                    "${"serviceDescriptorsChecked" to sourcesChecked[thv3Source]}"
                        )
                        // Flip state
                        sourcesChecked[thv3Source] = !sourcesChecked.getValue(thv3Source)
                    }

                    override fun onUnpairRequested() {
                        AppLogger.debug("onUnpairRequested")
                        sharedViewModel.cancelPairing()
                    }
                }
            )
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The key must match the one read in onViewStateRestored, or the helper's state is lost on
        // recreation.
        outState.putSerializable(
            "#001",
            permissionsHelper.getState()
        )
        AppLogger.debug("${"outState" to outState}")
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // "N/A" is reported when the device has no infos map or the field is missing from it.
        thv3Tracker.trackPairingShareServices(
            serialNumber = device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
            firmwareVersion = device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        )

        AppLogger.debug("${"savedInstanceState" to savedInstanceState}")
        observeSharedViewModel()

        // Records that the pairing for this device is now at the share-services step.
        sharedViewModel.saveLastDeviceWithState(Thv3PairingState.STEP1_SHARE_SERVICE)
    }

    /**
     * On restoration the helper state is read back under "#001"; if the entry is missing or of
     * another type, the safe cast passes null to restoreState. The shared view model is asked to
     * connect again only on this restoration path.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)

        if (savedInstanceState != null) {
            val state = savedInstanceState.getSerializable("#001") as? PermissionsHelperState
            permissionsHelper.restoreState(state)
            sharedViewModel.connect()
        }
        AppLogger.debug("${"savedInstanceState" to savedInstanceState}")
    }

    private fun observeSharedViewModel() {
        // Bound to viewLifecycleOwner, so the observer goes away with the view and a new one is
        // added on each view creation.
        sharedViewModel.errors.observe(viewLifecycleOwner) {
            errorRendererComponent.onFailure(it)
        }

        permissionsViewModel.apply {
            // Permission state is reset each time the view is created, before the privacy observer
            // starts.
            resetPermissions()
            observeShareDataPrivacyChanges()
        }

        // remove previous observers before observing again
        sharedViewModel.sourcesResult.removeObservers(viewLifecycleOwner)
        // Any observers bound to this view lifecycle owner are cleared first. This observer stops
        // loading and navigates on every sources result event, regardless of the two submission
        // flags.
        sharedViewModel.sourcesResult.observeEvent(viewLifecycleOwner) { sentServices: Thv3SourcesMap ->
            AppLogger.debug("sentServices $sentServices")
            permissionsViewModel.setLoading(false)

            findNavController()
                .navigateSafeWith(Thv3PairingPermissionsFragmentDirections.actionToHealth())
        }
    }

    /**
     * Example: if only READ_CALENDAR and READ_CONTACTS are granted, CALENDAR is unchecked because
     * WRITE_CALENDAR is missing, NOTIFICATION is unchecked because it needs more than contacts,
     * and CONTACT stays checked. The filter runs over every descriptor, including ones the user
     * had already unchecked.
     */
    private fun onFinish(grantedPermissions: List<String>) {
        AppLogger.debug("onFinish ${"grantedPermissions" to grantedPermissions.joinToString()}")

        // Update descriptors checked states, unchecking those that have at least one permission not granted.
        val deniedServiceDescriptors =
            serviceDescriptors.filter { (_, descriptor) ->
                !grantedPermissions.containsAll(descriptor.permissions)
            }
        deniedServiceDescriptors.forEach { (source, _) ->
            sourcesChecked[source] = false
        }

        // Waits until device infos are loaded; LiveData hands the current value to a new observer,
        // so if infos are already loaded the branch runs at once. Removing the observers makes it
        // run only once per finish.
        sharedViewModel.infosLoaded.observe(viewLifecycleOwner) {
            if (it) {
                sharedViewModel.infosLoaded.removeObservers(viewLifecycleOwner)
                // Notification still checked after the permission results means notification
                // listener access must be checked before saving.
                if (sourcesChecked.getValue(Thv3Source.NOTIFICATION)) {
                    checkExtraNotificationPermissions()
                } else {
                    save()
                }
            }
        }
    }

    /**
     * A denied permission unchecks every service that needs it.
     * */
    private fun onPermissionStatus(
        permission: String,
        status: PermissionsHelper.PermissionStatus
    ) {
        AppLogger.debug("onPermissionStatus ${"permission" to permission}: ${"status" to status}")
        // Only DENIED has an effect; any other status leaves the checked map unchanged.
        when (status) {
            PermissionsHelper.PermissionStatus.DENIED -> {
                // Retrieve the descriptors related to this permission and uncheck them
                val deniedServiceDescriptors =
                    serviceDescriptors.filter { (_, descriptor) -> permission in descriptor.permissions }
                deniedServiceDescriptors.forEach { (source, _) ->
                    sourcesChecked[source] = false
                }

            }

            else -> Unit
        }
    }


    /**
     * The save event is tracked before the permission request starts; saving itself happens later,
     * through onFinish.
     */
    private fun onSaveButtonClicked() {
        thv3Tracker.trackSavePreferences(
            serialNumber = device.infos?.get(Thv3InfoField.SERIAL_NUMBER) ?: "N/A",
            firmwareVersion = device.infos?.get(Thv3InfoField.FIRMWARE_VERSION) ?: "N/A"
        )
        requestPermissions()
    }

    /**
     * A null argument leaves that flag unchanged. Example: onPermissionSet(servicesSubmitted =
     * true) while shareWithLvSubmitted is still false only logs; a later call with
     * shareWithLvSubmitted = true makes both true and navigates.
     */
    private fun onPermissionSet(servicesSubmitted: Boolean? = null, shareWithLvSubmitted: Boolean? = null) {
        if (servicesSubmitted != null) this.servicesSubmitted = servicesSubmitted
        if (shareWithLvSubmitted != null) this.shareWithLvSubmitted = shareWithLvSubmitted
        AppLogger.debugWithTag(
            "Thv3PairingPermissionsFragment",
            "onPermissionSet ${this.servicesSubmitted} ${this.shareWithLvSubmitted}"
        )

        // Fire navigation event only if both flags are set to true
        if (this.servicesSubmitted && this.shareWithLvSubmitted) {
            findNavController().navigateSafeWith(Thv3PairingPermissionsFragmentDirections.actionToHealth())
        }
    }

    /**
     * The ActivityResult parameter lets this method serve as the settings launcher callback; the
     * result itself is not read, and grant status is checked again through the context instead.
     */
    private fun save(result: ActivityResult? = null) {
        val ctx = requireContext().applicationContext

        // When the notification service is checked but notification listener access is not granted,
        // nothing is sent and neither submission flag changes, so onPermissionSet cannot navigate
        // from this call.
        if (!sourcesChecked.getValue(Thv3Source.NOTIFICATION) || ctx.isNotificationListeningGranted()) {
            // The map is built from the checked flags at the moment of the call, after the
            // permission results have unchecked any denied services.
            sharedViewModel.sendServices(
                Thv3SourcesMap(
                    calendar = sourcesChecked.getValue(Thv3Source.CALENDAR),
                    contact = sourcesChecked.getValue(Thv3Source.CONTACT),
                    notification = sourcesChecked.getValue(Thv3Source.NOTIFICATION),
                    location = sourcesChecked.getValue(Thv3Source.LOCATION),
                    media = sourcesChecked.getValue(Thv3Source.MEDIA),
                    reminder = sourcesChecked.getValue(Thv3Source.REMINDER)
                )
            )
            // Mark services as submitted once they were sent
            sharedViewModel.sourcesResult.observeEvent(viewLifecycleOwner) { sentServices: Thv3SourcesMap ->
                AppLogger.debug("sentServices $sentServices")
                // A new observer is added on each call to save, alongside the one registered in
                // observeSharedViewModel.
                onPermissionSet(servicesSubmitted = true)
            }

            // The privacy choice is reapplied and then collected in the view lifecycle scope, so
            // collection ends when the view is destroyed; a null emission counts as false.
            permissionsViewModel.reapplyShareDataPrivacy()
            viewLifecycleOwner.lifecycleScope.launch {
                permissionsViewModel.shareDataPrivacyFlowL.collect { onPermissionSet(shareWithLvSubmitted = it ?: false) }
            }
        }
    }

    private fun checkExtraNotificationPermissions() {
        val ctx = requireContext().applicationContext
        // When access is missing, the user is sent to the notification listener settings, and on
        // return the launcher calls save, which checks the grant again.
        if (!ctx.isNotificationListeningGranted()) { // Access not granted, display dialog and pass to settings
            // A failure while showing the dialog is only logged; in that case nothing is saved
            // from this call.
            try {
                dialogComponent.displayInfoDialogSingleChoice(
                    title = "",
                    message =
                    getString(R.string.watch_permission_notif_request_explanation),
                    buttonText = getString(R.string.cta_ok),
                    onAction = {
                        notificationSettingsLauncher.launch(
                            Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS)
                        )
                    }
                )
            } catch (e: Exception) {
                AppLogger.warn("checkExtraNotificationPermissions failed ${e}")
            }
        } else { // Already granted: save right away
            // Same as calling save with no argument; the sources are sent right away.
            save(null)
        }
    }

    /**
     * Requests the permissions of every checked service.
     * */
    private fun requestPermissions() {
        // Retrieve all permissions associated with the checked service descriptors
        val permissions = serviceDescriptors
            .filter { (source, _) -> sourcesChecked.getValue(source) }
            .map { (_, serviceDescriptor) -> serviceDescriptor.permissions }
            .flatten()
        // The list is not de-duplicated, so READ_CONTACTS appears twice when CONTACT and
        // NOTIFICATION are both checked. On Q and later, background location is passed as a
        // permission not to retry.
        permissionsHelper.checkPermissions(
            permissions = permissions,
            explanations = explanations,
            doNotRetryPermissions =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
                listOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
            else listOf()
        )
    }

    companion object
}
