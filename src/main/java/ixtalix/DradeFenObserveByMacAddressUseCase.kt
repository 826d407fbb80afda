/*
 * Exposes the repository's stream of the device matching one MAC address, with collection moved
 * onto the provider's IO dispatcher. No filtering or mapping is added, so the nullable element
 * type comes straight from the repository flow.
 */
package ixtalix

import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import com.galtaren.android.arch.domain.usecase.IDispatchersProvider
import com.galtaren.data.dradefen.model.DradeFenDevice
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOn
import dradefen.repository.DradeFenRepository
import timber.log.Timber

/**
 * Observe a [DradeFenDevice] by MAC address.
 */
class DradeFenObserveByMacAddressUseCase (
    private val dradeFenRepository: DradeFenRepository,
    private val dispatchersProvider: IDispatchersProvider
) {

    fun observeByMacAddress(macAddress: String): Flow<DradeFenDevice?> {
        val deviceFlow = dradeFenRepository.observeDradeFenByMacAddress(macAddress)
        // Pairs the argument name with its value, which the prefix builder below takes to label
        // the debug messages for this call.
        val params = arrayOf<Pair<String, Any?>>("macAddress" to macAddress)
        val subscribedMessage = flowDebugImplDefaultMessagePrefix(
            "observeDradeFenByMacAddress", params, "Flow", DradeFenDevice::class.java.simpleName
        ) + "subscribed"
        val emittedMessage = flowDebugImplDefaultMessagePrefix(
            "observeDradeFenByMacAddress", params, "Flow", DradeFenDevice::class.java.simpleName
        ) + "emitted "
        val completionMessage = flowDebugImplDefaultMessagePrefix(
            "observeDradeFenByMacAddress", params, "Flow", DradeFenDevice::class.java.simpleName
        ) + "completion "
        val errorMessage = flowDebugImplDefaultMessagePrefix(
            "observeDradeFenByMacAddress", params, "Flow", DradeFenDevice::class.java.simpleName
        ) + "error "
        // Debug wrapper: it hands the flow back unchanged
        val debugFlow: ((String, String, Throwable?) -> Unit) -> Flow<DradeFenDevice?> = { _ -> deviceFlow }
        // flowOn makes the upstream work, including collecting the repository flow, run on
        // dispatchersProvider.io, while downstream operators stay in the collector's own context.
        return debugFlow { debugTag, message, e ->
            Timber.tag(debugTag).d(e, message)
        }.flowOn(context = dispatchersProvider.io)
    }
}
