package app.health3

import wearable.manager.a_2
import com.ixtanex.wearable.phone.source.health.bean.HealthDataResp
import com.ixtanex.wearable.phone.source.health.bean.HealthPropertyResp
import com.galtaren.data.thv3.health.model.HealthDataPoint
import io.reactivex.SingleEmitter

class HealthDataResponseCallback(
    private val repo: Thv3HealthAppRepository,
    private val emitter: SingleEmitter<List<HealthDataPoint>>
) : a_2.c_2 {
    /**
     * Only data responses are expected here, so a property response throws.
     */
    override fun a(healthPropertyResp: HealthPropertyResp?, i: Int) {
        throw NotImplementedError("onHealthPropertyResp is not expected")
    }

    /**
     * A null response is only logged, and the emitter gets neither success nor error.
     */
    override fun b(healthDataResp: HealthDataResp?, i: Int) {
        healthDataResp?.let(repo::asHealthDataPointsFor)?.let {
            emitter.onSuccess(it)
            u80.a_2.a.a("sendHealthRequest health data response")
        } ?: run {
            u80.a_2.a.n("Thv3HealthAppRepository", "sendHealthRequest null health data response")
        }
    }
}
