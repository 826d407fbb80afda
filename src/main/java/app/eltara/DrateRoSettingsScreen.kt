/*
 * Builds a device settings screen that shows the device's name, firmware version, serial number
 * and auto-shutdown setting, and offers unlink and factory-reset actions behind a confirmation
 * bottom sheet. DrateRoSettingsScreen collects the view model's flows and starts the one-off
 * loads. It owns a nested NavHost whose start route draws the settings list and whose other routes
 * open the name dialog, the auto-shutdown screen and the update screen. Each row gets its text and
 * click callback as a SettingsOption and is drawn by stateless private composables. A single
 * onBack lambda, also bound to the system back button, is shared by every route.
 */
package app.eltara

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.dialog
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import com.galtaren.android.R
import com.galtaren.android.arch.domain.extension.toJson
import com.galtaren.android.myhome.MyHomeActivity
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import com.galtaren.android.fendatro.details.settings.viewmodel.JalmeRelAction
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.data.fendatro.model.DrateRoOta
import app.destinations.HttpAuthVersionUtils
import app.extensions.findAppCompatActivity
import app.navigation.animatedComposable
import app.style.card.ComposeGenericCardItem
import app.style.card.ComposeNotificationBanner
import app.style.card.SharedNotificationBanner
import app.style.card.RightValueContent
import app.style.card.GenericModalBottomSheetContentWithComposable
import app.style.card.outlineButton
import logging.AppLogger
import app.swipe.resolve
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.res.painterResource
import changename.showDialogContent
import cytavan.showUpdateScreen
import app.swipe.AppFonts
import app.swipe.Colors
import ui.state.ViewState
import kotlinx.coroutines.flow.filter

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DrateRoSettingsScreen(
	model: DrateRoSettingsViewModel = viewModel(),
	navController: NavController,
	controller: NavHostController = rememberNavController(),
	onNameOptionUnavailableClicked: () -> Unit
) {
	// Retrieve all possible states exposed by the view model
	val device = requireNotNull(model.speakerState.speakerDeviceFlow.collectAsState().value)
	// The State holder is kept as well as its delegated value, because the name dialog receives
	// statusState itself rather than a snapshot of the status.
	val statusState = model.speakerState.connectionStatusFlow.collectAsState()
	val status by statusState
	// Recomputed on every recomposition from the device's current auto-shutdown setting and
	// resolved to text against the context further down.
	val autoShutdown = model.getAutoShutdownLabel(device.getAutoShutdownSetting())

	val nameUpdateState by model.nameUpdatableState.collectAsState(initial = null)
	// Navigate to the name screen when the name can be updated, otherwise notify the caller
	LaunchedEffect(key1 = nameUpdateState) {
		// Starts as null from collectAsState, so nothing happens until the flow emits. False
		// navigates to the name dialog and true calls the caller's callback. Because the effect is
		// keyed on the value, emitting the same value twice in a row does not fire it again.
		when (nameUpdateState) {
			false -> controller.navigate(SettingsDestination.SETTINGS_NAME.navDestination)
			true -> onNameOptionUnavailableClicked.invoke()
			else -> {}
		}
	}

	// Load the settings and retrieve the last OTA
	val context = LocalContext.current
	// The constant key runs this once each time the screen enters composition; recompositions do
	// not reload the setting or query the OTA feed again.
	LaunchedEffect(key1 = true) {
		model.readAutoShutdownSetting()
		model.retrieveLastOtaVersion(
			context.getString(R.string.hz_ota_feed_url),
			HttpAuthVersionUtils.basicAuthHeader(context.getString(R.string.hz_ota_feed_credentials))
		)
	}

	// Manage factory reset event
	val factoryResetEvent = model.factoryResetEvent.collectAsState().value
	if (factoryResetEvent != null) {
		// Runs once for each non-null factory reset event. It opens the home
		// screen, then finishes the hosting activity if one is found.
		LaunchedEffect(factoryResetEvent) {
			ContextCompat.startActivity(
				context,
				MyHomeActivity.createIntent(context),
				null
			)
			context.findAppCompatActivity()?.finish()
		}
	}

	// Loading related state and event
	var loadingFlag = model.operationStateFlow.collectAsState().value is ViewState.Loading

	// Check if there is an available OTA update
	val otaState by model.otaState.collectAsState()
	// remember { false } yields a plain Boolean, so this local restarts at false on every
	// recomposition and is set to true only by the check below. With no OTA loaded yet, or a
	// firmware of "N/A", the update badge stays off.
	var availableOtaWrapper = remember { false }
	val lastOta = otaState
	if (lastOta != null && device.firmwareVersion != "N/A") {
		// The device firmware is passed first and the feed version second, and the result is taken
		// as is to decide whether the badge shows.
		val availableUpdate: Boolean = HttpAuthVersionUtils.isVersionBelow(
			device.firmwareVersion, lastOta.fwVersion
		)
		if (availableUpdate) availableOtaWrapper = true
	}

	// Null until the first banner event arrives, so the content shows no banner at first.
	val flag by model.speakerState.bannerEvents.collectAsState(initial = null)
	val sheetState = rememberModalBottomSheetState(ModalBottomSheetValue.Hidden)
	val scope = rememberCoroutineScope()

	// The nested controller is popped first, so back from a sub-route returns to the settings
	// list. Only when it reports that nothing was popped does the outer navController pop.
	val onBack: () -> Unit = {
		if (!controller.popBackStack()) navController.popBackStack()
	}
	// Sends the system back press through the same onBack as the toolbar arrow, so both behave the
	// same on every nested route.
	BackHandler(onBack = onBack)

	// Generate our content
	NavHost(
		navController = controller,
		startDestination = SettingsDestination.SETTINGS.navDestination
	) {
		// Standard entry point for this section
		animatedComposable(
			SettingsDestination.SETTINGS.navDestination,
			exitTransition = null
		) {
			// Every value here is read from state collected above, so a new device, status, OTA or
			// sheet action recomposes the list. The serial row is given NoOpAction and is also
			// drawn without a click handler.
			DrateRoSettingsContent(
				isLoading = loadingFlag,
				isConnected = status?.isConnected == true,
				onBack = onBack,
				bottomSheetState = sheetState,
				action = model.bottomSheetState.collectAsState().value,
				flag = flag,
				name = SettingsOption(
					rightText = device.name,
					onOptionClicked = ViewModelResetAction(model)
				),
				update = SettingsOption(
					rightText = device.firmwareVersion,
					onOptionClicked = {
						navigateToP15SettingsUpdate(
							controller,
							SettingsDestination.SETTINGS_UPDATE,
							device.requireSerialNumber(),
							otaState
						)
					}
				),
				hasUpdate = availableOtaWrapper,
				serial = SettingsOption(rightText = device.serialNumber, onOptionClicked = NoOpAction),
				autoShutdown = SettingsOption(
					rightText = autoShutdown.resolve(context),
					onOptionClicked = {
						navigateToP15SettingsAutoShutdown(
							controller,
							SettingsDestination.SETTINGS_AUTO_SHUTDOWN,
							device.requireSerialNumber()
						)
					}
				),
				onUnlink = ViewModelAlternativeAction(model, scope, sheetState),
				onFactoryReset = ViewModelThirdAction(model, scope, sheetState)
			)
		}

		// SETTINGS_NAME
		dialog(
			route = SettingsDestination.SETTINGS_NAME.navDestination,
			dialogProperties = DialogProperties(usePlatformDefaultWidth = false)
		) {
			// requireName is called while the dialog route composes, and the status State holder
			// is passed on unread.
			showDialogContent(
				drateRoName = device.requireName(),
				actions = SpeakerNameSaveCallback(model, onBack, statusState)
			)
		}

		// SETTINGS_AUTO_SHUTDOWN
		animatedComposable(
			SettingsDestination.SETTINGS_AUTO_SHUTDOWN.navDestination,
			arguments = listOf(navArgument("serialNumber") { type = NavType.StringType }),
			exitTransition = null
		) {
			// Back from the auto-shutdown screen goes through the shared onBack, so it pops the
			// nested stack back to the settings list.
			autoShutdownScreen(drateRoSettingsAutoShutdownScreenActions = object : AutoShutdownActions {
				override fun onBackPressed() = onBack()
			})
		}

		// SETTINGS_UPDATE
		animatedComposable(SettingsDestination.SETTINGS_UPDATE.navDestination) {
			// The update screen gets the same shared back behaviour, wrapped in BackClickAction.
			showUpdateScreen(drateRoUpdateScreenActions = BackClickAction(onBack))
		}
	}
}

