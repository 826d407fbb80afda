package app.work

import androidx.work.ListenableWorker
import androidx.work.Logger
import androidx.work.impl.utils.futures.SettableFuture

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

/**
 * Sets the future to a success result on every call and returns what p returns.
 */
internal fun SettableFuture<ListenableWorker.Result>.isSuccess(): Boolean {
    return this.hasSuccessValue()
}

/**
 * Same as isSuccess but sets a failure result instead.
 */
internal fun SettableFuture<ListenableWorker.Result>.isFailure(): Boolean {
    return this.hasFailureValue()
}

// Completes the future with the matching worker result.
private fun SettableFuture<ListenableWorker.Result>.hasSuccessValue(): Boolean =
    this.set(ListenableWorker.Result.success())

private fun SettableFuture<ListenableWorker.Result>.hasFailureValue(): Boolean =
    this.set(ListenableWorker.Result.failure())
