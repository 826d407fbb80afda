package app.health3

import com.galtaren.data.thv3.health.model.HealthAppState
import g00.n_2

class HealthAppStateSource(
    private val source: n_2<HealthAppState>,
    name: String?,
    code: String?,
    label: String?,
    payload: Any?,
    extra: Any?
) : ((String, String, Throwable?) -> Unit) -> n_2<HealthAppState> {
    /**
     * Returns the wrapped state source as is, whatever logging function or arguments are passed.
     */
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): n_2<HealthAppState> = source
}
