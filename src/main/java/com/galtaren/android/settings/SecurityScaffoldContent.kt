/*
 * Draws the security settings body: a title, a passcode switch card and a privacy permissions
 * card, with a loader overlay on top while pendingFlag is true. The switch's checked state lives
 * in a remembered flag that follows the passcode state on each recomposition, and a keyed effect
 * reacts to cancel states. A switch click goes through PasscodeToggleHandler to onToggle, which
 * leaves the flag unchanged. The switch therefore moves only when an ACTIVATED or DEACTIVATED
 * state arrives.
 */
package com.galtaren.android.settings

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.loaderLvSmall
import app.style.card.ComposeTitleSection
import app.style.card.overlay
import app.swipe.AppFonts
import app.swipe.Colors
import app.swipe.Spacing
import com.galtaren.android.R
import com.galtaren.data.thv3.model.Thv3PasscodeState
import event.Event

/**
 * pendingFlag drives only the loader overlay; onToggle receives the event to show and an action to
 * run with it.
 */
internal class SecurityScaffoldContent(
    private val pendingFlag: Boolean,
    private val passcodeEvent: Event<Thv3PasscodeState>?,
    private val actions: PermissionActions,
    private val onToggle: (AccessCodeEvent, () -> Unit) -> Unit,
) {
    @Composable
    @Suppress("LongMethod")
    fun composeScaffoldContent(padding: PaddingValues) {
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxSize()
                .padding(padding)
                .padding(top = Spacing.spacing),
        ) {
            Column(
                modifier = Modifier
                    .padding(start = 16.dp, end = 16.dp)
                    .fillMaxWidth(),
            ) {
                // Starts false on first composition, survives recompositions, and is the only
                // source of the switch's checked state.
                var pendingFlagState = remember { mutableStateOf(false) }
                var state = passcodeEvent?.peekContent()
                // Runs on every recomposition; a null event or any other state leaves the flag as
                // it was. Example: ACTIVATED sets true, and a later CANCEL_FROM_APP keeps it true.
                if (state == Thv3PasscodeState.ACTIVATED) {
                    writeFlag(pendingFlagState, true)
                } else if (state == Thv3PasscodeState.DEACTIVATED) {
                    writeFlag(pendingFlagState, false)
                }

                // Read once for each new event. CANCEL_FROM_WATCH calls onRetry,
                // CANCEL_FROM_APP calls onOpenSettings, and other states do nothing here.
                val event = passcodeEvent
                // Keyed on the Event instance, so the same instance across recompositions does not
                // re-run the effect, while a new instance does even if it holds the same state.
                LaunchedEffect(event) {
                    if (event != null) {
                        when (event.peekContent()) {
                            Thv3PasscodeState.CANCEL_FROM_WATCH -> actions.onRetry()
                            Thv3PasscodeState.CANCEL_FROM_APP -> actions.onOpenSettings()
                            else -> {
                                // Nothing to do
                            }
                        }
                    }
                }

                ComposeTitleSection(
                    titleSection = stringResource(id = R.string.watch_settings_security_title),
                    textStyle = AppFonts.Title.regular,
                    onClick = EmptyUnitAction,
                )
                Spacer(modifier = Modifier.padding(8.dp))
                // The click ignores its argument and picks enable or disable from the current flag
                // through PasscodeToggleHandler.
                GenericCardItem(
                    modifier = Modifier.padding(top = 8.dp),
                    title = stringResource(id = R.string.watch_securitysettings_passcode_activate_title),
                    cardRight = CardRight.Switch,
                    onClick = PasscodeToggleHandler(pendingFlagState, onToggle, actions),
                    isChecked = readFlag(pendingFlagState),
                )
                GenericCardItem(
                    modifier = Modifier.padding(top = 24.dp),
                    title = stringResource(id = R.string.Watch_MyDay_privacy_permissions),
                    cardRight = CardRight.RightValue(null, true),
                    onClick = PrivacyPermissionsClickHandler(actions),
                )
            }

            // Drawn after the Column inside the Box, so the loader overlay sits above the cards.
            if (pendingFlag) {
                overlay {
                    loaderLvSmall()
                }
            }
        }
    }

    private fun readFlag(mutableState: MutableState<Boolean>): Boolean = mutableState.value

    /**
     * Setting the value recomposes readers such as the switch's isChecked.
     */
    private fun writeFlag(
        mutableState: MutableState<Boolean>,
        value: Boolean,
    ) {
        mutableState.value = value
    }
}
