/*
 * Returns true for an LvHttpException only after suspending for delayMillis; with 1000, the answer
 * comes a second later, while any other throwable gets false at once.
 */
package app.retry

import com.galtaren.android.arch.domain.extension.LvHttpException
import kotlinx.coroutines.delay

// Retries only on LvHttpException, after waiting delayMillis.
class HttpRetryCheck(private val delayMillis: Long) {
    suspend operator fun invoke(throwable: Throwable): Boolean {
        val retry = throwable is LvHttpException
        if (retry) delay(delayMillis)
        return retry
    }
}
