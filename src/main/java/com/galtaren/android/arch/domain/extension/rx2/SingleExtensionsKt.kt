/*
 * Adds retry and Result-wrapping operators to RxJava Singles. The HTTP variants build on
 * onErrorRetry by using a limit of 0 and a delay of 0L whenever asHttpExceptionCode returns null
 * for the listed codes.
 */
package com.galtaren.android.arch.domain.extension.rx2

import com.galtaren.android.arch.domain.extension.asHttpExceptionCode
import retrofit2.HttpException
import io.reactivex.Single

/**
 * Each success or error becomes a Result, so the returned Single never emits an error.
 */
val <T : Any> Single<T>.asResultSingle: Single<Result<T>>
  get() = this
    .map(Result.Companion::success)
    .onErrorReturn(Result.Companion::failure)

/**
 * The limit and delay are computed for each throwable and handed to DelayedRetryCountLimit.
 */
fun <T> Single<T>.onErrorRetry(
  limitEval: (throwable: Throwable) -> Int,
  delayMsEval: (throwable: Throwable) -> Long
): Single<T> = this.retryWhen(DelayedRetryCountLimit(limitEval, delayMsEval))

fun <T> Single<T>.onHttpErrorCodeRetry(
  httpCodes: Set<Int>,
  limitEval: (exception: HttpException) -> Int = { 1 },
  delayMsEval: (exception: HttpException) -> Long = { 0L }
): Single<T> = onErrorRetry(
  limitEval = {
    it.asHttpExceptionCode(*httpCodes.toIntArray())?.let(limitEval) ?: 0
  },
  delayMsEval = {
    it.asHttpExceptionCode(*httpCodes.toIntArray())?.let(delayMsEval) ?: 0L
  }
)

/**
 * Codes 500 through 599 inclusive are covered, so a 503 gets maxRetries and delayMs, while a 404
 * gets a limit of 0.
 */
fun <T> Single<T>.onInternalServerErrorRetry(
  delayMs: Long = 0L,
  maxRetries: Int = 1
): Single<T> = onHttpErrorCodeRetry(
  httpCodes = (500..599).toSet(),
  limitEval = { maxRetries },
  delayMsEval = { delayMs }
)
