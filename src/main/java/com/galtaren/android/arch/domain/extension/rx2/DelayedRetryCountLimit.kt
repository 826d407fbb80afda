package com.galtaren.android.arch.domain.extension.rx2

import io.reactivex.Flowable
import io.reactivex.functions.Function
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

/**
 * retryWhen handler: each error is retried after delayMsEval(error) milliseconds while the number
 * of retries made so far is below limitEval(error); past that, the error is passed on.
 */
class DelayedRetryCountLimit(
  private val limitEval: (throwable: Throwable) -> Int,
  private val delayMsEval: (throwable: Throwable) -> Long
) : Function<Flowable<Throwable>, Publisher<*>> {

  override fun apply(errors: Flowable<Throwable>): Publisher<*> {
    // retryWhen applies the handler once per subscription, so the count starts again each time.
    var retries = 0
    return errors.flatMap { throwable ->
      if (retries < limitEval(throwable)) {
        retries++
        Flowable.timer(delayMsEval(throwable), TimeUnit.MILLISECONDS)
      } else {
        Flowable.error<Long>(throwable)
      }
    }
  }
}
