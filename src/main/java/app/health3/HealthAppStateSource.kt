/*
 * Wraps an Observable of HealthAppState behind a function that takes a debug logger. invoke
 * returns the wrapped Observable unchanged and never calls the logger. None of the other
 * constructor arguments are stored, so they have no effect on the result.
 */
package app.health3

import com.galtaren.data.thv3.health.model.HealthAppState
import io.reactivex.Observable

class HealthAppStateSource(
    private val source: Observable<HealthAppState>,
    name: String?,
    code: String?,
    label: String?,
    payload: Any?,
    extra: Any?
) : ((String, String, Throwable?) -> Unit) -> Observable<HealthAppState> {
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Observable<HealthAppState> = source
}
