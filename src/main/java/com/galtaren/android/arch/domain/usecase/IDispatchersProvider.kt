/*
 * Supplies coroutine dispatchers for I/O, UI and computation work behind one interface.
 */
package com.galtaren.android.arch.domain.usecase

import kotlinx.coroutines.CoroutineDispatcher

interface IDispatchersProvider {

    val io: CoroutineDispatcher

    val ui: CoroutineDispatcher

    val computation: CoroutineDispatcher

}
