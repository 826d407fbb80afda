package thv3.pairing.permissions

import androidx.compose.runtime.MutableState
import com.galtaren.data.thv3.model.ServiceDescriptor
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** A service row's info icon: its explanation goes to the sheet, which opens. */
class AddDescriptorAction(
    private val descriptor: ServiceDescriptor,
    private val scope: CoroutineScope,
    private val explanation: MutableState<PermissionItem>,
) : () -> Unit {
    override fun invoke() {
        explanation.value = PermissionItem(title = descriptor.title, description = descriptor.explanation)
        scope.launch { showBottomSheet() }
    }
}
