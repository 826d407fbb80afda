package com.galtaren.android.arch.domain.extension.rx2

import android.annotation.SuppressLint
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Observable
import io.reactivex.Single
import timber.log.Timber

/**
 * generates a default message prefix given information about a stream
 * @param method - the calling method
 * @param methodArgs - incoming method args, and their respective names
 * @param className - the wrapper classname (ex: [Observable])
 * @param itemType - the (nullable) items' class name.
 *                   Ex: [String] for `Observable<String>`
 */
fun rx2DebugImplDefaultMessagePrefix(
    method: String,
    methodArgs: Array<out Pair<String, Any?>>,
    className: String,
    itemType: String? = null
): String =
    "$method(${methodArgs.joinToString {(name, it) -> "$name=$it"}}): $className${itemType?.let { "<$it>"}.orEmpty()} => "

/**
 *  Logs debug info using [Timber] for an [Observable]
 *
 * @param tag [Timber]'s tag to pass along
 * @param method the debug method name (ex: "`switchMap`")
 * @param methodArgs the args, and their names, passed in to [method]
 *                   (ex: (`"method" to "preDebugger$"`))
 * @return the(this] [Observable] without any internal changes, since we are only observing the
 * [Observable]'s behavior, and not attempting alter the stream via debugging.
 */
@SuppressLint("TimberExceptionLogging")
inline fun <reified T : Any> Observable<T>.logd(
    tag: String,
    method: String,
    vararg methodArgs: Pair<String, Any?>,
    subscribeMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Observable",
        T::class.java.simpleName
    )}subscribed",
    noinline nextFormatter: (T) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Observable",
          T::class.java.simpleName
      )}emitted $it"
    },
    completedMessage: String = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Observable",
        T::class.java.simpleName
    )}completed ",
    noinline errorFormatter: (Throwable) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Observable",
          T::class.java.simpleName
      )}error $it"
    },
    noinline logStackTrace : (Throwable)->Boolean = { true }
): Observable<T> =
    debugWith(tag, method, *methodArgs, subscribeMessage = subscribeMessage, nextFormatter = nextFormatter, completedMessage = completedMessage, errorFormatter = errorFormatter).invoke { tag: String, string: String, t: Throwable? ->
      Timber.tag(tag).d(t?.takeIf(logStackTrace),string)
    }

/**
 * Returns a function that takes a debug action and hands back this [Observable] unchanged
 */
inline fun <reified T : Any> Observable<T>.debugWith(
    tag: String,
    method: String,
    vararg methodArgs: Pair<String, Any?>,
    subscribeMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Observable",
        T::class.java.simpleName
    )}subscribed",
    noinline nextFormatter: (T) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Observable",
          T::class.java.simpleName
      )}emitted $it"
    },
    completedMessage: String = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Observable",
        T::class.java.simpleName
    )}completed ",
    noinline errorFormatter: (Throwable) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Observable",
          T::class.java.simpleName
      )}error $it"
    }
): ((tag: String, message: String, throwable: Throwable?) -> Unit) -> Observable<T> = { debugMethod -> this }

/**
 * Returns a function that takes a debug action and hands back this [Single] unchanged
 */
inline fun <reified T : Any> Single<T>.debugWith(
    tag: String,
    method: String,
    vararg methodArgs: Pair<String, Any?>,
    subscribeMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Single",
        T::class.java.simpleName
    )}subscribed",
    noinline successFormatter: (T) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Single",
          T::class.java.simpleName
      )}emitted $it"
    },
    noinline errorFormatter: (Throwable) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Single",
          T::class.java.simpleName
      )}error $it"
    }
): ((tag: String, message: String, stackTrace: Throwable?) -> Unit) -> Single<T> = { debugMethod -> this }

/**
 * Logs debug info using [Timber] for a [Single]
 * @param tag [Timber]'s tag to pass along
 * @param method the debug method name (ex: "`switchMap`")
 * @param methodArgs the args, and their names, passed in to [method]
 *                   (ex: (`"method" to "preDebugger$"`))
 * @return the(this] [Single] without any internal changes, since we are only observing the
 * [Single]'s behavior, and not attempting alter the stream via debugging.
 */
