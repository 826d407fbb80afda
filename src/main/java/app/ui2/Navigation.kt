package app.ui2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.s_2
import logging.AppLogger
import s4.n_2
import s4.q_2
import s4.w_2

/**
 * requireNotNull throws IllegalArgumentException when C() returns null.
 */
fun q_2.currentDestinationId(): Int = requireNotNull(C()).r()

/**
 * Navigates only if C() is non-null and its p(actionId) is non-null; otherwise only logs.
 */
fun q_2.navigateSafeToId(actionId: Int) {
    C()?.p(actionId)?.let {
        P(actionId)
    } ?: run {
        // The pair prints as "(actionId, 5)" for action id 5.
        AppLogger.log("navigateSafe", "unknown ${"actionId" to actionId}")
    }
}

fun q_2.navigateSafeWith(navDirections: w_2) {
    C()?.p(navDirections.a())?.let {
        Z(navDirections)
    } ?: run {
        AppLogger.log("navigateSafe", "unknown ${"navDirections" to navDirections}")
    }
}

/**
 * Throws NullPointerException if B() is null, or if the value under key is null when the observer
 * fires.
 */
fun <T : Parcelable> q_2.observeResult(owner: s_2, key: String, onResult: (T) -> Unit) {
    B()!!.apply {
        h()
            .g<T>(key)
            .observe(owner) {
                onResult(h().j<T>(key)!!)
            }
    }
}

/**
 * Inflates the graph [destId], starts it at [argId] and sets it with [startArgs].
 */
fun q_2.navigateTo(destId: Int, argId: Int, startArgs: Bundle) {
    val navGraph = G().b(destId).apply {
        a0(argId)
    }
    w0(navGraph, startArgs)
}

/**
 * The default entry comes from I(); the !! throws if that is null.
 */
fun <T : Parcelable> q_2.setResult(key: String, backStackEntry: n_2 = I()!!, result: T) {
    backStackEntry.h().m(key, result)
}
