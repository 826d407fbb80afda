package app.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.core.SingleEmitter
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Nothing is added once the container reports isDisposed, so late calls are dropped silently.
 */
fun Disposable.addDisposable(compositeDisposable: CompositeDisposable) {
    if(!compositeDisposable.isDisposed) {
        compositeDisposable.add(this)
    }
}

/**
 * Subscribes the Completable on a background scheduler and observes it on the main thread.
 * @return Completable observed on the main thread.
 */
fun Completable.ioToMainCompletable(): Completable {
    return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Subscribes the Observable on a background scheduler and observes it on the main thread.
 * @return Observable observed on the main thread.
 */
fun <T : Any> Observable<T>.ioToMainObservable(): Observable<T> {
    return this.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Subscribes the Completable on a background scheduler and observes it on the main thread.
 * @return Completable observed on the main thread.
 */
fun Completable.computationToMainCompletable(): Completable {
    return this.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Subscribes the Observable on a background scheduler and observes it on the main thread.
 * @return Observable observed on the main thread.
 */
fun <T : Any> Observable<T>.computationToMainObservable(): Observable<T> {
    return this.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Subscribes the Single on a background scheduler and observes it on the main thread.
 * @return Single observed on the main thread.
 */
fun <T : Any> Single<T>.computationToMainSingle(): Single<T> {
    return this.subscribeOn(Schedulers.computation()).observeOn(AndroidSchedulers.mainThread())
}

/**
 * Posts the error to the emitter on the main thread, unless the emitter has been disposed.
 * @param e the error to signal
 */
fun <T : Any> SingleEmitter<T>.onErrorSafety(e: Throwable){
    try {
        // This returns before the emitter sees the error, which arrives later on the main thread.
        Handler(Looper.getMainLooper()).post { signalError(this, e) }
    } catch (ex : Exception){
        // A failure to post is only logged, so the error never reaches the emitter.
        Log.e("messageErrorSingleEmitter",ex.message.toString())
    }
}

private fun <T : Any> signalError(emitter: SingleEmitter<T>, e: Throwable) {
    // Checked when the posted task runs, so an emitter disposed after posting gets no error.
    if (!emitter.isDisposed) {
        emitter.onError(e)
    }
}
