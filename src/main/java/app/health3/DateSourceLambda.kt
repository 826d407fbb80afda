/*
 * Wraps a Single of Date behind a function that takes a debug logger. invoke returns the wrapped
 * Single unchanged without calling the logger. The remaining constructor arguments are not stored.
 */
package app.health3

import io.reactivex.Single
import java.util.Date

class DateSourceLambda(
    private val source: Single<Date>,
    name: String?,
    code: String?,
    label: Any?,
    payload: Any?,
) : ((String, String, Throwable?) -> Unit) -> Single<Date> {
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Single<Date> = source
}
