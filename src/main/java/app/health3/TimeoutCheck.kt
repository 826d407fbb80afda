package app.health3

import u80.a_2
import java.util.concurrent.TimeoutException

private object TimeoutCheck : (Throwable) -> Boolean {
    /**
     * Logs every failure, but returns true only for a TimeoutException.
     */
    override fun invoke(it: Throwable) = it.also {
        a_2.a.c("registerToWatchHealthModule failed $it")
    }
        .let { it is TimeoutException }
}
