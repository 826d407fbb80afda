package com.galtaren.android.arch.domain.extension

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import timber.log.Timber

/**
 * generates a default message prefix given information about a stream, in the same form as the
 * rx2 one: `method(name=value, ...): Flow<Item> => `
 * @param method - the calling method
 * @param methodArgs - incoming method args, and their respective names
 * @param className - the wrapper classname (ex: [Flow])
 * @param itemType - the (nullable) items' class name.
 */
fun flowDebugImplDefaultMessagePrefix(
    method: String,
    methodArgs: Array<out Pair<String, Any?>>,
    className: String,
    itemType: String? = null
): String =
    "$method(${methodArgs.joinToString { (name, it) -> "$name=$it" }}): $className${itemType?.let { "<$it>" }.orEmpty()} => "

/**
 * Flow counterpart of the rx2 debugImpl: logs the flow's collection, each item, its completion and
 * its error through [debugMethod] (by default Timber under [debugTag]).
 */
fun <T> Flow<T>.flowDebugImpl(
    methodName: String,
    vararg nameAndArgs: Pair<String, Any?>,
    debugTag: String = methodName,
    debugMethod: (tag: String, message: String, e: Throwable?) -> Unit = { tag, message, e ->
        Timber.tag(tag).d(e, message)
    }
): Flow<T> {
    val prefix = flowDebugImplDefaultMessagePrefix(methodName, nameAndArgs, "Flow")
    return onStart { debugMethod(debugTag, prefix + "subscribed", null) }
        .onEach { debugMethod(debugTag, prefix + "emitted $it", null) }
        .onCompletion { e ->
            if (e == null) debugMethod(debugTag, prefix + "completion ", null)
            else debugMethod(debugTag, prefix + "error ", e)
        }
}

/**
 * [flowDebugImpl] with the debug tag given first.
 */
fun <T> Flow<T>.flowDebugImpl(
    debugTag: String,
    methodName: String,
    vararg nameAndArgs: Pair<String, Any?>,
    debugLogger: (tag: String, message: String, e: Throwable?) -> Unit = { tag, message, e ->
        Timber.tag(tag).d(e, message)
    }
): Flow<T> = flowDebugImpl(methodName, *nameAndArgs, debugTag = debugTag, debugMethod = debugLogger)
