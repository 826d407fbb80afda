package com.galtaren.android.settings

import androidx.compose.runtime.Composable

/**
 * Holds the composable lambdas of the notification settings screen.
 */
object NotificationScreenSingletons {
    /**
     * Created once, so every getContentLambda call returns this same lambda, which draws nothing.
     */
    private val contentLambda: @Composable () -> Unit = {}

    fun getContentLambda(): @Composable () -> Unit {
        return contentLambda
    }
}
