/*
 * Handles the rename dialog's back and save events. Back only dismisses. Save logs the new name
 * and the connection state, sends the name to the view model only when connected, and then
 * dismisses.
 */
package app.eltara

import androidx.compose.runtime.State
import dratero.changename.DrateRoChangeNameActions
import com.galtaren.android.fendatro.details.settings.viewmodel.DrateRoSettingsViewModel
import speaker.horizon.DrateRoConnectionStatus
import logging.AppLogger

internal class SpeakerNameSaveCallback(
    private val viewModel: DrateRoSettingsViewModel,
    private val onDismiss: () -> Unit,
    private val connectionStatus: State<DrateRoConnectionStatus?>,
) : DrateRoChangeNameActions {

    override fun onBackPressed() {
        onDismiss()
    }

    override fun onSaveName(newSpeakerName: String) {
        AppLogger.log(
            buildString {
                // The first log line reads, for example, onSaveButtonClicked: (newSpeakerName,
                // Kitchen).
                appendLine("onSaveButtonClicked: ${"newSpeakerName" to newSpeakerName}")
                append("${"drateRoDevice.isBleConnected()" to connectionStatus.value?.isConnected}")
            },
        )

        // Status is read once into a local, so the null check and the isConnected test see the
        // same value. A null or disconnected status drops the new name, but the dialog still
        // closes.
        val connection = connectionStatus.value
        if (connection != null && connection.isConnected) {
            viewModel.setSpeakerName(newSpeakerName)
        }
        onDismiss()
    }
}
