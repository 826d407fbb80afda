/*
 * Bridges a device health callback to an RxJava SingleEmitter, so one health data response
 * completes one Single. A response is converted to HealthDataPoint values through the repository's
 * asHealthDataPoints and emitted as success. A missing response fails the Single instead. Property
 * results do not belong to this flow.
 */
package app.health3

import wearable.manager.DeviceFeatureManager
import timber.log.Timber
import com.ixtanex.wearable.phone.source.health.bean.HealthDataResp
import com.ixtanex.wearable.phone.source.health.bean.HealthPropertyResp
import com.galtaren.data.thv3.health.model.HealthDataPoint
import io.reactivex.SingleEmitter

class HealthDataResponseCallback(
    private val repo: Thv3HealthAppRepository,
    private val emitter: SingleEmitter<List<HealthDataPoint>>
) : DeviceFeatureManager.HealthCallback {
    override fun onHealthPropertyResult(healthPropertyResp: HealthPropertyResp?, i: Int) {
        // This throws to the caller of the callback instead of signalling the emitter, so a
        // property result leaves the Single pending.
        throw NotImplementedError("onHealthPropertyResp is not expected")
    }

    /**
     * A null response is logged and signalled to the emitter as an error.
     */
    override fun onHealthDataResult(healthDataResp: HealthDataResp?, i: Int) {
        // The elvis branch runs whenever this chain yields null. That always covers a null
        // response, and it also covers a null conversion result if asHealthDataPoints can return
        // one.
        healthDataResp?.let(repo::asHealthDataPoints)?.let {
            emitter.onSuccess(it)
            Timber.d("sendHealthRequest health data response")
        } ?: run {
            Timber.tag("Thv3HealthAppRepository").w("sendHealthRequest null health data response")
            emitter.onError(IllegalStateException("sendHealthRequest null health data response"))
        }
    }
}
