package app.work

import androidx.work.impl.utils.futures.c_2
import q5.k_2

val TAG: String = k_2.i("ConstraintTrkngWrkr")

/**
 * Passes the a() result to p on every call and returns what p returns.
 */
internal fun c_2<androidx.work.c_2.a_2>.isSuccess(): Boolean {
    return this.hasSuccessValue()
}

/**
 * Same as isSuccess but passes the d() result instead.
 */
internal fun c_2<androidx.work.c_2.a_2>.isFailure(): Boolean {
    return this.hasFailureValue()
}

// Completes the future with the matching worker result.
private fun c_2<androidx.work.c_2.a_2>.hasSuccessValue(): Boolean =
    this.p(androidx.work.c_2.a_2.a())

private fun c_2<androidx.work.c_2.a_2>.hasFailureValue(): Boolean =
    this.p(androidx.work.c_2.a_2.d())
