package com.galtaren.android.settings

import androidx.compose.runtime.Composable
import components.Loader

/**
 * One shared instance, so Overlay gets the same lambda on every recomposition.
 */
internal object LocaleScreenSingletons {
    val localeScreenLambda: @Composable () -> Unit = {
        Loader()
    }
}
