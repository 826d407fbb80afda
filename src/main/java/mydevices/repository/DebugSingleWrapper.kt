package mydevices.repository

import com.galtaren.android.arch.domain.common.model.Device

/**
 * Typed to a single of device lists only, and wrapping never subscribes to it.
 */
class DebugSingleWrapper(
    private val single: io.reactivex.Single<List<Device>>,
    private val subscribedMessage: String,
    private val className: String,
    private val emittedMessage: String,
    private val errorMessage: String
) {
    // The messages and the debug method are held but not used; the single is returned unchanged
    operator fun invoke(debugMethod: (String, String, Throwable?) -> Unit): io.reactivex.Single<List<Device>> {
        return single
    }
}
