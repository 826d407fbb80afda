/*
 * Answers whether a throwable is worth retrying: an LvHttpException yields true after
 * delay(delayMillis) suspends, and other throwables yield false without waiting.
 */
package app.retry

import com.galtaren.android.arch.domain.extension.LvHttpException
import kotlinx.coroutines.delay

// Retries only on LvHttpException, after waiting delayMillis.
class HttpRetryPredicate(private val delayMillis: Long) {
    suspend operator fun invoke(throwable: Throwable): Boolean {
        val retry = throwable is LvHttpException
        if (retry) delay(delayMillis)
        return retry
    }
}
