package app.util

import android.os.Handler
import android.os.Looper
import android.util.Log
import g00.n_2
import g00.u_2
import g00.v_2
import j00.b_2

/**
 * Nothing is added once the container reports isDisposed, so late calls are dropped silently.
 */
fun j00.c_2.addDisposable(compositeDisposable: b_2) {
    if(!compositeDisposable.isDisposed) {
        compositeDisposable.c(this)
    }
}

/**
 * Subscribes the Completable on a background scheduler and observes it on the main thread.
 * @return Completable observed on the main thread.
 */
fun g00.b_2.ioToMainCompletable(): g00.b_2 {
    return this.G(f10.a_2.a()).x(i00.a_2.a())
}

/**
 * Subscribes the Observable on a background scheduler and observes it on the main thread.
 * @return Observable observed on the main thread.
 */
fun <T : Any> n_2<T>.ioToMainObservable(): n_2<T> {
    return this.g0(f10.a_2.a()).U(i00.a_2.a())
}

/**
 * Subscribes the Completable on a background scheduler and observes it on the main thread.
 * @return Completable observed on the main thread.
 */
fun g00.b_2.computationToMainCompletable(): g00.b_2 {
    return this.G(f10.a_2.c()).x(i00.a_2.a())
}

/**
 * Subscribes the Observable on a background scheduler and observes it on the main thread.
 * @return Observable observed on the main thread.
 */
fun <T : Any> n_2<T>.computationToMainObservable(): n_2<T> {
    return this.g0(f10.a_2.c()).U(i00.a_2.a())
}

/**
 * Subscribes the Single on a background scheduler and observes it on the main thread.
 * @return Single observed on the main thread.
 */
fun <T : Any> u_2<T>.computationToMainSingle(): u_2<T> {
    return this.G(f10.a_2.c()).y(i00.a_2.a())
}

/**
 * Posts the error to the emitter on the main thread, unless the emitter has been disposed.
 * @param e the error to signal
 */
fun <T> v_2<T>.onErrorSafety(e: Throwable){
    try {
        // This returns before the emitter sees the error, which arrives later on the main thread.
        Handler(Looper.getMainLooper()).post { signalError(this, e) }
    } catch (ex : Exception){
        // A failure to post is only logged, so the error never reaches the emitter.
        Log.e("messageErrorSingleEmitter",ex.message.toString())
    }
}

private fun <T> signalError(emitter: v_2<T>, e: Throwable) {
    // Checked when the posted task runs, so an emitter disposed after posting gets no error.
    if (!emitter.isDisposed) {
        emitter.b(e)
    }
}
