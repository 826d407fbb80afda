/*
 * Builds the security settings screen. The entry composable collects passcode and loading state
 * from the view model, starts a passcode sync, and passes both to a content composable. That
 * content owns one stored AccessCodeEvent and a hidden modal bottom sheet. openSheet stores the
 * event, runs its action and shows the sheet, while closeSheet and a visibility watcher send every
 * hide through CloseSheetCoroutine. The sheet body chooses an enable or disable layout from the
 * stored event, and only the disable layout's button requests onPermissionToggled(false).
 */
package com.galtaren.android.settings

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Scaffold
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.style.card.loaderLvSmall
import app.style.card.outlineButton
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.style.extension.debounceClickable
import com.galtaren.android.thv3.security.Thv3SecurityViewModel
import com.galtaren.data.thv3.model.Thv3Device
import com.galtaren.data.thv3.model.Thv3PasscodeState
import event.Event
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import sku.resource.configuratorSkuResId

// =====================================================================
// ---- Modals et bottomsheet ----
// =====================================================================
@Composable
fun ComposePassCodeModalBottomSheet(
    thv3Device: Thv3Device,
    title: String,
    subtitle: String? = null,
    @DrawableRes image: Int = thv3Device.configuratorSkuResId,
    switchOn: Boolean,
    onClose: (() -> Unit)?,
    onButtonClick: (() -> Unit)? = NoOpAction,
) {
    val shape = RoundedCornerShape(25.dp)
    Surface(
        shape = shape,
        color = Colors.secondary,
    ) {
        // The close image appears only when onClose is non-null, aligned to the end of a
        // full-width row, with a debounced click.
        onClose?.let {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End,
            ) {
                Image(
                    painter = painterResource(id = R.drawable.btn_close),
                    contentDescription = stringResource(id = R.string.back_cta),
                    modifier = Modifier
                        .padding(top = 10.dp, end = 10.dp)
                        .debounceClickable(onClick = it),
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .padding(30.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                modifier = Modifier.padding(top = 26.dp),
                text = title,
                textAlign = TextAlign.Center,
                style = AppFonts.Title.regular,
            )
            Spacer(modifier = Modifier.height(height = 32.dp))
            Image(
                painter = painterResource(id = image),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.height(height = 32.dp))
            // With no subtitle the whole button area is skipped, so onButtonClick cannot be
            // reached from this layout.
            subtitle?.let {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(height = 56.dp)
                        .padding(horizontal = 40.dp),
                    contentAlignment = Alignment.Center,
                ) {
                    outlineButton(
                        modifier = Modifier.matchParentSize(),
                        text = it,
                        style = AppFonts.Button.regular,
                        onClick = OptionalAction(onButtonClick),
                        enabled = switchOn,
                    )
                    // When switchOn is false, the button is disabled and a small loader is drawn
                    // over it in the same centered box.
                    if (!switchOn) {
                        loaderLvSmall()
                    }
                }
            }
        }
    }
}

/**
 * Picks the layout from the stored event; for null nothing is drawn, which is what the sheet shows
 * after CloseSheetCoroutine clears the event.
 */
@Composable
private fun SecurityBottomSheet(
    sheetEvent: AccessCodeEvent?,
    thv3Device: Thv3Device,
    thv3SecurityScreenActions: PermissionActions,
    onDismiss: () -> Unit,
) {
    // Keyed on sheetEvent, so each new event resets it to true and the disable button starts
    // enabled.
    val switchOn = remember(sheetEvent) { mutableStateOf(true) }
    when (sheetEvent) {
        is AccessCodeEvent.EnableAccessCode -> {
            // Passes no subtitle, so only the title, image and close icon show, and switchOn has
            // no visible effect here.
            ComposePassCodeModalBottomSheet(
                thv3Device = thv3Device,
                title = stringResource(id = R.string.watch_settings_security_popin_message),
                image = R.drawable.thv3_watch_create_passcode,
                switchOn = true,
                onClose = onDismiss,
                onButtonClick = NoOpAction2,
            )
        }

        is AccessCodeEvent.DisableAccessCode -> {
            // A click sets switchOn to false, which disables the button and shows the loader until
            // a new event resets it, then requests onPermissionToggled(false).
            ComposePassCodeModalBottomSheet(
                thv3Device = thv3Device,
                title = stringResource(id = R.string.watch_settings_security_popin_deactivate_message),
                subtitle = stringResource(id = R.string.watch_securitysettings_passcode_deactivate_title),
                image = R.drawable.thv3_watch_reset_passcode,
                switchOn = switchOn.value,
                onClose = onDismiss,
                onButtonClick = {
                    switchOn.value = false
                    thv3SecurityScreenActions.onPermissionToggled(false)
                },
            )
        }

        else -> Unit
    }
}

