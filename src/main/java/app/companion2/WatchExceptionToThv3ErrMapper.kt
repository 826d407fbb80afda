package app.companion2

import exceptions.ImpossiblePhoneOsException
import io.reactivex.Completable
import io.reactivex.CompletableSource
import io.reactivex.functions.Function

/**
 * Every error of the phone-OS write, whatever its type, is replaced by
 * [ImpossiblePhoneOsException]; the original cause is not kept.
 */
object WatchExceptionToThv3ErrMapper : Function<Throwable, CompletableSource> {

    override fun apply(error: Throwable): CompletableSource =
        Completable.error(ImpossiblePhoneOsException())
}
