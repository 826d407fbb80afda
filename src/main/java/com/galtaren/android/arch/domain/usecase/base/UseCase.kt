/*
 * Gives subclasses a thread executor, which must be assigned before subscribing.
 */
package com.galtaren.android.arch.domain.usecase.base

import com.galtaren.android.arch.domain.executor.ThreadExecutor

abstract class UseCase {

    protected lateinit var threadExecutor: ThreadExecutor
}
