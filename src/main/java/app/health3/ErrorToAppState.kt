/*
 * Maps any throwable to a HealthAppState whose error is the throwable wrapped by
 * HealthException.wrap. Every other field keeps its default.
 */
package app.health3

import com.galtaren.data.thv3.health.model.HealthAppState
import health.errors.HealthException

private object ErrorToAppState : (Throwable) -> HealthAppState {
    override fun invoke(e: Throwable) = HealthAppState(error = HealthException.wrap(e))
}
