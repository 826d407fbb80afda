/*
 * Error handler for Completable chains that turns a NotImplementedError into normal completion.
 * Any other throwable is passed on unchanged as an error.
 */
package app.health3

import io.reactivex.Completable
import io.reactivex.CompletableSource

object CompletableErrorMapper : (Throwable) -> CompletableSource {
    override fun invoke(throwable: Throwable) =
        if (throwable is NotImplementedError)
            Completable.complete()
        else Completable.error(throwable)
}