/**
 * Draws the confirmation body used in the bottom sheet: an outlined confirm button with an
 * underlined, debounced cancel text below it. The button labels default to the reset and cancel
 * strings unless the caller passes others.
 */
@Composable
private fun DrateRoSettingsBottomSheet(
	title: String,
	message: String,
	confirmText: String = stringResource(R.string.reset_cta),
	cancelText: String = stringResource(R.string.cancel_cta),
	onConfirmClick: () -> Unit,
	onCancelClick: () -> Unit
) {
	GenericModalBottomSheetContentWithComposable(
		title = title,
		subtitle = message,
		onClose = null,
		content = {
			Column(
				modifier = Modifier
					.fillMaxWidth()
					.padding(
						start = 32.dp,
						end = 32.dp,
						top = 16.dp,
						bottom = 0.dp
					),
				horizontalAlignment = Alignment.CenterHorizontally
			) {
				outlineButton(
					text = confirmText,
					onClick = onConfirmClick
				)
				Text(
					modifier = Modifier
						.padding(top = 16.dp)
						.debounceClickable(onClick = onCancelClick),
					text = cancelText,
					textDecoration = TextDecoration.Underline,
					style = AppFonts.Subtitle.style.copy(
						color = Colors.white
					)
				)
			}
		},
		backgroundColor = Colors.onPrimary
	)
}

