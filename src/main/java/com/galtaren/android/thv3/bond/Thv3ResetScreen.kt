/*
 * Thv3ResetScreen passes its OK callback through Thv3ResetContent to a private composable that
 * renders a GenericModalBottomSheet. That sheet shows a fixed title, body and button label taken
 * from string resources.
 */
package com.galtaren.android.thv3.bond

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.galtaren.android.R
import app.style.card.GenericModalBottomSheet

@Composable
private fun DisconnectAndResetFromWatchBottomSheet(
    onOkButtonClicked: () -> Unit
) {
    // Without a text button only the confirm button is shown, so onOkButtonClicked is the sole
    // action.
    GenericModalBottomSheet(
        title = stringResource(R.string.watch_selfunpair_popup_title),
        body = stringResource(R.string.watch_selfunpair_popup_message),
        actionText = stringResource(R.string.cta_ok),
        onActionClicked = onOkButtonClicked
    )
}

@Composable
private fun Thv3ResetContent(
    onOkButtonClicked: () -> Unit
) {
    DisconnectAndResetFromWatchBottomSheet(onOkButtonClicked = onOkButtonClicked)
}

@Composable
fun Thv3ResetScreen(
    onOkButtonClicked: () -> Unit
) {
    // Only the sheet's action button invokes onOkButtonClicked.
    Thv3ResetContent(onOkButtonClicked)
}
