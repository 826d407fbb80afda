package thv3.pairing.permissions

import com.galtaren.data.thv3.model.Thv3Source

/** A service row's check box: the step's callbacks take the service. */
class SelectSourceAction(
    private val callbacks: PermissionsCallbacks,
    private val source: Thv3Source,
) : () -> Unit {
    override fun invoke() {
        callbacks.onServiceDescriptorClicked(source)
    }
}
