package thv3.pairing.permissions

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.CoroutineScope

/** The item below the services step's rows: forget the watch, or go on once the services are granted. */
class PermissionsItemContent(
    private val grantedState: MutableState<Boolean>,
    private val callbacks: PermissionsCallbacks,
    private val scope: CoroutineScope,
    private val explanation: MutableState<PermissionItem>,
) {
    @Composable
    fun renderItem() {
        Button(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            onClick = { callbacks.onUnpairRequested() },
        ) {
            Text("Forget device")
        }
        Button(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            onClick = { callbacks.onNextButtonClicked() },
            enabled = grantedState.value,
        ) {
            Text("Next")
        }
    }
}
