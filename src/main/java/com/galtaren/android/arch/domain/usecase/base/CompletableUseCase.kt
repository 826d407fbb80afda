/*
 * Base for use cases that run a Completable. Subclasses implement build, and subscribe runs it on
 * the inherited executor.
 */
package com.galtaren.android.arch.domain.usecase.base

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class CompletableUseCase : UseCase() {

    abstract fun build(): Completable

    /**
     * onComplete defaults to a no-op, and any error is passed to onError.
     */
    fun subscribe(onError: (Throwable) -> Unit, onComplete: () -> Unit = { }): Disposable =
        build()
            .subscribeOn(Schedulers.from(threadExecutor))
            .subscribe({ onComplete() }, { onError(it) })
}