/**
 * Stateless body of the settings list. It wraps a Scaffold in a ModalBottomSheetLayout whose sheet
 * content depends on the pending JalmeRelAction, and it shows an optional notification banner
 * above the options and the footer actions.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun DrateRoSettingsContent(
	isLoading: Boolean,
	isConnected: Boolean,
	onBack: () -> Unit,
	bottomSheetState: ModalBottomSheetState = rememberModalBottomSheetState(
		initialValue = ModalBottomSheetValue.Hidden
	),
	action: JalmeRelAction?,
	flag: SharedNotificationBanner?,
	name: SettingsOption,
	update: SettingsOption,
	hasUpdate: Boolean,
	serial: SettingsOption,
	autoShutdown: SettingsOption,
	onUnlink: () -> Unit,
	onFactoryReset: () -> Unit
) {
	// Whether the flag banner is shown, reset whenever the flag changes
	val isAvailable = rememberSaveable(flag) {
		// Stored in a saveable MutableState so it survives configuration changes, but the flag key
		// recreates it whenever a different flag arrives.
		mutableStateOf(flag != null)
	}

	// Close the pending action once the sheet is hidden
	val currentAction by rememberUpdatedState(action)
	// rememberUpdatedState lets this single long-running collector call onCloseEvent on whatever
	// action is current when the sheet hides, not the one captured at launch. snapshotFlow emits
	// the sheet's starting value too, so an action that is already pending while the sheet starts
	// Hidden is closed at once.
	LaunchedEffect(bottomSheetState) {
		snapshotFlow { bottomSheetState.currentValue }
			.filter { it == ModalBottomSheetValue.Hidden }
			.collect {
				when (val pending = currentAction) {
					is JalmeRelAction.FactoryReset -> pending.onCloseEvent()
					is JalmeRelAction.UnlinkSpeaker -> pending.onCloseEvent()
					null -> {}
				}
			}
	}

	// The 1 dp minimum height keeps the sheet content from measuring zero height when no action is
	// pending.
	ModalBottomSheetLayout(
		sheetContent = {
			Box(
				modifier = Modifier.defaultMinSize(minHeight = 1.dp)
			) {
				// Both action types use the same confirm and cancel wiring, onResetButtonClicked
				// and onCloseEvent, and differ only in title and message.
				when (action) {
					is JalmeRelAction.FactoryReset -> {
						DrateRoSettingsBottomSheet(
							title = stringResource(R.string.cta_remove_factory_reset),
							message = stringResource(R.string.speaker_reset_factory_alert),
							onConfirmClick = action.onResetButtonClicked,
							onCancelClick = action.onCloseEvent
						)
					}

					is JalmeRelAction.UnlinkSpeaker -> {
						DrateRoSettingsBottomSheet(
							title = stringResource(R.string.cta_remove_speaker),
							message = stringResource(R.string.speaker_remove_from_app_alert),
							onConfirmClick = action.onResetButtonClicked,
							onCancelClick = action.onCloseEvent
						)
					}

					null -> {}
				}
			}
		},
		sheetState = bottomSheetState,
		sheetBackgroundColor = Color.Transparent
	) {
		Scaffold(
			topBar = {
				TopAppBar(
					title = {},
					navigationIcon = {
						IconButton(onClick = onBack) {
							Icon(Icons.Filled.ArrowBack, contentDescription = null)
						}
					}
				)
			}
		) { paddingValues ->
			Column(
				modifier = Modifier.padding(paddingValues)
			) {
				// Both checks are needed. The flag may be null, and isAvailable may have been set
				// false while the flag stays the same. The MutableState itself is handed to the
				// banner.
				if (isAvailable.value && flag != null) {
					ComposeNotificationBanner(
						bannerIcon = painterResource(flag.bannerIcon),
						bannerTitle = flag.bannerTitle.resolve(LocalContext.current),
						isVisible = isAvailable
					)
				}
				// Connection state decides whether the rows show arrows and whether the name row
				// reacts to clicks.
				DrateRoSettingsOptions(
					hasRightValue = isConnected,
					name = name,
					update = update,
					hasUpdate = hasUpdate,
					serial = serial,
					autoShutdown = autoShutdown
				)
				// Unlink is always offered; factory reset only while connected.
				DrateRoSettingsFooter(
					showFactoryReset = isConnected,
					onUnlink = onUnlink,
					onFactoryReset = onFactoryReset
				)
				// The spinner is added as the last item in the column, under the footer, not laid
				// over the content.
				if (isLoading) {
					CircularProgressIndicator()
				}
			}
		}
	}
}

@Composable
private fun DrateRoSettingsFooter(
	showFactoryReset: Boolean,
	onUnlink: () -> Unit,
	onFactoryReset: () -> Unit,
	modifier: Modifier = Modifier
) {
	// CTA section
	Column(
		modifier = modifier,
		horizontalAlignment = Alignment.CenterHorizontally
	) {
		// Debounced so that repeated taps do not fire the unlink action several times in a row.
		Text(
			modifier = Modifier.debounceClickable(onClick = onUnlink),
			text = stringResource(R.string.cta_remove_speaker),
			style = AppFonts.Cta.style.copy(
				color = Colors.white
			)
		)

		if (showFactoryReset) {
			Text(
				modifier = Modifier
					.padding(top = 28.dp)
					.debounceClickable(onClick = onFactoryReset),
				text = stringResource(R.string.cta_remove_factory_reset),
				style = AppFonts.Cta.style.copy(
					color = Colors.white
				)
			)
		}
		// The bottom padding on an empty Spacer makes it 64 dp tall, leaving room below the last
		// action.
		Spacer(modifier = Modifier.padding(bottom = 64.dp))
	}
}

@Composable
private fun DrateRoSettingsOptions(
	hasRightValue: Boolean,
	name: SettingsOption,
	update: SettingsOption,
	hasUpdate: Boolean,
	serial: SettingsOption,
	autoShutdown: SettingsOption
) {

	// Generate content
	Column(
		modifier = Modifier
			.padding(horizontal = 16.dp)
			.fillMaxWidth(),
		horizontalAlignment = Alignment.Start
	) {

		// Clicks are ignored while disconnected, and the arrow hides too, so the row looks inert.
		ComposeGenericCardItem(
			title = stringResource(R.string.settings_name_cta),
			rightValue = RightValueContent(
				value = name.rightText,
				enabled = true
			),
			onClick = {
				if (hasRightValue) name.onOptionClicked()
			},
			hasArrow = hasRightValue
		)

		// Shows the subtitle "1" only when hasUpdate is true. Unlike the name row, the click is
		// not gated on the connection, only the arrow is.
		ComposeGenericCardItem(
			modifier = Modifier.padding(top = 8.dp),
			title = stringResource(R.string.settings_system_update),
			subtitle = if (hasUpdate) "1" else null,
			rightValue = RightValueContent(
				value = update.rightText,
				enabled = true
			),
			onClick = {
				update.onOptionClicked()
			},
			hasArrow = hasRightValue
		)

		// No onClick and a disabled right value, so the serial number is display-only.
		ComposeGenericCardItem(
			modifier = Modifier.padding(top = 8.dp),
			title = stringResource(R.string.settings_serial_number),
			rightValue = RightValueContent(
				value = serial.rightText,
				enabled = false
			)
		)

		// The click always runs; only the arrow depends on the connection.
		ComposeGenericCardItem(
			modifier = Modifier.padding(top = 8.dp),
			title = stringResource(R.string.settings_auto_shutdown),
			rightValue = RightValueContent(
				value = autoShutdown.rightText,
				enabled = true
			),
			onClick = { autoShutdown.onOptionClicked() },
			hasArrow = hasRightValue
		)
	}
}

/**
 * Fills the route template for the auto-shutdown screen. With a template such as
 * "x/{serialNumber}" and serial "S1", the route becomes "x/S1". If the placeholder is absent, the
 * route is left unchanged.
 */
