/*
 * Keeps one shared composable lambda, calling loaderLv, that the locale screen overlays.
 */
package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import app.style.card.loaderLv

internal object LocaleScreenSingletons {
    val localeScreenLambda: @Composable () -> Unit = {
        loaderLv()
    }
}
