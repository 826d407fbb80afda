/*
 * Wraps RxJava 2 Observable, Single and Completable streams in side-effect hooks that log
 * subscription, items or success, completion and errors to a logger supplied by the caller, which
 * defaults to a Timber debug call under debugTag. Each variant builds its message prefix with
 * flowDebugImplDefaultMessagePrefix and passes its own stream type name, so these lines share one
 * format with the Flow helpers. The hooks only observe, and items and errors pass through to
 * downstream.
 */
package com.galtaren.android.arch.domain.extension.rx2

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import com.galtaren.android.arch.domain.extension.flowDebugImplDefaultMessagePrefix
import timber.log.Timber

/**
 * Logs the stream's subscription, each item, its completion and its error through [debugMethod]
 * (by default Timber under [debugTag]).
 */
fun <T : Any> Observable<T>.debugImpl(
    debugTag: String,
    methodName: String,
    vararg nameAndArgs: Pair<String, Any?>,
    debugMethod: (tag: String, message: String, e: Throwable?) -> Unit = { tag, message, e ->
        Timber.tag(tag).d(e, message)
    }
): Observable<T> {
    // Worked example: methodName "load" with nameAndArgs ("id" to 7) gives "load(id=7): Observable
    // => ". No item type is passed, so no angle brackets appear, and the subscribe line reads
    // "load(id=7): Observable => subscribed".
    val prefix = flowDebugImplDefaultMessagePrefix(methodName, nameAndArgs, "Observable")
    // Completion and error both end the stream, so at most one of the last two hooks fires per
    // subscription. Only the error hook hands a throwable to the logger; the others pass null.
    return doOnSubscribe { debugMethod(debugTag, prefix + "subscribed", null) }
        .doOnNext { debugMethod(debugTag, prefix + "emitted $it", null) }
        .doOnComplete { debugMethod(debugTag, prefix + "completion ", null) }
        .doOnError { debugMethod(debugTag, prefix + "error ", it) }
}

/**
 * [debugImpl] for a [Single].
 */
fun <T : Any> Single<T>.debugImpl(
    debugTag: String,
    methodName: String,
    vararg nameAndArgs: Pair<String, Any?>,
    debugMethod: (tag: String, message: String, e: Throwable?) -> Unit = { tag, message, e ->
        Timber.tag(tag).d(e, message)
    }
): Single<T> {
    val prefix = flowDebugImplDefaultMessagePrefix(methodName, nameAndArgs, "Single")
    // A Single ends with success or error instead of items and completion, so success is logged
    // with the "emitted" text and no completion line is ever written.
    return doOnSubscribe { debugMethod(debugTag, prefix + "subscribed", null) }
        .doOnSuccess { debugMethod(debugTag, prefix + "emitted $it", null) }
        .doOnError { debugMethod(debugTag, prefix + "error ", it) }
}

/**
 * [debugImpl] for a [Completable].
 */
fun Completable.debugImpl(
    debugTag: String,
    methodName: String,
    vararg nameAndArgs: Pair<String, Any?>,
    debugMethod: (tag: String, message: String, e: Throwable?) -> Unit = { tag, message, e ->
        Timber.tag(tag).d(e, message)
    }
): Completable {
    val prefix = flowDebugImplDefaultMessagePrefix(methodName, nameAndArgs, "Completable")
    // A Completable carries no items, so only subscription, completion and error are logged.
    return doOnSubscribe { debugMethod(debugTag, prefix + "subscribed", null) }
        .doOnComplete { debugMethod(debugTag, prefix + "completion ", null) }
        .doOnError { debugMethod(debugTag, prefix + "error ", it) }
}
