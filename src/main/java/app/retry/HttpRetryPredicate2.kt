/*
 * Decides on a retry from a throwable. An LvHttpException suspends for delayMillis and then gives
 * true, while any other throwable gives false at once.
 */
package app.retry

import com.galtaren.android.arch.domain.extension.LvHttpException
import kotlinx.coroutines.delay

class HttpRetryPredicate2(private val delayMillis: Long) {
    suspend operator fun invoke(throwable: Throwable): Boolean {
        return when (throwable) {
            is LvHttpException -> {
                delay(delayMillis)
                true
            }
            else -> false
        }
    }
}
