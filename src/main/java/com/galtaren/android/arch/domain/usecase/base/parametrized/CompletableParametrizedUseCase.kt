/*
 * Like CompletableUseCase, except that build takes a caller-supplied parameter of type P. Each
 * subscribe passes its params through to build, and the resulting Completable runs on the
 * executor.
 */
package com.galtaren.android.arch.domain.usecase.base.parametrized

import com.galtaren.android.arch.domain.usecase.base.UseCase

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class CompletableParametrizedUseCase<P> : UseCase() {

    abstract fun build(params: P): Completable

    /**
     * params reaches build unchanged, and onComplete defaults to a no-op.
     */
    fun subscribe(params: P, onError: (Throwable) -> Unit, onComplete: () -> Unit = { }): Disposable =
        build(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .subscribe({ onComplete() }, { onError(it) })
}