// =====================================================================
// ---- Affichage de l'écran ----
// =====================================================================
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun Thv3SettingsSecurityContent(
    thv3Device: Thv3Device,
    passcode: Event<Thv3PasscodeState>?,
    switchOn: Boolean,
    thv3SecurityScreenActions: PermissionActions,
) {
    val scope = rememberCoroutineScope()
    // Holds the event the sheet shows, where null means no content; the sheet body,
    // confirmValueChange and CloseSheetCoroutine all read it.
    val thv3SettingsSecurityScreenBottomSheetEvent = remember { mutableStateOf<AccessCodeEvent?>(null) }

    // Skips the half-expanded stop, so the sheet moves only between hidden and expanded.
    // confirmValueChange always returns true, so no change is refused, but while an event is
    // stored each proposed change also calls onOpenSettings.
    val modalSheetState = rememberModalBottomSheetState(
        ModalBottomSheetValue.Hidden,
        confirmValueChange = {
            if (!isBottomSheetEmpty(thv3SettingsSecurityScreenBottomSheetEvent.value)) {
                thv3SecurityScreenActions.onOpenSettings()
            }
            true
        },
        skipHalfExpanded = true,
    )
    // The event is stored before show so the sheet has content to expand with. The action runs at
    // once, so enabling calls onPermissionToggled(true) as the sheet opens rather than on a button
    // press.
    val openSheet: (AccessCodeEvent, () -> Unit) -> Unit = { screen, unit ->
        thv3SettingsSecurityScreenBottomSheetEvent.value = screen
        unit()
        scope.launch {
            OpenSheetCoroutine(modalSheetState).run()
        }
    }
    // A close tap runs this, and the resulting hide runs it again through the watcher with the
    // event already null, so onSkip fires once. A swipe dismissal reaches it only through the
    // watcher with the event still set, so onSkip still runs.
    val closeSheet: () -> Unit = {
        scope.launch {
            CloseSheetCoroutine(
                thv3SecurityScreenActions,
                modalSheetState,
                thv3SettingsSecurityScreenBottomSheetEvent,
            ).run()
        }
    }

    // Runs the close logic whenever the sheet becomes hidden
    LaunchedEffect(modalSheetState) {
        // snapshotFlow emits the current visibility first, so at start closeSheet runs once with a
        // hidden sheet and a null event, which only calls hide.
        snapshotFlow { modalSheetState.isVisible }
            .onEach { }
            .collect(SheetVisibilityCollector(closeSheet))
    }

    ModalBottomSheetLayout(
        sheetContent = {
            SecurityBottomSheet(
                sheetEvent = thv3SettingsSecurityScreenBottomSheetEvent.value,
                thv3Device = thv3Device,
                thv3SecurityScreenActions = thv3SecurityScreenActions,
                onDismiss = DismissSheetAction(closeSheet),
            )
        },
        sheetState = modalSheetState,
        sheetBackgroundColor = Color.Transparent,
    ) {
        Scaffold(
            topBar = {
                SecurityLabelContent(thv3SecurityScreenActions).composeSecurityLabel()
            },
        ) { padding ->
            SecurityScaffoldContent(
                pendingFlag = switchOn,
                passcodeEvent = passcode,
                actions = thv3SecurityScreenActions,
                onToggle = openSheet,
            ).composeScaffoldContent(padding)
        }
    }
}

/**
 * A sheet counts as empty when no event is stored.
 */
private fun isBottomSheetEmpty(currentBottomSheet: AccessCodeEvent?): Boolean = currentBottomSheet == null

@Composable
fun Thv3SettingsSecurityScreen(
    thv3Device: Thv3Device,
    thv3SecurityViewModel: Thv3SecurityViewModel = hiltViewModel(),
    securityScreenActions: PermissionActions,
) {
    // Both flows are collected as Compose state, so each new value recomposes the content below.
    val passcodeState = thv3SecurityViewModel.passcodeState.collectAsState()
    val passcodeLoading = thv3SecurityViewModel.passcodeLoading.collectAsState()

    // On force un synchronize au démarrage de l'écran, pour 1ere mise à jour
    LaunchedEffect(true) {
        // Keyed on a constant, so the sync starts once when the screen enters composition and is
        // not repeated on recomposition.
        thv3SecurityViewModel.syncPasscode(bleAddress = thv3Device.bleAddress)
    }

    // The loading flag is passed as switchOn and then as pendingFlag, so while loading the
    // scaffold draws its loader overlay.
    Thv3SettingsSecurityContent(
        thv3Device = thv3Device,
        passcode = passcodeState.value,
        switchOn = passcodeLoading.value,
        thv3SecurityScreenActions = securityScreenActions,
    )
}