internal fun navigateToP15SettingsAutoShutdown(
	controller: NavHostController,
	destination: SettingsDestination,
	serialNumber: String
) {
	val newDestination = destination.navDestination.replace("{serialNumber}", serialNumber)
	AppLogger.log("navigateToP15SettingsAutoShutdown: ${"newDestination" to newDestination}")
	controller.navigate(newDestination)
}

/**
 * Fills both placeholders in order: the serial first, then the OTA as JSON. A null OTA turns
 * "{lastRetrievedOta}" into an empty segment, so for a template
 * "u/{serialNumber}/{lastRetrievedOta}" and serial "S1" the route becomes "u/S1/".
 */
internal fun navigateToP15SettingsUpdate(
	controller: NavHostController,
	destination: SettingsDestination,
	serialNumber: String,
	lastRetrievedOta: DrateRoOta?
) {
	val destinationWithSerial = destination.navDestination.replace("{serialNumber}", serialNumber)
	// The JSON text is inserted exactly as toJson returns it, with no encoding applied here.
	val newDestination = destinationWithSerial.replace(
		"{lastRetrievedOta}",
		lastRetrievedOta?.toJson() ?: ""
	)
	// Logs the full route, including the serial number and any OTA JSON, before navigating.
	AppLogger.log("navigateToP15SettingsUpdate: ${"newDestination" to newDestination}")
	controller.navigate(newDestination)
}
