/*
 * Builds the settings screen's option rows, its two footer buttons and an empty overlay as
 * composables. options stacks four cards: three go through optionRow, and the music-volume switch
 * is built directly. One enabled flag is passed to every card and both buttons. Click handling
 * comes from each SettingsOption and from the caller's footer callbacks.
 */
package app.eltara

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.CardRightContent
import app.style.card.ComposeGenericCardItem
import app.style.card.PrimaryButton
import app.style.card.RightValueContent
import app.style.card.outlineButton
import app.style.card.overlay as fullOverlay
import com.galtaren.android.R

/**
 * The rows of [SettingsScaffoldContent]: hotspot, music volume (a switch that [musicVolume] checks),
 * lock and Find My. While not [enabled], the rows show no arrow and take no click.
 */
@Composable
internal fun options(
    enabled: Boolean,
    hotspotOption: SettingsOption,
    musicVolumeOption: SettingsOption,
    musicVolume: Boolean,
    lockOption: SettingsOption,
    findMyLSOption: SettingsOption,
) {
    // Only the column has the 16 dp horizontal padding; each card after the first adds 8 dp at its
    // top, which spaces the rows apart.
    Column(modifier = Modifier.padding(horizontal = 16.dp).fillMaxWidth()) {
        optionRow(R.string.settings_hotspot, hotspotOption, enabled, Modifier)
        // Built here, not through optionRow, because it shows a switch instead of a right-hand
        // value. The new checked value given to onCheckedChange is dropped: the switch shows only
        // musicVolume, so it flips only when the caller changes that. Both toggling and tapping
        // call the same onOptionClicked.
        ComposeGenericCardItem(
            title = stringResource(R.string.settings_music_volume),
            modifier = Modifier.padding(top = 8.dp),
            rightContent = CardRightContent.Switch,
            isChecked = musicVolume,
            enabled = enabled,
            onCheckedChange = { musicVolumeOption.onOptionClicked() },
            onClick = musicVolumeOption.onOptionClicked,
        )
        optionRow(R.string.settings_lock, lockOption, enabled, Modifier.padding(top = 8.dp))
        optionRow(R.string.settings_find_my, findMyLSOption, enabled, Modifier.padding(top = 8.dp))
    }
}

@Composable
private fun optionRow(title: Int, option: SettingsOption, enabled: Boolean, modifier: Modifier) {
    // enabled both hides the arrow and is checked inside the click lambda, so a disabled row
    // ignores taps even though the card still gets a handler.
    ComposeGenericCardItem(
        title = stringResource(title),
        modifier = modifier,
        rightValue = RightValueContent(value = option.rightText, enabled = enabled),
        onClick = { if (enabled) option.onOptionClicked() },
        hasArrow = enabled,
    )
}

/** The two actions under [options]: remove the speaker, then reset it to its factory settings. */
@Composable
internal fun footer(
    enabled: Boolean,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The remove button sits first and the factory-reset outline button 16 dp below it, both
    // centred; each passes its callback through unchanged.
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        PrimaryButton(text = stringResource(R.string.cta_remove_speaker), enabled = enabled, onClick = onPrimaryClick)
        outlineButton(
            text = stringResource(R.string.cta_remove_factory_reset),
            modifier = Modifier.padding(top = 16.dp),
            enabled = enabled,
            onClick = onSecondaryClick,
        )
    }
}

/** An empty overlay over [SettingsScaffoldContent]'s rows; a tap on it runs [onTap]. */
@Composable
internal fun overlay(onTap: () -> Unit) {
    // Nothing is drawn inside the overlay; onTap is passed as its dismiss callback.
    fullOverlay(onDismiss = onTap, overlayContent = {})
}
