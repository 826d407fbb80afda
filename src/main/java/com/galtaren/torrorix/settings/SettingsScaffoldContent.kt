/*
 * Lays out the settings screen body: an options list built from connection state, two
 * automatic-feature flags, firmware info and version, with three error banners layered over it in
 * one Box.
 */
package com.galtaren.torrorix.settings

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.galtaren.epv3Data.model.Epv3Firmware
import epv3.settings.FirmwareInfoSource
import torrorix.shared.Epv3SharedViewModel2.Epv3State

private class SettingsScaffoldContent(
    private val state: Epv3State,
    private val automaticEarDetectionEnabled: Boolean,
    private val automaticSwitchEnabled: Boolean,
    private val firmwareInfoSource: FirmwareInfoSource,
    private val systemVersion: String,
    private val firmware: Epv3Firmware?,
    private val actions: CitySearchFragment,
    private val viewState: ViewState?,
    private val settingsState: SettingsState?,
    private val earDetectionAction: EarDetectionAction?) {
    /**
     * Applying the scaffold's padding to the Box keeps the options and every banner clear of the
     * area the scaffold's bars occupy.
     */
    @Composable fun content(scaffoldContentPadding: PaddingValues) {
        Box(
            modifier = Modifier.padding(scaffoldContentPadding)
        ) {
            // infoAction() is called again each time content runs, so its result is not kept
            // between compositions.
            SettingsOptions(
                isConnected = state.isConnectedAndReady,
                isAutomaticEarDetection = automaticEarDetectionEnabled,
                isAutomaticSwitchEnabled = automaticSwitchEnabled,
                infoAction = firmwareInfoSource.infoAction(),
                systemVersion = systemVersion,
                firmware = firmware,
                actions = actions
            )
            // Box draws children in order, so these banners sit above the options list, the last
            // one on top.
            viewState.showInEarErrorBanner()
            settingsState.showAutomaticSwitchBanner()
            earDetectionAction.showDisconnectAndResetErrorBanner()
        }
    }
}
