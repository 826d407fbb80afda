/*
 * Lays out the settings screen body inside a scaffold's inner padding: a column of option rows
 * followed by a footer, with an optional overlay and a notification banner stacked above it in a
 * Box. All inputs arrive through the constructor. Footer clicks go to the two callbacks, and the
 * banner's visibility is read from the shared visible state that the caller owns.
 */
package app.eltara

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.style.card.SharedNotificationBanner
import app.style.card.ComposeNotificationBanner
import app.style.card.overlay
import app.swipe.Colors
import app.swipe.resolve

internal class SettingsScaffoldContent(
    private val showOverlay: Boolean,
    private val banner: SharedNotificationBanner?,
    private val visible: MutableState<Boolean>,
    private val enabled: Boolean,
    private val hotspotOption: SettingsOption,
    private val volumeOption: SettingsOption,
    private val musicVolume: Boolean,
    private val lockOption: SettingsOption,
    private val findMyLSOption: SettingsOption,
    private val onFooterPrimaryClick: () -> Unit,
    private val onFooterSecondaryClick: () -> Unit
) {
    @Composable
    fun composeScaffoldContent(innerPadding: PaddingValues) {
        // Background comes before padding in the chain, so the inverse-surface color also fills
        // the padded insets.
        Box(
            modifier = Modifier
                .background(Colors.inverseSurface)
                .padding(innerPadding)
                .fillMaxSize(),
            contentAlignment = Alignment.TopCenter
        ) {

            // Box draws its children in order, so the overlay and the banner below are drawn over
            // this column.
            Column(modifier = Modifier.fillMaxSize()) {
                options(
                    enabled = enabled,
                    hotspotOption = hotspotOption,
                    musicVolumeOption = volumeOption,
                    musicVolume = musicVolume,
                    lockOption = lockOption,
                    findMyLSOption = findMyLSOption
                )
                // The footer gets the same enabled flag as the options and sits 32 dp below them.
                footer(
                    enabled = enabled,
                    onPrimaryClick = onFooterPrimaryClick,
                    onSecondaryClick = onFooterSecondaryClick,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(top = 32.dp)
                )
            }
            if (showOverlay) { // 流れ: 条件で分岐する。
                overlay(
                    onTap = NoOpAction
                )
            }
            // With a null banner the icon is null and the title falls back to an empty string. A
            // present title is resolved against the current Context.
            ComposeNotificationBanner(
                bannerIcon = banner
                    ?.bannerIcon
                    ?.let { painterResource(it) },
                bannerTitle = banner?.bannerTitle?.let { title ->
                    title.resolve(LocalContext.current)
                } ?: "",
                isVisible = visible
            )
        }
    }
}
