/*
 * Like ObservableUseCase, except that build takes a parameter of type P and is public. Each
 * subscribe call builds a fresh stream from its params.
 */
package com.galtaren.android.arch.domain.usecase.base.parametrized

import com.galtaren.android.arch.domain.usecase.base.UseCase

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class ObservableParametrizedUseCase<T, P> : UseCase() {

    abstract fun build(params: P): Observable<T>

    /**
     * Callbacks run on executor threads, and the returned Disposable cancels that one
     * subscription.
     */
    fun subscribe(
        params: P,
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit = { },
        onNext: (T) -> Unit
    ): Disposable =
        build(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
}
