/*
 * Predicate that logs each throwable at error level, then returns true only when it is a
 * TimeoutException.
 */
package app.health3

import timber.log.Timber
import java.util.concurrent.TimeoutException

private object TimeoutCheck : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable) = throwable.also {
        Timber.e("registerToWatchHealthModule failed $it")
    }
        .let { it is TimeoutException }
}
