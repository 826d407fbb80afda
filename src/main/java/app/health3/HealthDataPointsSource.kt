/*
 * Wraps a Single list of HealthDataPoint behind a function that takes a debug logger. invoke
 * returns the wrapped Single unchanged and ignores the logger. The constructor arguments other
 * than source are discarded and have no effect.
 */
package app.health3

import com.galtaren.data.thv3.health.model.HealthDataPoint
import io.reactivex.Single

class HealthDataPointsSource(
    private val source: Single<List<HealthDataPoint>>,
    name: String?,
    code: String?,
    payload: Any?,
    extra: Any?
) : ((String, String, Throwable?) -> Unit) -> Single<List<HealthDataPoint>> {
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Single<List<HealthDataPoint>> = source
}
