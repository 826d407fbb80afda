/*
 * Supplies a disposable-effect body that does nothing on entry and ignores its scope; when the
 * effect is disposed, it sets the current destination back to DETAILS.
 */
package com.galtaren.android.dradefen.details

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import dradefen.details.DradeFenDestination

private object DetailsDisposableEffect : (DisposableEffectScope) -> DisposableEffectResult {
    /**
     * Each call returns a new result object, so each effect registration is disposed on its own.
     */
    override fun invoke(disposableEffectScope: DisposableEffectScope): DisposableEffectResult =
        object : DisposableEffectResult {
            // Restores the details destination when the effect leaves the composition
            override fun dispose() {
                setCurrentDestination(DradeFenDestination.DETAILS)
            }
        }
}
