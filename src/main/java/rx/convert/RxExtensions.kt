package rx.convert

import g00.Completable
import g00.CompletableEmitter
import g00.Single
import g00.SingleEmitter
import pe.Task

/**
 * Disposing leaves the Task running. Only its outcome is forwarded to the subscriber.
 */
fun Task<Void>.toCompletable(): Completable = Completable.create { emitter ->
    this
        .addOnSuccessListener {
            emitter.onComplete()
        }
        .addOnFailureListener {
            emitter.onError(it)
        }
}

fun <T> Task<T>.toSingle(): Single<T> = Single.create { emitter ->
    this
        .addOnSuccessListener { emitter.onSuccess(it) }
        .addOnFailureListener { emitter.onError(it) }
}
