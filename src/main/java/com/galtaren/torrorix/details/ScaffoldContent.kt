/*
 * Lays out the details screen body as a scrolling column showing the status, then noise control
 * only while connected, then the footer. A notification banner driven by isPingVisible comes after
 * it. The constructor holds everything the column needs, so renderScaffoldContent takes only the
 * scaffold padding.
 */
package com.galtaren.torrorix.details

import androidx.compose.material.ModalBottomSheetState as s0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.style.card.ComposeNotificationBanner
import app.swipe.Colors
import com.galtaren.epv3Data.model.Epv3Device
import com.galtaren.torrorix.AppResources
import com.galtaren.torrorix.AppStrings
import epv3.details.Epv3DetailsActions
import epv3.details.FooterActions
import torrorix.shared.Epv3SharedViewModel2

class ScaffoldContent(private val isPingVisible: MutableState<Boolean>, private val device: Epv3Device, private val epv3State: Epv3SharedViewModel2.Epv3State, private val actions: Epv3DetailsActions, private val settingsViewModel: s0_2, private val footerActions: FooterActions) {
    @Composable
    fun renderScaffoldContent(scaffoldContentPadding: PaddingValues) {
        // The background is drawn before any padding, so it also covers the scaffold insets. The
        // 16 dp sides and 8 dp top are applied outside verticalScroll, so they stay fixed while
        // the content scrolls.
        Column(modifier = Modifier
            .background(Colors.inverseSurface)
            .padding(scaffoldContentPadding)
            .fillMaxSize()
            .padding(start = 16.dp, top = 8.dp, end = 16.dp)
            .verticalScroll(rememberScrollState()), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            showStatus(device, epv3State)
            // Noise control is left out unless connected, while the footer always shows and is
            // only told whether the device is available.
            if (epv3State.isConnected) {
                showNoiseControl(device, epv3State, actions, settingsViewModel)
            }
            showFooter(footerActions, actions, epv3State.isAvailable)
        }

        // The banner receives the MutableState itself rather than its current value, and it is
        // emitted after the column in the same parent.
        ComposeNotificationBanner(
            iconPainter = painterResource(AppResources.bannerIconRes),
            bannerText = stringResource(AppStrings.bannerText),
            isPingVisible = isPingVisible,
            modifier = Modifier.padding(horizontal = 8.dp),
        )

    }
}
