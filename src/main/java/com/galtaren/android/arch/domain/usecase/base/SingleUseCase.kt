/*
 * Base for use cases that produce one value through a Single built by subclasses and run on the
 * shared executor.
 */
package com.galtaren.android.arch.domain.usecase.base

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class SingleUseCase<T> : UseCase() {

    abstract fun build(): Single<T>

    /**
     * Exactly one of onSuccess or onError fires, on an executor thread.
     */
    fun subscribe(onError: (Throwable) -> Unit, onSuccess: (T) -> Unit): Disposable =
        build()
            .subscribeOn(Schedulers.from(threadExecutor))
            .subscribe({ onSuccess(it) }, { onError(it) })
}
