package com.galtaren.android.arch.domain.extension.rx2

import com.galtaren.android.arch.domain.extension.asOptional
import io.reactivex.Completable
import io.reactivex.Single
import java.util.Optional

/**
 * Subscribes to [other] even when this completable fails; the original error,
 * if any, is emitted after [other] completes.
 */
fun Completable.andThenDelayError(other: Completable): Completable = this
  .toSingleDefault(Optional.empty<Throwable>())
  .onErrorResumeNext {
    // Turning the error into a value lets the chain continue, so other is subscribed even after a
    // failure.
    Single.just(it.asOptional)
  }
  .flatMapCompletable { e ->
    if (e.isPresent())
      // If other itself fails, its error is emitted and the original one is lost.
      return@flatMapCompletable other.andThen(Completable.error(e.get()))
    else
      return@flatMapCompletable other
  }

/**
 * Matching errors complete normally; all others pass through unchanged.
 */
inline fun <reified T : Error> Completable.ignoreErrorType(): Completable = onErrorResumeNext {
  if (it is T) {
    return@onErrorResumeNext Completable.complete()
  } else {
    return@onErrorResumeNext Completable.error(it)
  }
}
