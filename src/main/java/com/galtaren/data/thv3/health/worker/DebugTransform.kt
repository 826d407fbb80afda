package com.galtaren.data.thv3.health.worker

import io.reactivex.Single

/**
 * Given a DebugMethod, yields a Single of the source's type along with the prepared messages.
 */
internal class DebugTransform<T>(
    private val source: Single<T>,
    private val subscribedMessage: String,
    private val tag: String,
    private val emittedMessage: Any,
    private val errorMessage: Any
) : (DebugMethod) -> Single<T> {
    // The source is returned unchanged; debugMethod is not called.
    override fun invoke(debugMethod: DebugMethod): Single<T> = source
}
