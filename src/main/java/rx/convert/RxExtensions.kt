/*
 * Turns HMF tasks into RxJava 2 types by forwarding each task's success and failure listeners to
 * the emitter.
 */
package rx.convert

import com.huawei.hmf.tasks.Task
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The Void result is dropped, and success only completes.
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

fun <T : Any> Task<T>.toSingle(): Single<T> = Single.create { emitter ->
    this
        .addOnSuccessListener { emitter.onSuccess(it) }
        .addOnFailureListener { emitter.onError(it) }
}
