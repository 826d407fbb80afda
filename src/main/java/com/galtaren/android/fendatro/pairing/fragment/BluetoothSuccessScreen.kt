/*
 * Mirrors the view model's loading flag into Compose state and uses it to draw the pairing-success
 * screen: a title with the paired device's name, a subtitle and two full-width buttons anchored to
 * the bottom. Button clicks go straight to the caller's SuccessScreenCallbacks, so this composable
 * holds no state beyond that flag. While the flag is true, both buttons are disabled and an
 * overlay is drawn centred above them. Because produceState is keyed on viewModel, passing a
 * different view model restarts the observation on the new one.
 */
package com.galtaren.android.fendatro.pairing.fragment

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Observer
import app.speaker.bluetooth.DrateRoBluetoothSuccessViewState
import app.style.card.PrimaryButton
import app.style.card.outlineButton
import app.swipe.AppFonts
import app.swipe.Colors
import com.galtaren.android.R
import com.galtaren.android.fendatro.pairing.viewmodel.DrateRoBluetoothSuccessViewModel

/**
 * Bluetooth pairing succeeded: continue to the speaker's Wi-Fi setup, or leave for the details.
 * The loader covers the screen while the view model checks Wi-Fi or switches the source.
 */
@Composable
internal fun BluetoothSuccessScreen(
    args: BluetoothSuccessFragmentArgs,
    viewModel: DrateRoBluetoothSuccessViewModel,
    callbacks: SuccessScreenCallbacks,
) {
    // Follows the view model's state while the screen is in composition.
    val loading by produceState(initialValue = false, viewModel) {
        // Only the loading field of each new view state is copied into the produced state, and
        // each change recomposes the screen. Until the first state arrives, loading keeps its
        // initial false.
        val observer = Observer<DrateRoBluetoothSuccessViewState> { value = it.loading }
        // observeForever needs no lifecycle owner, so the observer can be registered from inside
        // composition. It stays registered until it is removed explicitly below.
        viewModel.value.observeForever(observer)
        // Runs when the screen leaves composition or the viewModel key changes. Without the
        // removal, the view model's observable would keep the observer and this produced state
        // alive.
        awaitDispose { viewModel.value.removeObserver(observer) }
    }
    // The scaffold's content padding is applied to the Box, so the bottom column and the overlay
    // stay clear of the top bar.
    Scaffold(topBar = ComposableSingletons.lambda3) { contentPadding ->
        Box(
            modifier = Modifier
                .background(Colors.surface)
                .padding(contentPadding)
                .fillMaxSize(),
        ) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .fillMaxWidth()
                    .padding(horizontal = 32.dp, vertical = 18.dp),
                verticalArrangement = Arrangement.spacedBy(32.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // A null device name is formatted as an empty string, so the title never shows the
                // text "null".
                Text(
                    text = stringResource(R.string.hz_speaker_bluetooth_paired, args.speakerDevice.name ?: ""),
                    textAlign = TextAlign.Center,
                    style = AppFonts.Title.medium,
                )
                Text(
                    text = stringResource(R.string.hz_speaker_bluetooth_paired_wifi_subtitle),
                    textAlign = TextAlign.Center,
                    style = AppFonts.Body.medium.copy(color = Colors.onSurfaceVariant),
                )
                // Enabled only while loading is false, so a tap cannot reach onContinue while the
                // view model is still working.
                PrimaryButton(
                    text = stringResource(R.string.hz_speaker_bluetooth_paired_continue),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    onClick = callbacks::onContinue,
                )
                outlineButton(
                    text = stringResource(R.string.hz_speaker_bluetooth_paired_later),
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !loading,
                    onClick = callbacks::onDismiss,
                )
            }
            // Declared after the Column in the same Box, so the overlay is drawn above the buttons
            // and centred on the whole content area.
            if (loading) {
                Box(modifier = Modifier.align(Alignment.Center)) {
                    ComposableSingletons.lambda5()
                }
            }
        }
    }
}
