/*
 * Base for use cases that emit an Observable stream. Subclasses implement the protected build, and
 * subscribe runs it on the shared executor.
 */
package com.galtaren.android.arch.domain.usecase.base

import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class ObservableUseCase<T> : UseCase() {

    protected abstract fun build(): Observable<T>

    /**
     * Because onNext comes last, it can be passed as a trailing lambda. Nothing calls observeOn,
     * so callbacks run on executor threads.
     */
    fun subscribe(
        onError: (Throwable) -> Unit,
        onComplete: () -> Unit = {},
        onNext: (T) -> Unit
    ): Disposable =
        build()
            .subscribeOn(Schedulers.from(threadExecutor))
            .subscribe({ onNext(it) }, { onError(it) }, { onComplete() })
}
