/*
 * Wraps a Completable behind a function that takes a debug logger. invoke returns the wrapped
 * Completable as is. Only the source constructor argument is retained.
 */
package app.health3

import io.reactivex.Completable

class CompletableSourceLambda4(
    private val source: Completable,
    name: String?,
    code: String?,
    label: String?,
    payload: Any?
) : ((String, String, Throwable?) -> Unit) -> Completable {
    override fun invoke(debugMethod: (String, String, Throwable?) -> Unit): Completable = source
}
