package thv3.pairing.permissions

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

/** The item below the services step's rows: the screen's forget and next buttons. */
class PermissionsItemContent(
    private val grantedState: MutableState<Boolean>,
    private val callbacks: PermissionsCallbacks,
    private val scope: CoroutineScope,
    private val explanation: MutableState<PermissionItem>,
) {
    @Composable
    fun renderItem() = permissionButtons(grantedState, callbacks)
}