@SuppressLint("TimberExceptionLogging")
inline fun <reified T : Any> Single<T>.logd(
    tag: String,
    method: String,
    vararg methodArgs: Pair<String, Any?>,
    subscribeMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Single",
        T::class.java.simpleName
    )}subscribed",
    noinline successFormatter: (T) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Single",
          T::class.java.simpleName
      )}emitted $it"
    },
    noinline errorFormatter: (Throwable) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Single",
          T::class.java.simpleName
      )}error $it"
    },
    noinline logStackTrace: (Throwable) -> Boolean = {true}
): Single<T> =
    debugWith(tag, method, *methodArgs, subscribeMessage = subscribeMessage, successFormatter = successFormatter, errorFormatter = errorFormatter).invoke { tag: String, string: String, t: Throwable? ->
      Timber.tag(tag).d(t?.takeIf(logStackTrace),string)
    }

/**
 * Logs debug info using [Timber] for an [Completable]
 * @param tag [Timber]'s tag to pass along
 * @param method the debug method name (ex: "`switchMap`")
 * @param methodArgs the args, and their names, passed in to [method]
 *                   (ex: (`"method" to "preDebugger$"`))
 * @return the(this] [Completable] without any internal changes, since we are only observing the
 * [Completable]'s behavior, and not attempting alter the stream via debugging.
 */
@SuppressLint("TimberExceptionLogging")
inline fun Completable.logd(
    tag: String,
    method: String,
    vararg methodArgs: Pair<String, Any?>,
    subscribeMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Completable"
    )}subscribed",
    completedMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Completable"
    )}completed",
    noinline errorFormatter: (Throwable) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Completable"
      )}error $it"
    },
    noinline logStackTrace: (Throwable) -> Boolean = {true}
): Completable =
    debugWith(tag, method, *methodArgs, subscribeMessage = subscribeMessage, completedMessage = completedMessage, errorFormatter = errorFormatter).invoke { tag: String, string: String, t: Throwable? ->
    Timber.tag(tag).d(t?.takeIf(logStackTrace),string)
    }

/**
 * Returns a function that takes a debug action and hands back this [Completable] unchanged
 */
inline fun Completable.debugWith(
    tag: String,
    method: String,
    vararg methodArgs: Pair<String, Any?>,
    subscribeMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Completable"
    )}subscribed",
    completedMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Completable"
    )}completed",
    noinline errorFormatter: (Throwable) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Completable"
      )}error $it"
    }
): ((tag: String, message: String, stackTrace: Throwable?) -> Unit) -> Completable = { debugMethod -> this }

/**
 * Logs debug info using [Timber] for a [Flowable]
 *
 * @param tag [Timber]'s tag to pass along
 * @param method the debug method name (ex: "`switchMap`")
 * @param methodArgs the args, and their names, passed in to [method] (ex: (`"method" to "preDebugger$"`))
 * @return the(this] [Flowable] without any internal changes, since we are only observing the [Flowable]'s behavior, and not attempting alter the stream via debugging.
 */
@SuppressLint("TimberExceptionLogging")
inline fun <reified T : Any> Flowable<T>.logd(
    tag: String,
    method: String,
    vararg methodArgs: Pair<String, Any?>,
    subscribeMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Flowable",
        T::class.java.simpleName
    )}subscribed",
    noinline successFormatter: (T) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Flowable",
          T::class.java.simpleName
      )}emitted $it"
    },
    noinline errorFormatter: (Throwable) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Flowable",
          T::class.java.simpleName
      )}error $it"
    },
    noinline logStackTrace: (Throwable) -> Boolean = {true}
): Flowable<T> =
    debugWith(tag = tag, method = method, methodArgs = *methodArgs, subscribeMessage = subscribeMessage, successFormatter = successFormatter, errorFormatter = errorFormatter).invoke { tag: String, string: String, t: Throwable? ->
    Timber.tag(tag).d(t?.takeIf(logStackTrace),string)
    }

/**
 * Returns a function that takes a debug action and hands back this [Flowable] unchanged
 */
inline fun <reified T : Any> Flowable<T>.debugWith(
    tag: String,
    method: String,
    vararg methodArgs: Pair<String, Any?>,
    subscribeMessage: String? = "${rx2DebugImplDefaultMessagePrefix(
        method,
        methodArgs,
        "Flowable",
        T::class.java.simpleName
    )}subscribed",
    noinline successFormatter: (T) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(method, methodArgs, "Flowable", T::class.java
          .simpleName)}emitted $it"
    },
    noinline errorFormatter: (Throwable) -> String = {
      "${rx2DebugImplDefaultMessagePrefix(
          method,
          methodArgs,
          "Flowable",
          T::class.java.simpleName
      )}error $it"
    }
): ((tag: String, message: String, stackTrace: Throwable?) -> Unit) -> Flowable<T> = { debugMethod -> this }
