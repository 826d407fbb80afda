package com.galtaren.android.arch.domain.extension

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.onEmpty

/**
 * Emits what [flow] emits; only when it completes without emitting anything is [fallback]
 * collected in its place.
 */
fun <T> ifEmpty(flow: Flow<T>, fallback: Flow<T>): Flow<T> =
    flow.onEmpty { emitAll(fallback) }
