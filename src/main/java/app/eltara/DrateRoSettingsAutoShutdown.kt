/*
 * Builds the auto-shutdown settings screen. It reads the device from the view model's flow and
 * passes the device's autoShutdown value to a stateless drawing function. It also sends each card
 * tap back to the model through an anonymous listener. The screen offers two radio cards, NEVER
 * and THIRTYMIN, and the checked card is the one whose AutoLockDelay ordinal equals autoShutdown.
 */
package app.eltara

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.product.AutoLockDelay
import app.style.card.CardRight
import app.style.card.GenericCardItem
import app.style.card.transparentToolbarWithTitle
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.fendatro.details.settings.fragment.DrateRoSettingsAutoShutdownViewModel

/**
 * The view model comes from Hilt by default, so callers usually pass only the actions.
 */
@Composable
fun autoShutdownScreen(
    model: DrateRoSettingsAutoShutdownViewModel = hiltViewModel(),
    drateRoSettingsAutoShutdownScreenActions: AutoShutdownActions,
) {
    // collectAsState recomposes the screen each time the flow emits a new device.
    val device by model.speakerState.speakerDeviceFlow.collectAsState()

    // requireNotNull throws if the flow's current value is null, so this screen must only be shown
    // after the device is loaded.
    drawAutoShutdownContent(
        autoShutdown = requireNotNull(device).autoShutdown,
        actions = drateRoSettingsAutoShutdownScreenActions,
        listener = object : AutoShutdownListener {
            override fun onSelected(index: Int) {
                // The index is the AutoLockDelay ordinal of the tapped card, passed through
                // unchanged to the model.
                model.setAutoShutdownSetting(index)
            }
        },
    )
}

/**
 * Stateless, so the selection shown depends only on the autoShutdown argument.
 */
@Composable
private fun drawAutoShutdownContent(
    autoShutdown: Int,
    actions: AutoShutdownActions,
    listener: AutoShutdownListener,
) {
    // The scaffold's content padding is applied to the Column so the cards do not sit under the
    // toolbar.
    Scaffold(
        topBar = {
            transparentToolbarWithTitle(
                title = stringResource(R.string.settings_auto_shutdown),
                navigationClick = actions::onBackPressed,
            )
        },
    ) { contentPaddingValues ->
        Column(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .fillMaxSize()
                .padding(contentPaddingValues),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Text(
                text = stringResource(R.string.settings_auto_shutdown_title),
                modifier = Modifier.padding(start = 16.dp, end = 16.dp),
                style = AppFonts.Body.medium,
            )
            // If autoShutdown matches neither option's ordinal, both radio cards are drawn
            // unchecked.
            Spacer(Modifier.padding(top = 8.dp))

            // The selected option is matched by its ordinal in AutoLockDelay
            listOf(AutoLockDelay.NEVER, AutoLockDelay.THIRTYMIN).forEach { delay ->
                GenericCardItem(
                    modifier = Modifier.padding(start = 16.dp, end = 16.dp, top = 8.dp),
                    title = if (delay === AutoLockDelay.NEVER) {
                        // Only NEVER gets this label, and every other listed delay shows the
                        // minutes label.
                        stringResource(R.string.settings_auto_shudown_never)
                    } else {
                        stringResource(R.string.settings_auto_shudown_min)
                    },
                    cardRight = CardRight.Radio,
                    onClick = { listener.onSelected(delay.ordinal) },
                    isChecked = autoShutdown == delay.ordinal,
                )
            }
        }
    }
}
