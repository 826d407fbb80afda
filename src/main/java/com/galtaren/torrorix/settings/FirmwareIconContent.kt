/*
 * Renders a transparent toolbar titled with the firmware_icon string resource, whose navigation
 * click asks the FirmwareActionSource to reset its update state.
 */
package com.galtaren.torrorix.settings

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.style.card.transparentToolbarWithTitle
import com.galtaren.torrorix.R
import epv3.settings.FirmwareActionSource

private class FirmwareIconContent(private val source: FirmwareActionSource) {
    @Composable fun content() {
    transparentToolbarWithTitle(
        title = stringResource(R.string.firmware_icon),
        navigationClick = { source.onResetUpdateState() }
    )
    }
}
