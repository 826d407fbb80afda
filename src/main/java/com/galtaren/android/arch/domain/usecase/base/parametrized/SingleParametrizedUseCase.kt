/*
 * Like SingleUseCase, except that build takes a PARAMS value. subscribe forwards that value and
 * delivers the single RESULT.
 */
package com.galtaren.android.arch.domain.usecase.base.parametrized

import com.galtaren.android.arch.domain.usecase.base.UseCase

import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class SingleParametrizedUseCase<RESULT, PARAMS> : UseCase() {

    abstract fun build(params: PARAMS): Single<RESULT>

    /**
     * Each call builds from its own params, and exactly one of onSuccess or onError fires on an
     * executor thread.
     */
    fun subscribe(params: PARAMS, onError: (Throwable) -> Unit, onSuccess: (RESULT) -> Unit): Disposable =
        build(params)
            .subscribeOn(Schedulers.from(threadExecutor))
            .subscribe({ onSuccess(it) }, { onError(it) })
}
