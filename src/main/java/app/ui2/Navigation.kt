package app.ui2

import android.os.Bundle
import android.os.Parcelable
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import logging.AppLogger

/**
 * requireNotNull throws IllegalArgumentException when currentDestination is null.
 */
fun NavController.currentDestinationId(): Int = requireNotNull(currentDestination).id

/**
 * Navigates only if currentDestination is non-null and has the action actionId; otherwise only logs.
 */
fun NavController.navigateSafeToId(actionId: Int) {
    currentDestination?.getAction(actionId)?.let {
        navigate(actionId)
    } ?: run {
        // The pair prints as "(actionId, 5)" for action id 5.
        AppLogger.log("navigateSafe", "unknown ${"actionId" to actionId}")
    }
}

fun NavController.navigateSafeWith(navDirections: NavDirections) {
    currentDestination?.getAction(navDirections.actionId)?.let {
        navigate(navDirections)
    } ?: run {
        AppLogger.log("navigateSafe", "unknown ${"navDirections" to navDirections}")
    }
}

/**
 * Throws NullPointerException if currentBackStackEntry is null, or if the value under key is null when the observer
 * fires.
 */
fun <T : Parcelable> NavController.observeResult(owner: LifecycleOwner, key: String, onResult: (T) -> Unit) {
    currentBackStackEntry!!.apply {
        savedStateHandle
            .getLiveData<T>(key)
            .observe(owner) {
                onResult(savedStateHandle.get<T>(key)!!)
            }
    }
}

/**
 * Inflates the graph [destId], starts it at [argId] and sets it with [startArgs].
 */
fun NavController.navigateTo(destId: Int, argId: Int, startArgs: Bundle) {
    val navGraph = navInflater.inflate(destId).apply {
        setStartDestination(argId)
    }
    setGraph(navGraph, startArgs)
}

/**
 * The default entry comes from previousBackStackEntry; the !! throws if that is null.
 */
fun <T : Parcelable> NavController.setResult(key: String, backStackEntry: NavBackStackEntry = previousBackStackEntry!!, result: T) {
    backStackEntry.savedStateHandle.set(key, result)
}
