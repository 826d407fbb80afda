package com.galtaren.android.arch.domain.extension.rx2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

/**
 * Rx2 counterpart of flowDebugImpl: debug logging is not part of this build, so the stream is
 * handed back unchanged and [debugMethod] (by default Timber under [debugTag]) is never called.
 */
@Suppress("UNUSED_PARAMETER")
fun <T : Any> Observable<T>.debugImpl(
    debugTag: String,
    methodName: String,
    vararg nameAndArgs: Pair<String, Any?>,
    debugMethod: (tag: String, message: String, e: Throwable?) -> Unit = { tag, message, e ->
        Timber.tag(tag).d(e, message)
    }
): Observable<T> = this

/**
 * [debugImpl] for a [Single].
 */
@Suppress("UNUSED_PARAMETER")
fun <T : Any> Single<T>.debugImpl(
    debugTag: String,
    methodName: String,
    vararg nameAndArgs: Pair<String, Any?>,
    debugMethod: (tag: String, message: String, e: Throwable?) -> Unit = { tag, message, e ->
        Timber.tag(tag).d(e, message)
    }
): Single<T> = this

/**
 * [debugImpl] for a [Completable].
 */
@Suppress("UNUSED_PARAMETER")
fun Completable.debugImpl(
    debugTag: String,
    methodName: String,
    vararg nameAndArgs: Pair<String, Any?>,
    debugMethod: (tag: String, message: String, e: Throwable?) -> Unit = { tag, message, e ->
        Timber.tag(tag).d(e, message)
    }
): Completable = this
